/*
 * Exposes the SMS operations as Spring MVC routes under /message, each ending in .do. Every
 * handler follows the same path: it takes the parameter map that an earlier step stored on the
 * request as the requestData attribute, and passes it to the matching MessageOpenAPIService
 * method. It then writes the returned text straight to the response through
 * PageDataResponseUtil.returnData and returns null. No handler reads the ModelMap or validates
 * input.
 */
package com._21cn.open.openapi.message.web.controller;

import com._21cn.framework.web.controller.BaseController;
import com._21cn.open.common.util.PageDataResponseUtil;
import com._21cn.open.openapi.message.service.MessageOpenAPIService;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 短信开放接口
 * 
 * 
 */
@Controller
@RequestMapping("/message")
public class MessageOpenAPIController extends BaseController {
	
	/**
	 * Optional injection: if no MessageOpenAPIService bean exists, the field stays null and every
	 * handler fails with a NullPointerException at its service call.
	 */
	@Autowired(required = false)
    MessageOpenAPIService messageOpenAPIService;

	/**短信接口地址*/
	public static final String ISSUE_VERIFYCODE = "/issueVerifyCode.do";
	/**
	 * Each constant is joined with the class-level /message mapping to give the full route; for
	 * example, SEND_MSG resolves to /message/sendMsg.do.
	 */
	public static final String SEND_MSG_PASSPORT = "/sendMsgPassport.do";
	public static final String SEND_MSG = "/sendMsg.do";
	public static final String QUERY_MSG_REMAIN = "/messageRemain.do";
	/**
	 * QUERY_PERMIT and OPEN_PERMIT are public names only, because the service forwards them to
	 * differently named inner endpoints.
	 */
	public static final String QUERY_PERMIT = "/queryPermit.do";
	public static final String QUERY_PAY_TYPE = "/queryPayType.do";
	public static final String OPEN_PERMIT = "/openPermit.do";
	
	
	protected MessageOpenAPIController() {
		super("/message", "/message");
	}
	
	/**
	 * 下发验证码
	 */
	@RequestMapping(ISSUE_VERIFYCODE)
	public String issueVerifyCodeOut(HttpServletRequest request,
			HttpServletResponse response, ModelMap model) {
		// This is an unchecked cast: if the attribute is absent, null reaches the service and the
		// forwarding helper with no check here.
		Map<String, String> requestData = (Map<String, String>) request.getAttribute("requestData");
		String innerResponseData = messageOpenAPIService.issueVerifyCode(requestData);
		// The inner reply becomes the body without parsing, so its format is whatever the inner
		// server returned.
		PageDataResponseUtil.returnData(response, innerResponseData);
		// Null is returned because returnData has already written the body.
		return null;
	}
	
	/**
	 * 发送通行证短信
	 */
	@RequestMapping(SEND_MSG_PASSPORT)
	public String sendMsgPassportOut(HttpServletRequest request,
			HttpServletResponse response, ModelMap model) {
		Map<String, String> requestData = (Map<String, String>) request.getAttribute("requestData");
		String innerResponseData = messageOpenAPIService.sendMsgPassport(requestData);
		PageDataResponseUtil.returnData(response, innerResponseData);
		
		return null;
	}
	
	/**
	 * 发送短信
	 */
	@RequestMapping(SEND_MSG)
	public String sendSMSOut(HttpServletRequest request,
			HttpServletResponse response, ModelMap model) {
		Map<String, String> requestData = (Map<String, String>) request.getAttribute("requestData");
		String innerResponseData = messageOpenAPIService.sendSMS(requestData);
		PageDataResponseUtil.returnData(response, innerResponseData);
		
		return null;
	}
	
	/**
	 * 查询短信剩余数量
	 */
	@RequestMapping(QUERY_MSG_REMAIN)
	public String queryMsgRemainOut(HttpServletRequest request,
			HttpServletResponse response, ModelMap model) {
		Map<String, String> requestData = (Map<String, String>) request.getAttribute("requestData");
		String innerResponseData = messageOpenAPIService.queryMsgRemain(requestData);
		PageDataResponseUtil.returnData(response, innerResponseData);
		return null;
	}

	
	/**
	 * 查询短信订购情况
	 */
	@RequestMapping(QUERY_PERMIT)
	public String queryPermit(HttpServletRequest request,HttpServletResponse response,  ModelMap model){
		Map<String, String> requestData = (Map<String, String>) request.getAttribute("requestData");
		String innerResponseData = messageOpenAPIService.queryPermit(requestData);
		PageDataResponseUtil.returnData(response, innerResponseData);
		return null;
	}
	
	
	/**
	 * 查询支持的支付类型
	 */
	@RequestMapping(QUERY_PAY_TYPE)
	public String queryPayType(HttpServletRequest request,HttpServletResponse response,  ModelMap model){
		Map<String, String> requestData = (Map<String, String>) request.getAttribute("requestData");
		String innerResponseData = messageOpenAPIService.queryPayType(requestData);
		PageDataResponseUtil.returnData(response, innerResponseData);
		return null;
	}
	
	
	/**
	 * 开通短信权限
	 */
	@RequestMapping(OPEN_PERMIT)
	public String openPermit(HttpServletRequest request,HttpServletResponse response,  ModelMap model){
		Map<String, String> requestData = (Map<String, String>) request.getAttribute("requestData");
		String innerResponseData = messageOpenAPIService.openPermit(requestData);
		PageDataResponseUtil.returnData(response, innerResponseData);
		return null;
	}
	
}

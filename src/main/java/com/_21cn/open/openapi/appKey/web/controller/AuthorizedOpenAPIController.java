/*
 * Handles the four /authorized requests by taking the parameter map that OpenApiPermissionFilter
 * stored on the request, handing it to the authorization service and writing the service's string
 * reply straight to the response. The map is shared with the filter, and the service removes sign,
 * version and paras from it before posting. Each handler returns null once the reply has been
 * written.
 */
package com._21cn.open.openapi.appKey.web.controller;

import com._21cn.framework.web.controller.BaseController;
import com._21cn.open.common.util.PageDataResponseUtil;
import com._21cn.open.openapi.appKey.service.impl.AuthorizedOpenAPIServiceImpl;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/authorized")
public class AuthorizedOpenAPIController extends BaseController {
	
	/**
	 * With required=false the context starts even when this bean is missing, leaving the field
	 * null, and every handler then fails on its first service call.
	 */
	@Autowired(required=false)
	private AuthorizedOpenAPIServiceImpl authorizedOpenAPIServiceImpl;
	
	public AuthorizedOpenAPIController() {
		super("/authorized", "/authorized");
	}
	
	/**
	 * 授权管理模块 
	 * 
	 * 查询连接状态
	 * 
	 */
	@RequestMapping(value="/queryStatus")
	public String queryStatus(HttpServletRequest request, HttpServletResponse response, ModelMap model){
		
		// Only the filter sets this attribute, and only for paths containing /authorized/; if it
		// is absent the map is null, the service's post fails and the reply written is null.
		Map<String, String> requestData = (Map<String, String>)request.getAttribute("requestData");
		String innerResponseData = authorizedOpenAPIServiceImpl.queryStatus(requestData);
		
		PageDataResponseUtil.returnData(response, innerResponseData);
		return null;	
	}
	
	/**
	 * 授权管理模块 
	 * 
	 * 查询授权列表
	 * 
	 */
	@RequestMapping(value="/queryList")
	public String queryList(HttpServletRequest request, HttpServletResponse response, ModelMap model){
		
		Map<String, String> requestData = (Map<String, String>)request.getAttribute("requestData");
		String innerResponseData = authorizedOpenAPIServiceImpl.queryList(requestData);
		
		PageDataResponseUtil.returnData(response, innerResponseData);
		return null;	
	}
	
	/**
	 * 授权管理模块 
	 * 
	 * 撤销连接
	 * 
	 */
	@RequestMapping(value="/revoke")
	public String revoke(HttpServletRequest request, HttpServletResponse response, ModelMap model){
		
		Map<String, String> requestData = (Map<String, String>)request.getAttribute("requestData");
		String innerResponseData = authorizedOpenAPIServiceImpl.revoke(requestData);
		
		PageDataResponseUtil.returnData(response, innerResponseData);
		return null;	
	}
	
	/**
	 * 授权管理模块
	 * 
	 * 获取连接凭证
	 * 
	 */
	@RequestMapping(value="/issueAccessToken")
	public String issueAccessToken(HttpServletRequest request, HttpServletResponse response, ModelMap model){
		
		Map<String, String> requestData = (Map<String, String>)request.getAttribute("requestData");
		String innerResponseData = authorizedOpenAPIServiceImpl.issueAccessToken(requestData);
		
		PageDataResponseUtil.returnData(response, innerResponseData);
		return null;	
	}
	
	
}

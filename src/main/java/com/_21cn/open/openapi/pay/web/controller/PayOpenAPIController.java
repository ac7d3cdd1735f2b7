/*
 * Maps the billing routes /pay/getPaySign and /pay/sdkSubmit. Each reads the requestData attribute
 * map from the request, hands it to PayOpenAPIService and writes the reply text directly to the
 * response.
 */
package com._21cn.open.openapi.pay.web.controller;

import com._21cn.framework.web.controller.BaseController;
import com._21cn.open.common.util.PageDataResponseUtil;
import com._21cn.open.openapi.pay.service.PayOpenAPIService;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 计费OpenAPI controller
 * 
 * 
 */
@Controller
@RequestMapping("/pay")
public class PayOpenAPIController extends BaseController {

	/**
	 * Optional injection: without a PayOpenAPIService bean, the field is null and both handlers
	 * fail at the service call.
	 */
	@Autowired(required = false)
	private PayOpenAPIService payOpenAPIService;

	public PayOpenAPIController() {
		super("/pay", "/pay");
	}

	/**
	 * Routes here carry no .do suffix, unlike the SMS controller's constants.
	 */
	@RequestMapping(value = "/getPaySign")
	public String getPaySign(HttpServletRequest request,
			HttpServletResponse response, ModelMap model){
		Map<String, String> requestData = (Map<String, String>) request
				.getAttribute("requestData");
		String innerResponseData = payOpenAPIService.getPaySign(requestData);

		PageDataResponseUtil.returnData(response, innerResponseData);// 直接输出到页面。

		// Null is returned because returnData has already written the response body.
		return null;
	}

	@RequestMapping(value = "/sdkSubmit")
	public String sdkSubmit(HttpServletRequest request, HttpServletResponse response, ModelMap model){
		Map<String, String> requestData = (Map<String, String>) request.getAttribute("requestData");
		String innerResponseData = payOpenAPIService.sdkSubmit(requestData);
		PageDataResponseUtil.returnData(response, innerResponseData);// 直接输出到页面。
		return null;
	}

}

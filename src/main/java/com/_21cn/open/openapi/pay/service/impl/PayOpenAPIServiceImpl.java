/*
 * Implements the billing operations by forwarding the parameter map to fixed inner billing
 * endpoints through ReqeustParasParseHelper.getDataFromInnerServer and returning the reply text
 * unchanged. Unlike the SMS service, it carries no Transactional setting.
 */
package com._21cn.open.openapi.pay.service.impl;

import com._21cn.open.openapi.common.ReqeustParasParseHelper;
import com._21cn.open.openapi.pay.service.PayOpenAPIService;

import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * 计费OpenAPI实现
 * 
 * 
 */
@Service("payOpenAPIServiceImpl")
public class PayOpenAPIServiceImpl implements PayOpenAPIService {

	@Override
	public String getPaySign(Map<String, String> requestData) {
		String serverUrl = "http://api.example/api/innerpay/getPaySign.do";
		return ReqeustParasParseHelper.getDataFromInnerServer(serverUrl,requestData);
	}

	@Override
	public String sdkSubmit(Map<String, String> requestData) {
		String serverUrl = "http://api.example/api/innerpay/sdkSubmit.do";
		return ReqeustParasParseHelper.getDataFromInnerServer(serverUrl,requestData);
	}
	
}

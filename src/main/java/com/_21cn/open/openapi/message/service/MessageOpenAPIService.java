/*
 * Declares the SMS open operations; each takes the request's parameter map and returns the reply
 * as a String, which the controller writes out unchanged.
 */
package com._21cn.open.openapi.message.service;

import java.util.Map;

/**
 * 短信Open接口
 * 
 * 
 */
public interface MessageOpenAPIService {
	
	public String issueVerifyCode(Map<String, String> requestData);
	
	public String sendMsgPassport(Map<String, String> requestData);
	
	public String sendSMS(Map<String, String> requestData);
	
	public String queryMsgRemain(Map<String, String> requestData);
	
	public String queryPermit(Map<String, String> requestData);
	
	public String queryPayType(Map<String, String> requestData);
	
	public String openPermit(Map<String, String> requestData);

}

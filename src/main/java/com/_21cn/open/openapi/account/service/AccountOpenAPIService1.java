/*
 * Declares the account open-API operations, each taking a string parameter map and returning its
 * reply as a string, plus verifyRequestData, which checks an incoming servlet request and reports
 * the outcome as a VerifyResult.
 */
package com._21cn.open.openapi.account.service;

import com._21cn.open.openapi.account.entity.VerifyResult;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * 帐号开放接口：登录、用户信息、绑定，以及开放接口请求的校验
 */
public interface AccountOpenAPIService1 {

	String login(Map<String, String> requestData);

	String getUserInfo(Map<String, String> requestData);

	String bind(Map<String, String> requestData);

	String removeBind(Map<String, String> requestData);

	String qrCodelogin(Map<String, String> requestData);

	String bindLogin(Map<String, String> requestData);

	String getBindList(Map<String, String> requestData);

	String updatePwd(Map<String, String> requestData);

	/**
	 * 校验 appId、签名并解密 paras，参数放入 paras
	 */
	VerifyResult verifyRequestData(HttpServletRequest request, Map<String, String> paras);
}

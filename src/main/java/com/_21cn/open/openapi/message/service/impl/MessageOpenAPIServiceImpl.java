/*
 * Implements the SMS operations by forwarding the caller's parameter map to a fixed endpoint on an
 * inner server through ReqeustParasParseHelper.getDataFromInnerServer and returning that server's
 * reply as is. The methods differ only in the endpoint path, and no parameter is checked, added or
 * changed here. The class-level Transactional setting wraps every call in a transaction that rolls
 * back on any Exception.
 */
package com._21cn.open.openapi.message.service.impl;

import com._21cn.open.openapi.account.service.impl.AccountOpenAPIService1Impl;
import com._21cn.open.openapi.common.ReqeustParasParseHelper;
import com._21cn.open.openapi.message.service.MessageOpenAPIService;

import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 短信OpenAPI服务实现
 * 
 * 
 */
@Transactional(propagation = Propagation.REQUIRED,rollbackFor = Exception.class)
@Service("messageOpenAPIService")
public class MessageOpenAPIServiceImpl implements MessageOpenAPIService {

	private static Log log = LogFactory.getLog(AccountOpenAPIService1Impl.class);
		
	@Override
	public String issueVerifyCode(Map<String, String> requestData) {
		String serverUrl = "http://203.0.113.10:9011/api/imessage/issueVerifyCode.do";
		return ReqeustParasParseHelper.getDataFromInnerServer(serverUrl, requestData);
	}
	
	@Override
	public String sendMsgPassport(Map<String, String> requestData) {
		String serverUrl = "http://203.0.113.10:9011/api/imessage/sendMsgPassport.do";
		return ReqeustParasParseHelper.getDataFromInnerServer(serverUrl, requestData);
	}
	
	@Override
	public String sendSMS(Map<String, String> requestData) {
		// sendSMS forwards to the inner sendMsg.do endpoint, the same name the controller's public
		// route uses, not a sendSMS path.
		String serverUrl = "http://203.0.113.10:9011/api/imessage/sendMsg.do";
		return ReqeustParasParseHelper.getDataFromInnerServer(serverUrl, requestData);
	}
	
	@Override
	public String queryMsgRemain(Map<String, String> requestData) {
		String serverUrl = "http://203.0.113.10:9011/api/imessage/messageRemain.do";
		return ReqeustParasParseHelper.getDataFromInnerServer(serverUrl, requestData);
	}

	@Override
	public String queryPermit(Map<String, String> requestData) {
		// The public route is queryPermit.do but the inner endpoint is permitQuery.do, and
		// openPermit likewise goes to permitOpen.do, so a rename has to be matched on both sides.
		String serverUrl = "http://203.0.113.10:9011/api/imessage/permitQuery.do";
		return ReqeustParasParseHelper.getDataFromInnerServer(serverUrl, requestData);
	}
	
	@Override
	public String queryPayType(Map<String, String> requestData) {
		String serverUrl = "http://203.0.113.10:9011/api/imessage/queryPayType.do";
		return ReqeustParasParseHelper.getDataFromInnerServer(serverUrl, requestData);
	}
	
	@Override
	public String openPermit(Map<String, String> requestData) {
		String serverUrl = "http://203.0.113.10:9011/api/imessage/permitOpen.do";
		return ReqeustParasParseHelper.getDataFromInnerServer(serverUrl, requestData);
	}
	
}

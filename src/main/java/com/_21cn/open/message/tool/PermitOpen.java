/*
 * Opens short-message service for a user by sending an "open" permit request with a fixed app id
 * and contract type to the remote user-open service. The endpoint is chosen by
 * MessageUtil.isOnline, and the request is authenticated with a token. Success is signalled by a
 * return value of "Y", and the response is logged and returned either way.
 */
package com._21cn.open.message.tool;

import com._21cn.open.message.util.MessageUtil;
import com.fentalio.umcp.agent.user_open.service.UserPermitOpenRequest;
import com.fentalio.umcp.agent.user_open.service.UserPermitOpenResponse;
import com.fentalio.umcp.agent.user_open.service.UserPermitOpenServiceProxy;

import java.rmi.RemoteException;

import org.apache.log4j.Logger;

/**
 * 短信开户
 */
public class PermitOpen {
	private Logger log = Logger.getLogger(getClass());

	public UserPermitOpenResponse openPermit(String puserID)throws RemoteException{
		String openPermitUrl = "";
		if(MessageUtil.isOnline()){
			openPermitUrl = "http://10.235.178.67/agent/UserPermitOpenService";
		}else{
			openPermitUrl = "http://203.0.113.85:8180/agent/UserPermitOpenService";
		}
		UserPermitOpenServiceProxy permitOpenProxy = new UserPermitOpenServiceProxy(openPermitUrl);
		UserPermitOpenRequest requestOpen = new UserPermitOpenRequest();
		requestOpen.setAppId("180");
		requestOpen.setContractType("0");
		requestOpen.setPuserId(puserID);
		requestOpen.setOperType("open");
		MessageUtil msgUtil = new MessageUtil();
		String token = msgUtil.getToken();//获得令牌
		UserPermitOpenResponse responseOpen = permitOpenProxy.openPermit(token, requestOpen);
		// Calling equals on the constant means a null return value does not throw and is counted
		// as failure.
		if("Y".equals(responseOpen.getReturnVal())){
			log.debug("订购成功");
		}else{
			log.debug("订购失败："+responseOpen.getErrorDescription());
		}
		return responseOpen;
	}
}

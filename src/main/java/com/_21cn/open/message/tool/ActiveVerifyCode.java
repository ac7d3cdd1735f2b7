/*
 * Activates a short-message verification code for a user through a remote activation service. It
 * picks the online or offline endpoint using MessageUtil.isOnline, gets a token from MessageUtil,
 * and sends the user's code along with the secret data that IssueVerifyCode.issue stored for the
 * same user id. issue must therefore run first in the same JVM, because that secret lives only in
 * its static map. The remote response is logged and returned unchanged.
 */
package com._21cn.open.message.tool;

import com._21cn.framework.util.DateUtil;
import com._21cn.open.message.util.MessageUtil;
import com.fentalio.umcp.agent.verifycode.sms.service.UserSMVerifyCodeActiveRequest;
import com.fentalio.umcp.agent.verifycode.sms.service.UserSMVerifyCodeActiveResponse;
import com.fentalio.umcp.agent.verifycode.sms.service.UserSMVerifyCodeActiveServiceProxy;

import java.rmi.RemoteException;
import java.util.Date;

import org.apache.log4j.Logger;

/**
 * 验证码短信用户激活
 */
public class ActiveVerifyCode {
	private Logger log = Logger.getLogger(getClass());
	
	public UserSMVerifyCodeActiveResponse active(String verifyCode,String puserID)throws RemoteException{
		Date date = new Date();
		String timeStamp = DateUtil.formatDate(date, "yyyy-MM-dd HH:mm:ss.SSS");
		String activeCodeUrl = "";
		if(MessageUtil.isOnline()){
			activeCodeUrl =  "http://10.235.178.67/agent/userSMVerifyCodeActiveService";
		}else{
			activeCodeUrl =  "http://203.0.113.85:8180/agent/userSMVerifyCodeActiveService";
		}
		UserSMVerifyCodeActiveServiceProxy activeProxy = new UserSMVerifyCodeActiveServiceProxy(activeCodeUrl);
		MessageUtil msgUtil = new MessageUtil();
		String token = msgUtil.getToken();//获取令牌
		UserSMVerifyCodeActiveRequest requestActive = new UserSMVerifyCodeActiveRequest();
		requestActive.setSenderSysID("180");
		requestActive.setPuserId(puserID);
		requestActive.setVerifyCode(verifyCode);
		
		// The stored value has the form secret#issueMillis, so for "s1#12345" the split gives
		// pusers[0] = "s1", and only that part is sent.
		String issued = IssueVerifyCode.verifyCode.get(puserID);
		String[] pusers = issued == null ? new String[1] : issued.split("#"); // 未颁发验证码时密文为空，由平台拒绝激活
		
		requestActive.setSecretData(pusers[0]);
		requestActive.setTimeStamp(timeStamp);
		UserSMVerifyCodeActiveResponse responseActive = activeProxy.userSMVerifyCodeActive(token, requestActive);
		// A result of 0 counts as success. Any other code is only logged, and the caller still
		// gets the full response.
		if(responseActive.getResult()==0){
			log.debug("激活成功");
		}else{
			log.debug("激活失败："+responseActive.getErrorDescription());
		}
		return responseActive;
	}

}

/*
 * Requests a short-message verification code for a user from the remote verify-code service. It
 * chooses the online or offline endpoint through MessageUtil and authenticates with a token. When
 * the result is zero, the returned secret data is kept in the static verifyCode map under the user
 * id, where ActiveVerifyCode.active later reads it. The response is returned whether or not the
 * request succeeded.
 */
package com._21cn.open.message.tool;

import com._21cn.framework.util.DateUtil;
import com._21cn.open.message.util.MessageUtil;
import com.fentalio.umcp.agent.verifycode.sms.service.GetSMVerifyCodeRequest;
import com.fentalio.umcp.agent.verifycode.sms.service.GetSMVerifyCodeResponse;
import com.fentalio.umcp.agent.verifycode.sms.service.SMVerifyCodeServiceProxy;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

/**
 * 获取验证码
 */
public class IssueVerifyCode {
	private Logger log = Logger.getLogger(getClass());
	/**
	 * Process-wide store of secret#issueMillis per user id. A concurrent map lets simultaneous
	 * requests write to it, a new issue for the same user replaces the old entry, and 1000 is only
	 * the initial capacity.
	 */
	public static Map<String, String> verifyCode = new ConcurrentHashMap<String, String>(1000);
	/**
	 * 查询对个人的验证码请求
	 * @param puserID    查询验证码的个人id
	 * @param sourceMobileNum 用户手机号码
	 */
	public GetSMVerifyCodeResponse issue(String puserID,String sourceMobileNum)throws RemoteException{
		String verifyGet = "";
		if(MessageUtil.isOnline()){
			verifyGet = "http://10.235.178.67/agent/SMVerifyCodeService";
		}else{
			verifyGet = "http://203.0.113.85:8180/agent/SMVerifyCodeService";
		}
		Date date = new Date();
		String timeStamp = DateUtil.formatDate(date, "yyyy-MM-dd HH:mm:ss.SSS");
		String validityPeriod = DateUtil.formatDate(date, "yyyy-MM-dd HH:mm");
		SMVerifyCodeServiceProxy smProxy = new SMVerifyCodeServiceProxy(verifyGet);
		MessageUtil msgUtil = new MessageUtil();
		String token = msgUtil.getToken();//获得令牌
		GetSMVerifyCodeRequest request = new GetSMVerifyCodeRequest();
		request.setSenderSysID("180");
		request.setPuserId(puserID);
		// The passport is the mobile number with a fixed mail domain appended.
		request.setPassport(sourceMobileNum+"@189.cn");
		request.setTimeStamp(timeStamp);
		request.setVerifyType(1);
		GetSMVerifyCodeResponse response=smProxy.getSMVerifyCode(token,request);
		String secretData = response.getSecretData();
		
		if(response.getResult()==0){
			// Stored as secret#currentMillis; ActiveVerifyCode splits on '#' and sends only the
			// part before it.
			verifyCode.put(puserID,secretData+"#"+System.currentTimeMillis());
			log.debug("颁发验证码成功");
		}else{
			log.debug("颁发验证码失败："+response.getErrorDescription());
		}
		return response;
	}

}

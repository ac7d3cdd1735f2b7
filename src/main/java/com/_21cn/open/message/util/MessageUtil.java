/*
 * Helpers for the messaging platform: choose the online or test environment from configuration and
 * request an authentication token. getToken calls isOnline on each call to pick the authentication
 * URL, then sends the system ID and the current timestamp.
 */
package com._21cn.open.message.util;

import com._21cn.framework.util.DateUtil;
import com._21cn.open.message.Constants_Online;
import com._21cn.open.message.Constants_Test;
import com._21cn.open.message.Constants_para;
import com.fentalio.umcp.proxy.authen.service.AuthenServiceProxy;
import com.fentalio.umcp.proxy.authen.service.AuthentificationRequest;
import com.fentalio.umcp.proxy.authen.service.AuthentificationResponse;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

/**
 * 短信平台(UMCP)公用方法
 */
public class MessageUtil {
	private static Logger log = Logger.getLogger(MessageUtil.class);

	/**
	 * 是否使用线上环境(配置项 message.online)
	 */
	public static boolean isOnline() {
		// Only a trimmed value equal to "true", ignoring case, selects online; any other text
		// selects test, and a missing key throws MissingResourceException.
		return Boolean.parseBoolean(ResourceBundle.getBundle("orders").getString("message.online").trim());
	}

	/**
	 * 从认证服务获取令牌
	 */
	public static String getToken() throws RemoteException {
		String authenUrl = isOnline() ? Constants_Online.authenUrl : Constants_Test.authenUrl;
		AuthenServiceProxy authenProxy = new AuthenServiceProxy(authenUrl);
		AuthentificationRequest request = new AuthentificationRequest();
		request.setSenderSysID(Constants_para.sysID);
		request.setTimeStamp(DateUtil.formatDate(new Date(), Constants_para.timeStampFormat));
		AuthentificationResponse response = authenProxy.authentification(request);
		// A nonzero result is only logged at debug level; the response's token field is returned
		// either way.
		if (response.getResult() != 0) {
			log.debug("获取令牌失败：" + response.getErrorDescription());
		}
		return response.getRequestToken();
	}
}

/*
 * Queries a user's short-message balance from the remote quota service, using the online or
 * offline endpoint and a token from MessageUtil. When the result is zero, it logs each account
 * entry's type, quota and balance. The raw response is returned in every case, so callers must
 * check the result code themselves.
 */
package com._21cn.open.message.tool;

import com._21cn.framework.util.DateUtil;
import com._21cn.open.message.util.MessageUtil;
import com.fentalio.umcp.agent.sms.quota.service.UserQueryUMBalanceRequest;
import com.fentalio.umcp.agent.sms.quota.service.UserQueryUMBalanceResponse;
import com.fentalio.umcp.agent.sms.quota.service.UserQueryUMBalanceServiceProxy;
import com.fentalio.umcp.agent.sms.quota.service.UserSMAccountBalanceEntry;

import java.rmi.RemoteException;

import org.apache.log4j.Logger;

/**
 * 短信余量查询
 */
public class MsgCount {
	private Logger log = Logger.getLogger(getClass());
	
	public UserQueryUMBalanceResponse queryMsgCount(String puserID)throws RemoteException{
		String queryCountUrl = "";
		if(MessageUtil.isOnline()){
			queryCountUrl = "http://10.235.178.67/agent/userQueryUMBalance";
		}else{
			queryCountUrl = "http://203.0.113.85:8180/agent/userQueryUMBalance";
		}
		UserQueryUMBalanceServiceProxy accountQuery = new UserQueryUMBalanceServiceProxy(queryCountUrl);
		java.util.Date date = new java.util.Date();
		String localTimeStamp = DateUtil.formatDate(date, "yyyy-MM-dd HH:mm:ss.SSS");
		UserQueryUMBalanceRequest requestQuery = new UserQueryUMBalanceRequest();
		requestQuery.setSenderSysID("180");
		requestQuery.setPuserID(puserID);
		requestQuery.setTimeStamp(localTimeStamp);
		MessageUtil msgUtil = new MessageUtil();
		String token = msgUtil.getToken();//获得令牌
		UserQueryUMBalanceResponse responseQuery = accountQuery.userQueryUMBalance(token, requestQuery);
		// The summary is read before the result is checked. The success branch uses entry.length,
		// so a result of 0 requires a non-null array.
		UserSMAccountBalanceEntry entry[] = responseQuery.getUserSMAccountBalanceSummary();
		// Only a result of 0 counts as success. Any other code is logged with its error
		// description and the response is still returned.
		if(responseQuery.getResult()==0){
			log.debug("短信余额查询成功");
			for(int i=0;i<entry.length;i++){
				log.debug("用户类型："+entry[i].getAccountType()+",设置短信额度："+entry[i].getQuota()+",余额："+entry[i].getBalance());
			}
		}else{
			log.debug("短信余额查询失败："+responseQuery.getErrorDescription());
		}
		return responseQuery;
	}

}

/*
 * Queries a remote pay-type service for a user's paid-message type and hands back the raw
 * response. MessageUtil.isOnline chooses the endpoint. The request carries a fixed app ID and the
 * user ID, and a token from a new MessageUtil authorises the single remote call. On result code 0
 * the numeric pay type is parsed only to log a label.
 */
package com._21cn.open.message.tool;

import com._21cn.open.message.util.MessageUtil;
import com.fentalio.umcp.agent.user_queryType.service.UserQueryPayTypeRequest;
import com.fentalio.umcp.agent.user_queryType.service.UserQueryPayTypeResponse;
import com.fentalio.umcp.agent.user_queryType.service.UserQueryPayTypeServiceProxy;

import java.rmi.RemoteException;

import org.apache.log4j.Logger;

public class QueryPayType {
	private Logger log = Logger.getLogger(this.getClass());

	/**
	 * 查询付费短信类型信息
	 * 
	 * @param puserID
	 *            用户id
	 * @return UserQueryPayTypeResponse
	 * @throws RemoteException
	 */
	public UserQueryPayTypeResponse queryPayType(String puserID)
			throws RemoteException {
		String queryPayTypeUrl = "";
		if (MessageUtil.isOnline()) {
			// 线上环境

			queryPayTypeUrl = "http://10.235.178.67/agent/UserQueryPayTypeService";

		} else {
			// 测试环境
			queryPayTypeUrl = "http://203.0.113.10:8180/agent/UserQueryPayTypeService";

		}
		UserQueryPayTypeServiceProxy queryPayTypeProxy = new UserQueryPayTypeServiceProxy(
				queryPayTypeUrl);

		UserQueryPayTypeRequest requestQueryPay = new UserQueryPayTypeRequest();
		requestQueryPay.setAppId("180");// 平台应用分配的ID
		requestQueryPay.setPuserId(puserID);// 号码所对应的账号ID

		MessageUtil msgUtil = new MessageUtil();
		String token = msgUtil.getToken();
		UserQueryPayTypeResponse responseQueryPay = queryPayTypeProxy
				.queryUserPayType(token, requestQueryPay);

		// Success here is a result code of 0, not the "Y" return value used by the permit query.
		if (responseQueryPay.getResultCode() == 0) {
			log.debug("付费短信类型查询成功");
			// payType arrives as a string: "1" parses to 1 and logs prepaid. A value outside 0 to
			// 2 logs nothing. Non-numeric text makes parseInt throw NumberFormatException out of
			// this method, so no response is returned.
			switch (Integer.parseInt(responseQueryPay.getPayType())) {
			case 0:
				log.debug("后付费");
				break;
			case 1:
				log.debug("预付费");
				break;
			case 2:
				log.debug("准预付费");
				break;
			}

		} else {
			log.debug("付费短信类型查询失败：" + responseQueryPay.getErrorDescription());
		}
		return responseQueryPay;
	}

}

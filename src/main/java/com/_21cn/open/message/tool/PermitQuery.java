/*
 * Queries a remote user-permit service for one user's paid-message status and returns the
 * service's response unchanged. queryPermit picks the endpoint from MessageUtil.isOnline. It
 * builds a request with a fixed app ID and contract type "0", takes a token from a new
 * MessageUtil, and makes one remote call. The outcome is only logged at debug level, so callers
 * must inspect the returned response themselves.
 */
package com._21cn.open.message.tool;

import com._21cn.open.message.util.MessageUtil;
import com.fentalio.umcp.agent.user_query.service.UserPermitQueryRequest;
import com.fentalio.umcp.agent.user_query.service.UserPermitQueryResponse;
import com.fentalio.umcp.agent.user_query.service.UserPermitQueryServiceProxy;

import java.rmi.RemoteException;

import org.apache.log4j.Logger;

/**
 * 付费短信状态查询类
 */
public class PermitQuery {
	private Logger log = Logger.getLogger(this.getClass());

	/**
	 * 查询付费短信状态信息
	 * 
	 * @param puserID
	 *            用户id
	 * @return UserPermitQueryResponse
	 * @throws RemoteException
	 */
	public UserPermitQueryResponse queryPermit(String puserID)
			throws RemoteException {
		// Both branches below overwrite this value, so the proxy always gets one of the two fixed
		// URLs.
		String queryPermitUrl = "";
		if (MessageUtil.isOnline()) {
			// 线上环境

			queryPermitUrl = "http://10.235.178.67/agent/UserPermitQueryService";

		} else {
			// 测试环境
			queryPermitUrl = "http://203.0.113.10:8180/agent/UserPermitQueryService";

		}
		UserPermitQueryServiceProxy permitQueryProxy = new UserPermitQueryServiceProxy(
				queryPermitUrl);

		UserPermitQueryRequest requestQuery = new UserPermitQueryRequest();
		requestQuery.setAppId("180");// 平台应用分配的ID
		requestQuery.setPuserId(puserID);
		requestQuery.setContractType("0");// 计费类型，按计费类型进行查询

		MessageUtil msgUtil = new MessageUtil();
		String token = msgUtil.getToken();
		UserPermitQueryResponse responseQuery = permitQueryProxy.queryPermit(
				token, requestQuery);
		// Success is the literal return value "Y"; a null or any other value takes the failure
		// branch. Neither branch throws, so a failed query is still returned.
		if ("Y".equals(responseQuery.getReturnVal())) {
			log.debug("付费短信状态查询成功");
		} else {
			log.debug("付费短信状态查询失败：" + responseQuery.getErrorDescription());
		}

		return responseQuery;
	}
}

/*
 * Stands in for the generated UMCP web-service client: the proxy of the userQueryUMBalance service
 * (an Axis rpc/encoded call to the endpoint, see com.fentalio.umcp.UmcpSoapStub).
 */
package com.fentalio.umcp.agent.sms.quota.service;

import java.rmi.RemoteException;

import com.fentalio.umcp.UmcpSoapStub;

public class UserQueryUMBalanceServiceProxy {
	private String _endpoint = null;

	public UserQueryUMBalanceServiceProxy(String endpoint) {
		_endpoint = endpoint;
	}

	public UserQueryUMBalanceResponse userQueryUMBalance(String requestToken, UserQueryUMBalanceRequest request) throws RemoteException {
		UmcpSoapStub stub = UmcpSoapStub.forEndpoint(_endpoint, UserQueryUMBalanceRequest.class, UserQueryUMBalanceResponse.class, UserSMAccountBalanceEntry.class);
		return (UserQueryUMBalanceResponse) stub.invoke("userQueryUMBalance", requestToken, request);
	}
}

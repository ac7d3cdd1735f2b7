/*
 * Stands in for the generated UMCP web-service client: the proxy of the queryUserPayType service
 * (an Axis rpc/encoded call to the endpoint, see com.fentalio.umcp.UmcpSoapStub).
 */
package com.fentalio.umcp.agent.user_queryType.service;

import java.rmi.RemoteException;

import com.fentalio.umcp.UmcpSoapStub;

public class UserQueryPayTypeServiceProxy {
	private String _endpoint = null;

	public UserQueryPayTypeServiceProxy(String endpoint) {
		_endpoint = endpoint;
	}

	public UserQueryPayTypeResponse queryUserPayType(String requestToken, UserQueryPayTypeRequest request) throws RemoteException {
		UmcpSoapStub stub = UmcpSoapStub.forEndpoint(_endpoint, UserQueryPayTypeRequest.class, UserQueryPayTypeResponse.class);
		return (UserQueryPayTypeResponse) stub.invoke("queryUserPayType", requestToken, request);
	}
}

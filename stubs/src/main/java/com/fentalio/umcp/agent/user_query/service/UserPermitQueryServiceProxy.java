/*
 * Stands in for the generated UMCP web-service client: the proxy of the queryPermit service
 * (an Axis rpc/encoded call to the endpoint, see com.fentalio.umcp.UmcpSoapStub).
 */
package com.fentalio.umcp.agent.user_query.service;

import java.rmi.RemoteException;

import com.fentalio.umcp.UmcpSoapStub;

public class UserPermitQueryServiceProxy {
	private String _endpoint = null;

	public UserPermitQueryServiceProxy(String endpoint) {
		_endpoint = endpoint;
	}

	public UserPermitQueryResponse queryPermit(String requestToken, UserPermitQueryRequest request) throws RemoteException {
		UmcpSoapStub stub = UmcpSoapStub.forEndpoint(_endpoint, UserPermitQueryRequest.class, UserPermitQueryResponse.class);
		return (UserPermitQueryResponse) stub.invoke("queryPermit", requestToken, request);
	}
}

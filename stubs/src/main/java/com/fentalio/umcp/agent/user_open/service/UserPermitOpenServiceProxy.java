/*
 * Stands in for the generated UMCP web-service client: the proxy of the openPermit service
 * (an Axis rpc/encoded call to the endpoint, see com.fentalio.umcp.UmcpSoapStub).
 */
package com.fentalio.umcp.agent.user_open.service;

import java.rmi.RemoteException;

import com.fentalio.umcp.UmcpSoapStub;

public class UserPermitOpenServiceProxy {
	private String _endpoint = null;

	public UserPermitOpenServiceProxy(String endpoint) {
		_endpoint = endpoint;
	}

	public UserPermitOpenResponse openPermit(String requestToken, UserPermitOpenRequest request) throws RemoteException {
		UmcpSoapStub stub = UmcpSoapStub.forEndpoint(_endpoint, UserPermitOpenRequest.class, UserPermitOpenResponse.class);
		return (UserPermitOpenResponse) stub.invoke("openPermit", requestToken, request);
	}
}

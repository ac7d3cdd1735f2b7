/*
 * Stands in for the generated UMCP web-service client: the proxy of the userSMVerifyCodeActive service
 * (an Axis rpc/encoded call to the endpoint, see com.fentalio.umcp.UmcpSoapStub).
 */
package com.fentalio.umcp.agent.verifycode.sms.service;

import java.rmi.RemoteException;

import com.fentalio.umcp.UmcpSoapStub;

public class UserSMVerifyCodeActiveServiceProxy {
	private String _endpoint = null;

	public UserSMVerifyCodeActiveServiceProxy(String endpoint) {
		_endpoint = endpoint;
	}

	public UserSMVerifyCodeActiveResponse userSMVerifyCodeActive(String requestToken, UserSMVerifyCodeActiveRequest request) throws RemoteException {
		UmcpSoapStub stub = UmcpSoapStub.forEndpoint(_endpoint, UserSMVerifyCodeActiveRequest.class, UserSMVerifyCodeActiveResponse.class);
		return (UserSMVerifyCodeActiveResponse) stub.invoke("userSMVerifyCodeActive", requestToken, request);
	}
}

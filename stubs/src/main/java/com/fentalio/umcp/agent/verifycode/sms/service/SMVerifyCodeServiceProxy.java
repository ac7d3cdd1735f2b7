/*
 * Stands in for the generated UMCP web-service client: the proxy of the getSMVerifyCode service
 * (an Axis rpc/encoded call to the endpoint, see com.fentalio.umcp.UmcpSoapStub).
 */
package com.fentalio.umcp.agent.verifycode.sms.service;

import java.rmi.RemoteException;

import com.fentalio.umcp.UmcpSoapStub;

public class SMVerifyCodeServiceProxy {
	private String _endpoint = null;

	public SMVerifyCodeServiceProxy(String endpoint) {
		_endpoint = endpoint;
	}

	public GetSMVerifyCodeResponse getSMVerifyCode(String requestToken, GetSMVerifyCodeRequest request) throws RemoteException {
		UmcpSoapStub stub = UmcpSoapStub.forEndpoint(_endpoint, GetSMVerifyCodeRequest.class, GetSMVerifyCodeResponse.class);
		return (GetSMVerifyCodeResponse) stub.invoke("getSMVerifyCode", requestToken, request);
	}
}

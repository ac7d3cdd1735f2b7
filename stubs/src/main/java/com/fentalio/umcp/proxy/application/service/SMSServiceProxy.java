/*
 * Stands in for the generated UMCP web-service client: the proxy of the sendUMAOMTSM service
 * (an Axis rpc/encoded call to the endpoint, see com.fentalio.umcp.UmcpSoapStub).
 */
package com.fentalio.umcp.proxy.application.service;

import java.rmi.RemoteException;

import com.fentalio.umcp.UmcpSoapStub;

public class SMSServiceProxy {
	private String _endpoint = null;

	public SMSServiceProxy(String endpoint) {
		_endpoint = endpoint;
	}

	public SendUMAOMTSMResponse sendUMAOMTSM(String requestToken, SendUMAOMTSMRequest request) throws RemoteException {
		UmcpSoapStub stub = UmcpSoapStub.forEndpoint(_endpoint, SendUMAOMTSMRequest.class, SendUMAOMTSMResponse.class);
		return (SendUMAOMTSMResponse) stub.invoke("sendUMAOMTSM", requestToken, request);
	}
}

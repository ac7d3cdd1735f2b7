/*
 * Stands in for the generated UMCP web-service client: the proxy of the sendSysUMAOMTSM service
 * (an Axis rpc/encoded call to the endpoint, see com.fentalio.umcp.UmcpSoapStub).
 */
package com.fentalio.umcp.proxy.application.service;

import java.rmi.RemoteException;

import com.fentalio.umcp.UmcpSoapStub;

public class SysSMSServiceProxy {
	private String _endpoint = null;

	public SysSMSServiceProxy(String endpoint) {
		_endpoint = endpoint;
	}

	public SendSysUMAOMTSMResponse sendSysUMAOMTSM(String requestToken, SendSysUMAOMTSMRequest request) throws RemoteException {
		UmcpSoapStub stub = UmcpSoapStub.forEndpoint(_endpoint, SendSysUMAOMTSMRequest.class, SendSysUMAOMTSMResponse.class);
		return (SendSysUMAOMTSMResponse) stub.invoke("sendSysUMAOMTSM", requestToken, request);
	}
}

/*
 * Stands in for the generated UMCP web-service client: the Axis stub of UserAOMTSMServiceImpService
 * (its sendUserUMAOMTSM operation, an rpc/encoded call, see com.fentalio.umcp.UmcpSoapStub).
 */
package com.fentalio.umcp.proxy.passport.service;

import java.net.URL;
import java.rmi.RemoteException;

import org.apache.axis.AxisFault;

import com.fentalio.umcp.UmcpSoapStub;

public class UserAOMTSMServiceImpServiceSoapBindingStub extends UmcpSoapStub implements UserAOMTSMService {

	public UserAOMTSMServiceImpServiceSoapBindingStub(URL endpointURL, javax.xml.rpc.Service service) throws AxisFault {
		super(endpointURL, service, SendUserAOMTSMRequest.class, SendUserAOMTSMResponse.class);
	}

	public SendUserAOMTSMResponse sendUserUMAOMTSM(String token, SendUserAOMTSMRequest request) throws RemoteException {
		return (SendUserAOMTSMResponse) invoke("sendUserUMAOMTSM", token, request);
	}
}

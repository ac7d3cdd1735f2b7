/*
 * Stands in for the generated UMCP web-service client: the Axis stub of AuthenServiceImplService
 * (its authentification operation, an rpc/encoded call, see com.fentalio.umcp.UmcpSoapStub).
 */
package com.fentalio.umcp.proxy.authen.service;

import java.net.URL;
import java.rmi.RemoteException;

import org.apache.axis.AxisFault;

import com.fentalio.umcp.UmcpSoapStub;

public class AuthenServiceImplServiceSoapBindingStub extends UmcpSoapStub implements AuthenService {

	public AuthenServiceImplServiceSoapBindingStub(URL endpointURL, javax.xml.rpc.Service service) throws AxisFault {
		super(endpointURL, service, AuthentificationRequest.class, AuthentificationResponse.class);
	}

	public AuthentificationResponse authentification(AuthentificationRequest request) throws RemoteException {
		return (AuthentificationResponse) invoke("authentification", request);
	}
}

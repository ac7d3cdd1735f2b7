/*
 * Stands in for the generated UMCP web-service client: the Axis stub of UserImageVerifyCodeActiveServiceImplService
 * (its userImageVerifyCodeActive operation, an rpc/encoded call, see com.fentalio.umcp.UmcpSoapStub).
 */
package com.fentalio.umcp.agent.verifycode.image.service;

import java.net.URL;
import java.rmi.RemoteException;

import org.apache.axis.AxisFault;

import com.fentalio.umcp.UmcpSoapStub;

public class UserImageVerifyCodeActiveServiceImplServiceSoapBindingStub extends UmcpSoapStub implements UserImageVerifyCodeActiveService {

	public UserImageVerifyCodeActiveServiceImplServiceSoapBindingStub(URL endpointURL, javax.xml.rpc.Service service) throws AxisFault {
		super(endpointURL, service, UserImageVerifyCodeActiveRequest.class, UserImageVerifyCodeActiveResponse.class);
	}

	public UserImageVerifyCodeActiveResponse userImageVerifyCodeActive(String requestToken, UserImageVerifyCodeActiveRequest request) throws RemoteException {
		return (UserImageVerifyCodeActiveResponse) invoke("userImageVerifyCodeActive", requestToken, request);
	}
}

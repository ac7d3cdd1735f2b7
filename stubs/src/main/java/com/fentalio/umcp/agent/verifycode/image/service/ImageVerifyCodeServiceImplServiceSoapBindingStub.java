/*
 * Stands in for the generated UMCP web-service client: the Axis stub of ImageVerifyCodeServiceImplService
 * (its getImageVerifyCode operation, an rpc/encoded call, see com.fentalio.umcp.UmcpSoapStub).
 */
package com.fentalio.umcp.agent.verifycode.image.service;

import java.net.URL;
import java.rmi.RemoteException;

import org.apache.axis.AxisFault;

import com.fentalio.umcp.UmcpSoapStub;

public class ImageVerifyCodeServiceImplServiceSoapBindingStub extends UmcpSoapStub implements ImageVerifyCodeService {

	public ImageVerifyCodeServiceImplServiceSoapBindingStub(URL endpointURL, javax.xml.rpc.Service service) throws AxisFault {
		super(endpointURL, service, GetImageVerifyCodeRequest.class, GetImageVerifyCodeResponse.class);
	}

	public GetImageVerifyCodeResponse getImageVerifyCode(String requestToken, GetImageVerifyCodeRequest request) throws RemoteException {
		return (GetImageVerifyCodeResponse) invoke("getImageVerifyCode", requestToken, request);
	}
}

/*
 * Presents the activation service interface through a lazily created Axis stub, so callers can
 * choose an endpoint without dealing with the locator. _initUserImageVerifyCodeActiveServiceProxy
 * asks a fresh locator for a stub. It then either writes the proxy's endpoint into the stub or
 * copies the stub's address back into _endpoint. The stub is kept for reuse, and init runs again
 * only while the stub is null.
 */
package com.fentalio.umcp.agent.verifycode.image.service;

import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;
import javax.xml.rpc.Stub;

public class UserImageVerifyCodeActiveServiceProxy implements
		com.fentalio.umcp.agent.verifycode.image.service.UserImageVerifyCodeActiveService {
	private String _endpoint = null;
	private com.fentalio.umcp.agent.verifycode.image.service.UserImageVerifyCodeActiveService userImageVerifyCodeActiveService = null;

	public UserImageVerifyCodeActiveServiceProxy() {
		_initUserImageVerifyCodeActiveServiceProxy();
	}

	public UserImageVerifyCodeActiveServiceProxy(String endpoint) {
		_endpoint = endpoint;
		_initUserImageVerifyCodeActiveServiceProxy();
	}

	private void _initUserImageVerifyCodeActiveServiceProxy() {
		try {
			userImageVerifyCodeActiveService = (new com.fentalio.umcp.agent.verifycode.image.service.UserImageVerifyCodeActiveServiceImplServiceLocator())
					.getUserImageVerifyCodeActiveServiceImplPort();
			if (userImageVerifyCodeActiveService != null) {
				// An endpoint given to the constructor replaces the locator's built-in address via
				// the standard JAX-RPC endpoint address property. Otherwise _endpoint takes the
				// stub's current address, so getEndpoint always reports what the stub will call.
				if (_endpoint != null) {
					((Stub) userImageVerifyCodeActiveService)
							._setProperty(
									"javax.xml.rpc.service.endpoint.address",
									_endpoint);
				} else {
					_endpoint = (String) ((Stub) userImageVerifyCodeActiveService)
							._getProperty("javax.xml.rpc.service.endpoint.address");
				}
			}
		} catch (ServiceException serviceException) {
			// the service stays unset and is looked up again on next use
		}
	}

	public String getEndpoint() {
		return _endpoint;
	}

	/**
	 * The endpoint is stored even without a stub, so a stub created later by init picks it up.
	 */
	public void setEndpoint(String endpoint) {
		_endpoint = endpoint;
		if (userImageVerifyCodeActiveService != null) {
			((Stub) userImageVerifyCodeActiveService)._setProperty(
					"javax.xml.rpc.service.endpoint.address", _endpoint);
		}
	}

	public com.fentalio.umcp.agent.verifycode.image.service.UserImageVerifyCodeActiveService getUserImageVerifyCodeActiveService() {
		if (userImageVerifyCodeActiveService == null) {
			_initUserImageVerifyCodeActiveServiceProxy();
		}
		return userImageVerifyCodeActiveService;
	}

	public com.fentalio.umcp.agent.verifycode.image.service.UserImageVerifyCodeActiveResponse userImageVerifyCodeActive(
			java.lang.String requestToken,
			com.fentalio.umcp.agent.verifycode.image.service.UserImageVerifyCodeActiveRequest request)
			throws RemoteException {
		// Init is retried here so a proxy whose first lookup failed with a ServiceException can
		// still obtain a stub before the call.
		if (userImageVerifyCodeActiveService == null) {
			_initUserImageVerifyCodeActiveServiceProxy();
		}
		return userImageVerifyCodeActiveService.userImageVerifyCodeActive(requestToken, request);
	}

}

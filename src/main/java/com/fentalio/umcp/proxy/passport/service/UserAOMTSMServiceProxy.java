/*
 * Implements UserAOMTSMService by delegating to a stub from a new
 * UserAOMTSMServiceImpServiceLocator. An endpoint given at construction is written onto the stub
 * as its address property; without one, the stub's own address is read back into _endpoint. A
 * missing stub triggers another initialization attempt before each delegated call.
 */
package com.fentalio.umcp.proxy.passport.service;

public class UserAOMTSMServiceProxy implements UserAOMTSMService {
	private String _endpoint = null;
	private UserAOMTSMService userAOMTSMService = null;

	public UserAOMTSMServiceProxy() {
		_initUserAOMTSMServiceProxy();
	}

	public UserAOMTSMServiceProxy(String endpoint) {
		_endpoint = endpoint;
		_initUserAOMTSMServiceProxy();
	}

	private void _initUserAOMTSMServiceProxy() {
		try {
			// A ServiceException here is discarded by the empty catch below, and a null stub is
			// simply kept, so userAOMTSMService may remain null.
			userAOMTSMService = (new UserAOMTSMServiceImpServiceLocator())
					.getUserAOMTSMServiceImpPort();
			if (userAOMTSMService != null) {
				// The supplied endpoint takes precedence over the locator default; otherwise the
				// stub's address is copied back so getEndpoint reflects it.
				if (_endpoint != null)
					((javax.xml.rpc.Stub) userAOMTSMService)
							._setProperty(
									"javax.xml.rpc.service.endpoint.address",
									_endpoint);
				else
					_endpoint = (String) ((javax.xml.rpc.Stub) userAOMTSMService)
							._getProperty("javax.xml.rpc.service.endpoint.address");
			}

		} catch (javax.xml.rpc.ServiceException serviceException) {
		}
	}

	public String getEndpoint() {
		return _endpoint;
	}

	/**
	 * The stored endpoint is kept even with no stub, and the next initialization applies it.
	 */
	public void setEndpoint(String endpoint) {
		_endpoint = endpoint;
		if (userAOMTSMService != null)
			((javax.xml.rpc.Stub) userAOMTSMService)._setProperty(
					"javax.xml.rpc.service.endpoint.address", _endpoint);

	}

	public UserAOMTSMService getUserAOMTSMService() {
		if (userAOMTSMService == null)
			_initUserAOMTSMServiceProxy();
		return userAOMTSMService;
	}

	public SendUserAOMTSMResponse sendUserUMAOMTSM(String token,
			SendUserAOMTSMRequest request) throws java.rmi.RemoteException {
		if (userAOMTSMService == null)
			_initUserAOMTSMServiceProxy();
		// When initialization has failed again, userAOMTSMService is null here and the call throws
		// NullPointerException rather than RemoteException.
		return userAOMTSMService.sendUserUMAOMTSM(token, request);
	}

}

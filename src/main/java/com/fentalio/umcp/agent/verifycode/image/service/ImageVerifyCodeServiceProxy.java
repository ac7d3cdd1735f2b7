/*
 * Exposes the image verify code service interface over a lazily obtained Axis stub, so callers can
 * pick an endpoint without touching the locator. _initImageVerifyCodeServiceProxy gets a stub from
 * a new locator. It then either pushes the proxy's endpoint onto the stub or reads the stub's own
 * address back into _endpoint. Later calls reuse that stub and rerun init only while the stub is
 * null.
 */
package com.fentalio.umcp.agent.verifycode.image.service;

import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;
import javax.xml.rpc.Stub;

public class ImageVerifyCodeServiceProxy implements
		com.fentalio.umcp.agent.verifycode.image.service.ImageVerifyCodeService {
	private String _endpoint = null;
	private com.fentalio.umcp.agent.verifycode.image.service.ImageVerifyCodeService imageVerifyCodeService = null;

	public ImageVerifyCodeServiceProxy() {
		_initImageVerifyCodeServiceProxy();
	}

	public ImageVerifyCodeServiceProxy(String endpoint) {
		_endpoint = endpoint;
		_initImageVerifyCodeServiceProxy();
	}

	private void _initImageVerifyCodeServiceProxy() {
		try {
			imageVerifyCodeService = (new com.fentalio.umcp.agent.verifycode.image.service.ImageVerifyCodeServiceImplServiceLocator())
					.getImageVerifyCodeServiceImplPort();
			if (imageVerifyCodeService != null) {
				// A caller-given endpoint overrides the locator's built-in address through the
				// standard JAX-RPC endpoint address property. Without one, _endpoint is filled
				// from the stub, so getEndpoint reports the address in use.
				if (_endpoint != null) {
					((Stub) imageVerifyCodeService)
							._setProperty(
									"javax.xml.rpc.service.endpoint.address",
									_endpoint);
				} else {
					_endpoint = (String) ((Stub) imageVerifyCodeService)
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
	 * The field is set even when no stub exists yet, so a later init applies this endpoint to the
	 * new stub.
	 */
	public void setEndpoint(String endpoint) {
		_endpoint = endpoint;
		if (imageVerifyCodeService != null) {
			((Stub) imageVerifyCodeService)._setProperty(
					"javax.xml.rpc.service.endpoint.address", _endpoint);
		}
	}

	public com.fentalio.umcp.agent.verifycode.image.service.ImageVerifyCodeService getImageVerifyCodeService() {
		if (imageVerifyCodeService == null) {
			_initImageVerifyCodeServiceProxy();
		}
		return imageVerifyCodeService;
	}

	public com.fentalio.umcp.agent.verifycode.image.service.GetImageVerifyCodeResponse getImageVerifyCode(
			java.lang.String requestToken,
			com.fentalio.umcp.agent.verifycode.image.service.GetImageVerifyCodeRequest request)
			throws RemoteException {
		// Rerunning init here lets the proxy recover when an earlier ServiceException left the
		// stub unset.
		if (imageVerifyCodeService == null) {
			_initImageVerifyCodeServiceProxy();
		}
		return imageVerifyCodeService.getImageVerifyCode(requestToken, request);
	}

}

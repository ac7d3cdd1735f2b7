package com.fentalio.umcp.agent.verifycode.image.service;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Interface for service ImageVerifyCodeService.
 */
public interface ImageVerifyCodeService extends Remote {
	/**
	 * Requests an image verify code for the given token and request.
	 */
	public GetImageVerifyCodeResponse getImageVerifyCode(java.lang.String requestToken, GetImageVerifyCodeRequest request) throws RemoteException;
}

package com.fentalio.umcp.agent.verifycode.image.service;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Interface for service UserImageVerifyCodeActiveService.
 */
public interface UserImageVerifyCodeActiveService extends Remote {
	/**
	 * Submits an image verify code for activation with the given token and request.
	 */
	public UserImageVerifyCodeActiveResponse userImageVerifyCodeActive(java.lang.String requestToken, UserImageVerifyCodeActiveRequest request) throws RemoteException;
}

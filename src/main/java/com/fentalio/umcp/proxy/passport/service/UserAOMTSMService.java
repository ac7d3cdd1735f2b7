/*
 * Declares the remote SMS send call, which takes an access token together with the request and
 * returns the service's response.
 */
package com.fentalio.umcp.proxy.passport.service;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface UserAOMTSMService extends Remote {
	public SendUserAOMTSMResponse sendUserUMAOMTSM(String token,
			SendUserAOMTSMRequest request) throws RemoteException;
}

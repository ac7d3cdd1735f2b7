/*
 * Adds to the JAX-RPC Service contract accessors for the authentication port's address and for a
 * stub bound to the default address or to a given URL.
 */
package com.fentalio.umcp.proxy.authen.service;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface AuthenServiceImplService extends Service {
	
	public java.lang.String getAuthenServiceImplPortAddress();
	
	public AuthenService getAuthenServiceImplPort() throws ServiceException;
	
	public AuthenService getAuthenServiceImplPort(java.net.URL portAddress) throws ServiceException;
}

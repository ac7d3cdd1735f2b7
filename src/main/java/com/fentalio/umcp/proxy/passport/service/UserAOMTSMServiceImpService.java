/*
 * Adds to the JAX-RPC Service contract accessors for the SMS port's default address and for a stub
 * bound to that address or to a given URL.
 */
package com.fentalio.umcp.proxy.passport.service;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface UserAOMTSMServiceImpService extends Service {

    public String getUserAOMTSMServiceImpPortAddress();

    public UserAOMTSMService getUserAOMTSMServiceImpPort() throws ServiceException;

    public UserAOMTSMService getUserAOMTSMServiceImpPort(URL portAddress) throws ServiceException;
}

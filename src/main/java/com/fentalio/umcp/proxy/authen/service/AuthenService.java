/*
 * Declares the single remote authentication call: it takes a request object and returns a
 * response, or throws RemoteException.
 */
package com.fentalio.umcp.proxy.authen.service;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * 认证服务接口
 *
 */
public interface AuthenService extends Remote {
    public com.fentalio.umcp.proxy.authen.service.AuthentificationResponse authentification(com.fentalio.umcp.proxy.authen.service.AuthentificationRequest request) throws RemoteException;
}

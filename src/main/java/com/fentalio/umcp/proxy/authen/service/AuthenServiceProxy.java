/*
 * Exposes the AuthenService interface by delegating to a stub obtained from a new
 * AuthenServiceImplServiceLocator, and allows the endpoint to be overridden. Construction tries to
 * fetch the stub. If an endpoint was supplied, it is written onto the stub; otherwise the stub's
 * own address is read back into _endpoint. Each call checks for a missing stub and retries
 * initialization before it delegates.
 */
package com.fentalio.umcp.proxy.authen.service;

public class AuthenServiceProxy implements AuthenService {
  private String _endpoint = null;
  private com.fentalio.umcp.proxy.authen.service.AuthenService authenService = null;
  
  public AuthenServiceProxy() {
    _initAuthenServiceProxy();
  }
  
  public AuthenServiceProxy(String endpoint) {
    _endpoint = endpoint;
    _initAuthenServiceProxy();
  }
  
  
  private void _initAuthenServiceProxy() {
    try {
      // A ServiceException from the locator is swallowed by the empty catch, and a null stub is
      // kept as is, so authenService may stay null until a later call retries.
      authenService = (new com.fentalio.umcp.proxy.authen.service.AuthenServiceImplServiceLocator()).getAuthenServiceImplPort();
      if (authenService != null) {
        // A caller-supplied endpoint overrides the locator's default address; without one, the
        // stub's address property is copied back so getEndpoint reports the address actually in
        // use.
        if (_endpoint != null)
          ((javax.xml.rpc.Stub)authenService)._setProperty("javax.xml.rpc.service.endpoint.address",_endpoint);
        else
          _endpoint = (String)((javax.xml.rpc.Stub)authenService)._getProperty("javax.xml.rpc.service.endpoint.address");
      }
      
    }
    catch (javax.xml.rpc.ServiceException serviceException) {}
  }
  
  public String getEndpoint() {
    return _endpoint;
  }
  
  /**
   * Stores the endpoint even when no stub exists yet; the next initialization then writes it onto
   * the newly created stub.
   */
  public void setEndpoint(String endpoint) {
    _endpoint = endpoint;
    if (authenService != null)
      ((javax.xml.rpc.Stub)authenService)._setProperty("javax.xml.rpc.service.endpoint.address",_endpoint);
    
  }
  
  public com.fentalio.umcp.proxy.authen.service.AuthenService getAuthenService() {
    if (authenService == null)
      _initAuthenServiceProxy();
    return authenService;
  }
  
  public com.fentalio.umcp.proxy.authen.service.AuthentificationResponse authentification(com.fentalio.umcp.proxy.authen.service.AuthentificationRequest request) throws java.rmi.RemoteException{
    if (authenService == null)
      _initAuthenServiceProxy();
    // If the retry also failed, authenService is still null and this line throws
    // NullPointerException instead of RemoteException.
    return authenService.authentification(request);
  }
  
  
}

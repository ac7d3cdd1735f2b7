/*
 * Creates client stubs for the one authentication port on top of the Axis client Service. The
 * endpoint address and the port name live in two mutable fields. Every stub-building path reads
 * them at the moment it builds, so a setter call changes only stubs made afterwards and never ones
 * already handed out. The typed getAuthenServiceImplPort methods and the generic getPort overloads
 * both end in the same stub constructor. setEndpointAddress accepts only the port name
 * "AuthenServiceImplPort" and throws for any other.
 */
package com.fentalio.umcp.proxy.authen.service;

import javax.xml.rpc.ServiceException;

public class AuthenServiceImplServiceLocator extends org.apache.axis.client.Service implements AuthenServiceImplService {

    public AuthenServiceImplServiceLocator() {
    }


    public AuthenServiceImplServiceLocator(org.apache.axis.EngineConfiguration config) {
        super(config);
    }

    /**
     * Hands the WSDL location and service QName to Axis; the stub getters below still build from
     * the address field, not from the WSDL.
     */
    public AuthenServiceImplServiceLocator(java.lang.String wsdlLoc, javax.xml.namespace.QName sName) throws javax.xml.rpc.ServiceException {
        super(wsdlLoc, sName);
    }

    // Use to get a proxy class for AuthenServiceImplPort
    private java.lang.String AuthenServiceImplPort_address = "http://203.0.113.1/agent/authentification";

    /**
     * Returns the address field as it stands now, including any value set through
     * setAuthenServiceImplPortEndpointAddress.
     */
    public java.lang.String getAuthenServiceImplPortAddress() {
        return AuthenServiceImplPort_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String AuthenServiceImplPortWSDDServiceName = "AuthenServiceImplPort";

    public java.lang.String getAuthenServiceImplPortWSDDServiceName() {
        return AuthenServiceImplPortWSDDServiceName;
    }

    /**
     * Changes the port name given to stubs built after this call; stubs already created keep the
     * name they were given.
     */
    public void setAuthenServiceImplPortWSDDServiceName(java.lang.String name) {
        AuthenServiceImplPortWSDDServiceName = name;
    }

    /**
     * Parses the address field into a URL on every call, so a malformed address surfaces here as a
     * ServiceException wrapping the MalformedURLException rather than as a null stub.
     */
    public AuthenService getAuthenServiceImplPort() throws ServiceException {
       java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(AuthenServiceImplPort_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getAuthenServiceImplPort(endpoint);
    }

    public com.fentalio.umcp.proxy.authen.service.AuthenService getAuthenServiceImplPort(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            // Each call builds a new stub and passes this locator to it as its service.
            com.fentalio.umcp.proxy.authen.service.AuthenServiceImplServiceSoapBindingStub _stub = new com.fentalio.umcp.proxy.authen.service.AuthenServiceImplServiceSoapBindingStub(portAddress, this);
            _stub.setPortName(getAuthenServiceImplPortWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            // An AxisFault from the stub constructor is swallowed and turned into null, so callers
            // such as AuthenServiceProxy have to test the result for null.
            return null;
        }
    }

    /**
     * Only stores the string; no URL parsing happens here, so a bad value fails at the next
     * getAuthenServiceImplPort or getPort call.
     */
    public void setAuthenServiceImplPortEndpointAddress(java.lang.String address) {
        AuthenServiceImplPort_address = address;
    }


    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            // isAssignableFrom accepts AuthenService itself or any subinterface or implementing
            // class; a null argument throws NullPointerException, which the catch below wraps in
            // ServiceException.
            if (com.fentalio.umcp.proxy.authen.service.AuthenService.class.isAssignableFrom(serviceEndpointInterface)) {
                com.fentalio.umcp.proxy.authen.service.AuthenServiceImplServiceSoapBindingStub _stub = new com.fentalio.umcp.proxy.authen.service.AuthenServiceImplServiceSoapBindingStub(new java.net.URL(AuthenServiceImplPort_address), this);
                _stub.setPortName(getAuthenServiceImplPortWSDDServiceName());
                return _stub;
            }
        }
        catch (java.lang.Throwable t) {
            // Any failure while building the stub, including a malformed address, becomes a
            // ServiceException that carries the original cause.
            throw new javax.xml.rpc.ServiceException(t);
        }
        // Reached only when the class given is not assignable to AuthenService.
        throw new javax.xml.rpc.ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public java.rmi.Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        // A null port name falls back to matching by interface alone.
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        java.lang.String inputPortName = portName.getLocalPart();
        // Only the local part is compared, so the QName's namespace plays no part; a matching name
        // goes through the typed getter and its URL parsing.
        if ("AuthenServiceImplPort".equals(inputPortName)) {
            return getAuthenServiceImplPort();
        }
        else  {
            // For any other local name the stub is built by interface and then renamed to the
            // requested QName, so an unknown name paired with AuthenService still yields a stub
            // rather than an error.
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    /**
     * Builds a new QName on every call, with the same namespace as the single port entry in
     * getPorts.
     */
    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://service.authen.proxy.umcp.fentalio.com/", "AuthenServiceImplService");
    }

    private java.util.HashSet ports = null;

    /**
     * The set is built on the first call and holds exactly one QName; later calls reuse it.
     */
    public java.util.Iterator getPorts() {
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("http://service.authen.proxy.umcp.fentalio.com/", "AuthenServiceImplPort"));
        }
        return ports.iterator();
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(java.lang.String portName, java.lang.String address) throws javax.xml.rpc.ServiceException {
        
// Exact, case-sensitive match on the plain port name; any other value, including null, reaches the
// throw below.
if ("AuthenServiceImplPort".equals(portName)) {
            setAuthenServiceImplPortEndpointAddress(address);
        }
        else 
{ // Unknown Port Name
            throw new javax.xml.rpc.ServiceException(" Cannot set Endpoint Address for Unknown Port" + portName);
        }
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(javax.xml.namespace.QName portName, java.lang.String address) throws javax.xml.rpc.ServiceException {
        // Only the local part is forwarded, so the namespace is ignored; a null QName throws
        // NullPointerException here.
        setEndpointAddress(portName.getLocalPart(), address);
    }

}

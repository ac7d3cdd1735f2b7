/*
 * Creates client stubs for the one SMS-sending port on top of the Axis client Service. The port
 * address and the port name are mutable fields that every stub-building path reads at build time,
 * so the setters change only stubs created afterwards. The typed getUserAOMTSMServiceImpPort
 * methods and both getPort overloads end in the same stub constructor. Endpoint changes by name
 * are accepted only for "UserAOMTSMServiceImpPort".
 */
package com.fentalio.umcp.proxy.passport.service;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.Remote;

import javax.xml.rpc.ServiceException;

public class UserAOMTSMServiceImpServiceLocator extends org.apache.axis.client.Service implements UserAOMTSMServiceImpService 
{

    public UserAOMTSMServiceImpServiceLocator() {
    }


    public UserAOMTSMServiceImpServiceLocator(org.apache.axis.EngineConfiguration config) {
        super(config);
    }

    public UserAOMTSMServiceImpServiceLocator(String wsdlLoc, javax.xml.namespace.QName sName) throws javax.xml.rpc.ServiceException 
    {
        super(wsdlLoc, sName);
    }


    /**
     * Default address read by every stub-building method; UserAOMTSMServiceProxy overrides the
     * address on each stub it gets through the endpoint property, and leaves this field alone.
     */
    private String UserAOMTSMServiceImpPort_address = "http://192.168.200.23:8080/passport/userAOMTSMService";
    public String getUserAOMTSMServiceImpPortAddress() {
        return UserAOMTSMServiceImpPort_address;
    }

    // The WSDD service name defaults to the port name.
    private String UserAOMTSMServiceImpPortWSDDServiceName = "UserAOMTSMServiceImpPort";

    public String getUserAOMTSMServiceImpPortWSDDServiceName() {
        return UserAOMTSMServiceImpPortWSDDServiceName;
    }

    /**
     * Affects only stubs built after this call.
     */
    public void setUserAOMTSMServiceImpPortWSDDServiceName(String name) {
        UserAOMTSMServiceImpPortWSDDServiceName = name;
    }

    /**
     * The address string is parsed on every call; a malformed value is reported as a
     * ServiceException that wraps the parse error.
     */
    public UserAOMTSMService getUserAOMTSMServiceImpPort() throws ServiceException {
       URL endpoint;
        try {
            endpoint = new URL(UserAOMTSMServiceImpPort_address);
        }
        catch (MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getUserAOMTSMServiceImpPort(endpoint);
    }

    /**
     * Each call builds a new stub with this locator as its service, then gives it the current port
     * name.
     */
    public UserAOMTSMService getUserAOMTSMServiceImpPort(URL portAddress) throws ServiceException {
        try {
            UserAOMTSMServiceImpServiceSoapBindingStub _stub = new UserAOMTSMServiceImpServiceSoapBindingStub(portAddress, this);
            _stub.setPortName(getUserAOMTSMServiceImpPortWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            // A stub-construction AxisFault yields null instead of an exception, which is why the
            // proxy checks for null before using the stub.
            return null;
        }
    }

    /**
     * No validation here; a bad address fails only when a stub is next built.
     */
    public void setUserAOMTSMServiceImpPortEndpointAddress(String address) {
        UserAOMTSMServiceImpPort_address = address;
    }


    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public Remote getPort(Class serviceEndpointInterface) throws ServiceException {
        try {
            // Accepts UserAOMTSMService or any type assignable to it; a null class raises
            // NullPointerException, which the catch turns into ServiceException.
            if (UserAOMTSMService.class.isAssignableFrom(serviceEndpointInterface)) {
                UserAOMTSMServiceImpServiceSoapBindingStub _stub = new UserAOMTSMServiceImpServiceSoapBindingStub(new URL(UserAOMTSMServiceImpPort_address), this);
                _stub.setPortName(getUserAOMTSMServiceImpPortWSDDServiceName());
                return _stub;
            }
        }
        catch (Throwable t) {
            // Every failure on this path, such as an unparsable address, is rethrown as a
            // ServiceException carrying the cause.
            throw new javax.xml.rpc.ServiceException(t);
        }
        // Reached only for a non-null class that is not assignable to UserAOMTSMService.
        throw new javax.xml.rpc.ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws ServiceException {
        // Without a port name, the choice rests on the interface alone.
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        String inputPortName = portName.getLocalPart();
        // Compares only the local part, so any namespace matches.
        if ("UserAOMTSMServiceImpPort".equals(inputPortName)) {
            return getUserAOMTSMServiceImpPort();
        }
        else  {
            // For an unrecognised local name a stub is still built by interface and then renamed
            // to the requested QName instead of being rejected.
            Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://service.passport.proxy.umcp.fentalio.com/", "UserAOMTSMServiceImpService");
    }

    private java.util.HashSet ports = null;

    /**
     * The one-entry set is created on the first call and reused afterwards.
     */
    public java.util.Iterator getPorts() {
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("http://service.passport.proxy.umcp.fentalio.com/", "UserAOMTSMServiceImpPort"));
        }
        return ports.iterator();
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(String portName, String address) throws javax.xml.rpc.ServiceException {
        
// Case-sensitive equality; null or any other name falls through to the exception.
if ("UserAOMTSMServiceImpPort".equals(portName)) {
            setUserAOMTSMServiceImpPortEndpointAddress(address);
        }
        else 
{ // Unknown Port Name
            throw new javax.xml.rpc.ServiceException(" Cannot set Endpoint Address for Unknown Port" + portName);
        }
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(javax.xml.namespace.QName portName, String address) throws javax.xml.rpc.ServiceException {
        // Drops the namespace and forwards the local part; a null QName throws
        // NullPointerException.
        setEndpointAddress(portName.getLocalPart(), address);
    }
}

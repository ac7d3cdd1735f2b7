/*
 * Builds the Axis SOAP client stub for the service that activates a submitted image verify code.
 * The locator keeps a per-instance endpoint address and port name. Each port getter and both
 * getPort overloads create a new UserImageVerifyCodeActiveServiceImplServiceSoapBindingStub from
 * that address, with this locator as the stub's service, and set the stub's port name. Setting a
 * new address or name changes only stubs created later. Stubs handed out before keep the URL they
 * were built from.
 */
package com.fentalio.umcp.agent.verifycode.image.service;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.Remote;
import java.util.HashSet;
import java.util.Iterator;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.EngineConfiguration;
import org.apache.axis.client.Service;
import org.apache.axis.client.Stub;

/**
 * Service implementation for the Web Service UserImageVerifyCodeActiveServiceImplService.
 */
public class UserImageVerifyCodeActiveServiceImplServiceLocator extends Service implements
		UserImageVerifyCodeActiveServiceImplService {

	public UserImageVerifyCodeActiveServiceImplServiceLocator() {
	}

	/**
	 * Stubs built by this locator use the given Axis engine configuration.
	 */
	public UserImageVerifyCodeActiveServiceImplServiceLocator(EngineConfiguration config) {
		super(config);
	}

	/**
	 * The WSDL location and service name go to the Axis base class. Stub creation still uses the
	 * endpoint address field below unless a setter replaces it.
	 */
	public UserImageVerifyCodeActiveServiceImplServiceLocator(java.lang.String wsdlLoc,
			QName sName) throws ServiceException {
		super(wsdlLoc, sName);
	}

	/**
	 * Endpoint address of the UserImageVerifyCodeActiveServiceImplPort.
	 */
	private java.lang.String UserImageVerifyCodeActiveServiceImplPort_address = "http://203.0.113.10/agent/userImageVerifyCodeActiveService";

	public java.lang.String getUserImageVerifyCodeActiveServiceImplPortAddress() {
		return UserImageVerifyCodeActiveServiceImplPort_address;
	}

	/**
	 * WSDD service name of the UserImageVerifyCodeActiveServiceImplPort.
	 */
	private java.lang.String UserImageVerifyCodeActiveServiceImplPortWSDDServiceName = "UserImageVerifyCodeActiveServiceImplPort";

	public java.lang.String getUserImageVerifyCodeActiveServiceImplPortWSDDServiceName() {
		return UserImageVerifyCodeActiveServiceImplPortWSDDServiceName;
	}

	public void setUserImageVerifyCodeActiveServiceImplPortWSDDServiceName(
			java.lang.String name) {
		UserImageVerifyCodeActiveServiceImplPortWSDDServiceName = name;
	}

	public UserImageVerifyCodeActiveService getUserImageVerifyCodeActiveServiceImplPort()
			throws ServiceException {
		URL endpoint;
		try {
			// The address string is parsed on each call. A malformed value stored by
			// setUserImageVerifyCodeActiveServiceImplPortEndpointAddress is reported only at this
			// point, as a ServiceException.
			endpoint = new URL(UserImageVerifyCodeActiveServiceImplPort_address);
		} catch (MalformedURLException e) {
			throw new ServiceException(e);
		}
		return getUserImageVerifyCodeActiveServiceImplPort(endpoint);
	}

	public UserImageVerifyCodeActiveService getUserImageVerifyCodeActiveServiceImplPort(
			URL portAddress) throws ServiceException {
		// If creating the stub raises an AxisFault, null is returned rather than an exception. The
		// proxy checks for null before using the stub.
		try {
			UserImageVerifyCodeActiveServiceImplServiceSoapBindingStub _stub = new UserImageVerifyCodeActiveServiceImplServiceSoapBindingStub(
					portAddress, this);
			_stub
					.setPortName(getUserImageVerifyCodeActiveServiceImplPortWSDDServiceName());
			return _stub;
		} catch (AxisFault e) {
			return null;
		}
	}

	/**
	 * Set the endpoint address of the UserImageVerifyCodeActiveServiceImplPort.
	 */
	public void setUserImageVerifyCodeActiveServiceImplPortEndpointAddress(
			java.lang.String address) {
		UserImageVerifyCodeActiveServiceImplPort_address = address;
	}

	/**
	 * For the given interface, get the stub implementation. If this service has
	 * no port for the given interface, then ServiceException is thrown.
	 */
	public Remote getPort(Class serviceEndpointInterface)
			throws ServiceException {
		try {
			// Matches the activation service interface or any subinterface of it. Other classes
			// skip the try body and reach the ServiceException below.
			if (UserImageVerifyCodeActiveService.class
					.isAssignableFrom(serviceEndpointInterface)) {
				UserImageVerifyCodeActiveServiceImplServiceSoapBindingStub _stub = new UserImageVerifyCodeActiveServiceImplServiceSoapBindingStub(
						new URL(UserImageVerifyCodeActiveServiceImplPort_address),
						this);
				_stub
						.setPortName(getUserImageVerifyCodeActiveServiceImplPortWSDDServiceName());
				return _stub;
			}
		} catch (Throwable t) {
			// Any failure, including a malformed stored address, becomes a ServiceException.
			throw new ServiceException(t);
		}
		throw new ServiceException(
				"There is no stub implementation for the interface:  "
						+ (serviceEndpointInterface == null ? "null"
								: serviceEndpointInterface.getName()));
	}

	/**
	 * For the given port name or interface, get the stub implementation. If this
	 * service has no port for the given interface, then ServiceException is thrown.
	 */
	public Remote getPort(QName portName,
			Class serviceEndpointInterface) throws ServiceException {
		// Without a port name, the lookup is by interface only.
		if (portName == null) {
			return getPort(serviceEndpointInterface);
		}
		java.lang.String inputPortName = portName.getLocalPart();
		// Only the local part is compared, so the built-in port name in any namespace matches.
		// This branch delegates to getUserImageVerifyCodeActiveServiceImplPort, which returns null
		// on an AxisFault instead of throwing.
		if ("UserImageVerifyCodeActiveServiceImplPort".equals(inputPortName)) {
			return getUserImageVerifyCodeActiveServiceImplPort();
		} else {
			// Other names still require a matching interface. The resulting stub is then given the
			// caller's full qualified port name.
			Remote _stub = getPort(serviceEndpointInterface);
			((Stub) _stub).setPortName(portName);
			return _stub;
		}
	}

	public QName getServiceName() {
		return new QName(
				"http://service.image.verifycode.agent.umcp.fentalio.com/",
				"UserImageVerifyCodeActiveServiceImplService");
	}

	private HashSet ports = null;

	/**
	 * The set is filled once on first call with a single port name, so every iterator returned
	 * lists only that port.
	 */
	public Iterator getPorts() {
		if (ports == null) {
			ports = new HashSet();
			ports
					.add(new QName(
							"http://service.image.verifycode.agent.umcp.fentalio.com/",
							"UserImageVerifyCodeActiveServiceImplPort"));
		}
		return ports.iterator();
	}

	/**
	 * Set the endpoint address for the specified port name.
	 */
	public void setEndpointAddress(java.lang.String portName,
			java.lang.String address) throws ServiceException {

		// Requires an exact port name match. For any other name, the address is left as it was and
		// a ServiceException is thrown.
		if ("UserImageVerifyCodeActiveServiceImplPort".equals(portName)) {
			setUserImageVerifyCodeActiveServiceImplPortEndpointAddress(address);
		} else { // Unknown Port Name
			throw new ServiceException(
					" Cannot set Endpoint Address for Unknown Port" + portName);
		}
	}

	/**
	 * Set the endpoint address for the specified port name.
	 */
	public void setEndpointAddress(QName portName,
			java.lang.String address) throws ServiceException {
		// The namespace of the port name is dropped and only the local part is matched.
		setEndpointAddress(portName.getLocalPart(), address);
	}

}

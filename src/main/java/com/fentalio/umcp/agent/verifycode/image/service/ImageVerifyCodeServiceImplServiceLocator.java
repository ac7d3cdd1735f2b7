/*
 * Builds the Axis SOAP client stub for the image verify code service. The locator holds a mutable
 * endpoint address and a port name. The port getters and both getPort overloads create a new
 * ImageVerifyCodeServiceImplServiceSoapBindingStub from that address, pass this locator in as the
 * stub's service, and tag the stub with the port name. Changing the address or name affects only
 * stubs built afterwards. Stubs already returned keep the URL they were created with.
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
 * Service implementation for the Web Service ImageVerifyCodeServiceImplService.
 */
public class ImageVerifyCodeServiceImplServiceLocator extends Service implements
		ImageVerifyCodeServiceImplService {

	public ImageVerifyCodeServiceImplServiceLocator() {
	}

	/**
	 * Stubs built by this locator use the given Axis engine configuration.
	 */
	public ImageVerifyCodeServiceImplServiceLocator(EngineConfiguration config) {
		super(config);
	}

	/**
	 * The WSDL location and service name go to the Axis base class. Stubs are still created from
	 * the endpoint address field below unless a setter changes it.
	 */
	public ImageVerifyCodeServiceImplServiceLocator(java.lang.String wsdlLoc,
			QName sName) throws ServiceException {
		super(wsdlLoc, sName);
	}

	/**
	 * Endpoint address of the ImageVerifyCodeServiceImplPort.
	 */
	private java.lang.String ImageVerifyCodeServiceImplPort_address = "http://203.0.113.10/agent/imageVerifyCodeService";

	public java.lang.String getImageVerifyCodeServiceImplPortAddress() {
		return ImageVerifyCodeServiceImplPort_address;
	}

	/**
	 * WSDD service name of the ImageVerifyCodeServiceImplPort.
	 */
	private java.lang.String ImageVerifyCodeServiceImplPortWSDDServiceName = "ImageVerifyCodeServiceImplPort";

	public java.lang.String getImageVerifyCodeServiceImplPortWSDDServiceName() {
		return ImageVerifyCodeServiceImplPortWSDDServiceName;
	}

	public void setImageVerifyCodeServiceImplPortWSDDServiceName(
			java.lang.String name) {
		ImageVerifyCodeServiceImplPortWSDDServiceName = name;
	}

	public ImageVerifyCodeService getImageVerifyCodeServiceImplPort()
			throws ServiceException {
		URL endpoint;
		try {
			// The stored address is parsed on every call. A malformed value set through
			// setImageVerifyCodeServiceImplPortEndpointAddress therefore shows up only here,
			// wrapped in a ServiceException.
			endpoint = new URL(ImageVerifyCodeServiceImplPort_address);
		} catch (MalformedURLException e) {
			throw new ServiceException(e);
		}
		return getImageVerifyCodeServiceImplPort(endpoint);
	}

	public ImageVerifyCodeService getImageVerifyCodeServiceImplPort(
			URL portAddress) throws ServiceException {
		// An AxisFault while creating the stub makes this method return null instead of throwing.
		// Callers such as the proxy must check the result.
		try {
			ImageVerifyCodeServiceImplServiceSoapBindingStub _stub = new ImageVerifyCodeServiceImplServiceSoapBindingStub(
					portAddress, this);
			_stub
					.setPortName(getImageVerifyCodeServiceImplPortWSDDServiceName());
			return _stub;
		} catch (AxisFault e) {
			return null;
		}
	}

	/**
	 * Set the endpoint address of the ImageVerifyCodeServiceImplPort.
	 */
	public void setImageVerifyCodeServiceImplPortEndpointAddress(
			java.lang.String address) {
		ImageVerifyCodeServiceImplPort_address = address;
	}

	/**
	 * For the given interface, get the stub implementation. If this service has
	 * no port for the given interface, then ServiceException is thrown.
	 */
	public Remote getPort(Class serviceEndpointInterface)
			throws ServiceException {
		try {
			// Accepts the service interface itself or any subinterface of it. Any other class
			// falls through to the ServiceException after the try block.
			if (ImageVerifyCodeService.class
					.isAssignableFrom(serviceEndpointInterface)) {
				ImageVerifyCodeServiceImplServiceSoapBindingStub _stub = new ImageVerifyCodeServiceImplServiceSoapBindingStub(
						new URL(ImageVerifyCodeServiceImplPort_address),
						this);
				_stub
						.setPortName(getImageVerifyCodeServiceImplPortWSDDServiceName());
				return _stub;
			}
		} catch (Throwable t) {
			// Every failure, including a malformed stored address, is rethrown as a
			// ServiceException.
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
		// A null port name falls back to lookup by interface alone.
		if (portName == null) {
			return getPort(serviceEndpointInterface);
		}
		java.lang.String inputPortName = portName.getLocalPart();
		// Only the local part of the port name is compared, so this name in any namespace selects
		// the built-in port. This path goes through getImageVerifyCodeServiceImplPort, so an
		// AxisFault yields null here instead of an exception.
		if ("ImageVerifyCodeServiceImplPort".equals(inputPortName)) {
			return getImageVerifyCodeServiceImplPort();
		} else {
			// For any other name, the interface must still match. The stub is then renamed to the
			// caller's full qualified port name.
			Remote _stub = getPort(serviceEndpointInterface);
			((Stub) _stub).setPortName(portName);
			return _stub;
		}
	}

	public QName getServiceName() {
		return new QName(
				"http://service.image.verifycode.agent.umcp.fentalio.com/",
				"ImageVerifyCodeServiceImplService");
	}

	private HashSet ports = null;

	/**
	 * The set is built on first call and holds exactly one port name, so the iterator always
	 * yields that single port.
	 */
	public Iterator getPorts() {
		if (ports == null) {
			ports = new HashSet();
			ports
					.add(new QName(
							"http://service.image.verifycode.agent.umcp.fentalio.com/",
							"ImageVerifyCodeServiceImplPort"));
		}
		return ports.iterator();
	}

	/**
	 * Set the endpoint address for the specified port name.
	 */
	public void setEndpointAddress(java.lang.String portName,
			java.lang.String address) throws ServiceException {

		// The port name must match exactly. Any other name leaves the stored address unchanged and
		// throws.
		if ("ImageVerifyCodeServiceImplPort".equals(portName)) {
			setImageVerifyCodeServiceImplPortEndpointAddress(address);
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
		// Only the local part is passed on, so the namespace of the given port name plays no role.
		setEndpointAddress(portName.getLocalPart(), address);
	}

}

/*
 * Stands in for the generated UMCP web-service client (Axis 1.4 WSDL2Java): the part all its
 * *SoapBindingStub classes share. Calls the endpoint with an Axis rpc/encoded Call, the request and
 * response beans registered with bean serializers; a bean's XML type is its class name in the
 * namespace of its package (com.fentalio.umcp.a.b -> http://b.a.umcp.fentalio.com/).
 */
package com.fentalio.umcp;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.client.Stub;
import org.apache.axis.constants.Style;
import org.apache.axis.constants.Use;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;

public class UmcpSoapStub extends Stub {
	private final Class[] beans;

	/**
	 * @param beans the bean classes the operations send and receive
	 */
	public UmcpSoapStub(URL endpointURL, javax.xml.rpc.Service service, Class... beans) throws AxisFault {
		this.service = service == null ? new Service() : service;
		this.cachedEndpoint = endpointURL;
		this.beans = beans;
	}

	/** A stub for the endpoint address (as the generated proxies take it). */
	public static UmcpSoapStub forEndpoint(String endpoint, Class... beans) throws AxisFault {
		try {
			return new UmcpSoapStub(new URL(endpoint), null, beans);
		} catch (MalformedURLException e) {
			throw AxisFault.makeFault(e);
		}
	}

	/** The namespace of a UMCP service package. */
	public static String namespace(Class bean) {
		String[] parts = bean.getPackage().getName().split("\\.");
		StringBuilder sb = new StringBuilder("http://");
		for (int i = parts.length - 1; i >= 0; i--) {
			sb.append(parts[i]).append(i > 0 ? "." : "/");
		}
		return sb.toString();
	}

	/** The XML type of a bean. */
	public static QName xmlType(Class bean) {
		return new QName(namespace(bean), bean.getSimpleName());
	}

	/**
	 * Calls the operation with the arguments; the operation's namespace is the one of the first bean.
	 */
	public Object invoke(String operation, Object... args) throws RemoteException {
		Call call;
		try {
			call = _createCall();
		} catch (ServiceException e) {
			throw new AxisFault("Failure trying to get the Call object", e);
		}
		call.setTargetEndpointAddress(cachedEndpoint);
		if (cachedPortName != null) {
			call.setPortName(cachedPortName);
		}
		for (Class bean : beans) {
			QName type = xmlType(bean);
			call.registerTypeMapping(bean, type, new BeanSerializerFactory(bean, type),
					new BeanDeserializerFactory(bean, type));
		}
		call.setOperationStyle(Style.RPC);
		call.setOperationUse(Use.ENCODED);
		call.setOperationName(new QName(namespace(beans[0]), operation));
		call.setSOAPActionURI("");
		return call.invoke(args);
	}
}

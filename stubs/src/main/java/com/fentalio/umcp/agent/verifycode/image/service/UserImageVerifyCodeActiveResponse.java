/*
 * Stands in for the generated UMCP web-service client: the response bean UserImageVerifyCodeActiveResponse
 * (serialized by Axis' bean serializer, see com.fentalio.umcp.UmcpSoapStub).
 */
package com.fentalio.umcp.agent.verifycode.image.service;

import javax.xml.namespace.QName;

import org.apache.axis.Constants;
import org.apache.axis.description.ElementDesc;
import org.apache.axis.description.TypeDesc;

import com.fentalio.umcp.UmcpSoapStub;

public class UserImageVerifyCodeActiveResponse implements java.io.Serializable {
	private int result;
	private String errorDescription;

	// Type metadata
	private static TypeDesc typeDesc = new TypeDesc(UserImageVerifyCodeActiveResponse.class, true);

	static {
		typeDesc.setXmlType(UmcpSoapStub.xmlType(UserImageVerifyCodeActiveResponse.class));
		ElementDesc elemField = new ElementDesc();
		elemField.setFieldName("result");
		elemField.setXmlName(new QName("", "result"));
		elemField.setXmlType(Constants.XSD_INT);
		elemField.setNillable(false);
		typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("errorDescription");
		elemField.setXmlName(new QName("", "errorDescription"));
		elemField.setXmlType(Constants.XSD_STRING);
		elemField.setMinOccurs(0);
		elemField.setNillable(true);
		typeDesc.addFieldDesc(elemField);
	}

	/**
	 * Return type metadata object
	 */
	public static TypeDesc getTypeDesc() {
		return typeDesc;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getErrorDescription() {
		return errorDescription;
	}

	public void setErrorDescription(String errorDescription) {
		this.errorDescription = errorDescription;
	}
}

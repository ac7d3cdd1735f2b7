/*
 * Stands in for the generated UMCP web-service client: the response bean SendUserAOMTSMResponse
 * (serialized by Axis' bean serializer, see com.fentalio.umcp.UmcpSoapStub).
 */
package com.fentalio.umcp.proxy.passport.service;

public class SendUserAOMTSMResponse implements java.io.Serializable {
	private int result;
	private String errorDescription;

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

/*
 * Stands in for the generated UMCP web-service client: the response bean SendSysUMAOMTSMResponse
 * (serialized by Axis' bean serializer, see com.fentalio.umcp.UmcpSoapStub).
 */
package com.fentalio.umcp.proxy.application.service;

public class SendSysUMAOMTSMResponse implements java.io.Serializable {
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

/*
 * Stands in for the generated UMCP web-service client: the response bean SendUMAOMTSMResponse
 * (serialized by Axis' bean serializer, see com.fentalio.umcp.UmcpSoapStub).
 */
package com.fentalio.umcp.proxy.application.service;

public class SendUMAOMTSMResponse implements java.io.Serializable {
	private int result;
	private String errorDescription;
	private String[] smRequestsList;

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

	public String[] getSmRequestsList() {
		return smRequestsList;
	}

	public void setSmRequestsList(String[] smRequestsList) {
		this.smRequestsList = smRequestsList;
	}
}

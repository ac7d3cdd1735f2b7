/*
 * Stands in for the generated UMCP web-service client: the response bean UserQueryPayTypeResponse
 * (serialized by Axis' bean serializer, see com.fentalio.umcp.UmcpSoapStub).
 */
package com.fentalio.umcp.agent.user_queryType.service;

public class UserQueryPayTypeResponse implements java.io.Serializable {
	private int resultCode;
	private String errorDescription;
	private String payType;

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public String getErrorDescription() {
		return errorDescription;
	}

	public void setErrorDescription(String errorDescription) {
		this.errorDescription = errorDescription;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}
}

/*
 * Stands in for the generated UMCP web-service client: the request bean UserPermitOpenRequest
 * (serialized by Axis' bean serializer, see com.fentalio.umcp.UmcpSoapStub).
 */
package com.fentalio.umcp.agent.user_open.service;

public class UserPermitOpenRequest implements java.io.Serializable {
	private String appId;
	private String contractType;
	private String puserId;
	private String operType;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getContractType() {
		return contractType;
	}

	public void setContractType(String contractType) {
		this.contractType = contractType;
	}

	public String getPuserId() {
		return puserId;
	}

	public void setPuserId(String puserId) {
		this.puserId = puserId;
	}

	public String getOperType() {
		return operType;
	}

	public void setOperType(String operType) {
		this.operType = operType;
	}
}

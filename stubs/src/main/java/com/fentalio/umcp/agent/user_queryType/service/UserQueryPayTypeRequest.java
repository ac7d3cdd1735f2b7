/*
 * Stands in for the generated UMCP web-service client: the request bean UserQueryPayTypeRequest
 * (serialized by Axis' bean serializer, see com.fentalio.umcp.UmcpSoapStub).
 */
package com.fentalio.umcp.agent.user_queryType.service;

public class UserQueryPayTypeRequest implements java.io.Serializable {
	private String appId;
	private String puserId;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getPuserId() {
		return puserId;
	}

	public void setPuserId(String puserId) {
		this.puserId = puserId;
	}
}

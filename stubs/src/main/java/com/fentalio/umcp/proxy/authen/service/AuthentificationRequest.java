/*
 * Stands in for the generated UMCP web-service client: the request bean AuthentificationRequest
 * (serialized by Axis' bean serializer, see com.fentalio.umcp.UmcpSoapStub).
 */
package com.fentalio.umcp.proxy.authen.service;

public class AuthentificationRequest implements java.io.Serializable {
	private String senderSysID;
	private String timeStamp;

	public String getSenderSysID() {
		return senderSysID;
	}

	public void setSenderSysID(String senderSysID) {
		this.senderSysID = senderSysID;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}
}

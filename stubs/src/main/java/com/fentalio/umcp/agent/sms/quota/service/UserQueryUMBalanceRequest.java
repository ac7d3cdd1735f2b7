/*
 * Stands in for the generated UMCP web-service client: the request bean UserQueryUMBalanceRequest
 * (serialized by Axis' bean serializer, see com.fentalio.umcp.UmcpSoapStub).
 */
package com.fentalio.umcp.agent.sms.quota.service;

public class UserQueryUMBalanceRequest implements java.io.Serializable {
	private String senderSysID;
	private String puserID;
	private String timeStamp;

	public String getSenderSysID() {
		return senderSysID;
	}

	public void setSenderSysID(String senderSysID) {
		this.senderSysID = senderSysID;
	}

	public String getPuserID() {
		return puserID;
	}

	public void setPuserID(String puserID) {
		this.puserID = puserID;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}
}

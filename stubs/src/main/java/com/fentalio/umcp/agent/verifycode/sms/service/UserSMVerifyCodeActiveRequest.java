/*
 * Stands in for the generated UMCP web-service client: the request bean UserSMVerifyCodeActiveRequest
 * (serialized by Axis' bean serializer, see com.fentalio.umcp.UmcpSoapStub).
 */
package com.fentalio.umcp.agent.verifycode.sms.service;

public class UserSMVerifyCodeActiveRequest implements java.io.Serializable {
	private String senderSysID;
	private String puserId;
	private String verifyCode;
	private String secretData;
	private String timeStamp;

	public String getSenderSysID() {
		return senderSysID;
	}

	public void setSenderSysID(String senderSysID) {
		this.senderSysID = senderSysID;
	}

	public String getPuserId() {
		return puserId;
	}

	public void setPuserId(String puserId) {
		this.puserId = puserId;
	}

	public String getVerifyCode() {
		return verifyCode;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}

	public String getSecretData() {
		return secretData;
	}

	public void setSecretData(String secretData) {
		this.secretData = secretData;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}
}

/*
 * Stands in for the generated UMCP web-service client: the request bean UserImageVerifyCodeActiveRequest
 * (serialized by Axis' bean serializer, see com.fentalio.umcp.UmcpSoapStub).
 */
package com.fentalio.umcp.agent.verifycode.image.service;

public class UserImageVerifyCodeActiveRequest implements java.io.Serializable {
	private String senderSysID;
	private String puserID;
	private String verifyCode;
	private String secretData;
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

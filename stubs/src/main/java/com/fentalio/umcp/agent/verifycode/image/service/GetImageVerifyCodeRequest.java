/*
 * Stands in for the generated UMCP web-service client: the request bean GetImageVerifyCodeRequest
 * (serialized by Axis' bean serializer, see com.fentalio.umcp.UmcpSoapStub).
 */
package com.fentalio.umcp.agent.verifycode.image.service;

public class GetImageVerifyCodeRequest implements java.io.Serializable {
	private String senderSysID;
	private String puserID;
	private String passport;
	private int imageWidth;
	private int imageHeight;
	private int verifyType;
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

	public String getPassport() {
		return passport;
	}

	public void setPassport(String passport) {
		this.passport = passport;
	}

	public int getImageWidth() {
		return imageWidth;
	}

	public void setImageWidth(int imageWidth) {
		this.imageWidth = imageWidth;
	}

	public int getImageHeight() {
		return imageHeight;
	}

	public void setImageHeight(int imageHeight) {
		this.imageHeight = imageHeight;
	}

	public int getVerifyType() {
		return verifyType;
	}

	public void setVerifyType(int verifyType) {
		this.verifyType = verifyType;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}
}

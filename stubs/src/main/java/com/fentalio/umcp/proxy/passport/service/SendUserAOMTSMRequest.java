/*
 * Stands in for the generated UMCP web-service client: the request bean SendUserAOMTSMRequest
 * (serialized by Axis' bean serializer, see com.fentalio.umcp.UmcpSoapStub).
 */
package com.fentalio.umcp.proxy.passport.service;

public class SendUserAOMTSMRequest implements java.io.Serializable {
	private String senderSysID;
	private String prefixNum;
	private String chargePUserID;
	private String chargePassport;
	private int puserType;
	private String chargeAccountType;
	private int needValidateChargeUserSMDNBinding;
	private int allowChangeSourceSMDN;
	private String sourceSMDN;
	private String[] destTermMDN;
	private String dataCoding;
	private int defaultSignature;
	private String messageContent;
	private int scheduled;
	private int distribute;
	private String atTime;
	private int allowFee;
	private int needReport;
	private int needBill;
	private String userClientIP;
	private String timeStamp;

	public String getSenderSysID() {
		return senderSysID;
	}

	public void setSenderSysID(String senderSysID) {
		this.senderSysID = senderSysID;
	}

	public String getPrefixNum() {
		return prefixNum;
	}

	public void setPrefixNum(String prefixNum) {
		this.prefixNum = prefixNum;
	}

	public String getChargePUserID() {
		return chargePUserID;
	}

	public void setChargePUserID(String chargePUserID) {
		this.chargePUserID = chargePUserID;
	}

	public String getChargePassport() {
		return chargePassport;
	}

	public void setChargePassport(String chargePassport) {
		this.chargePassport = chargePassport;
	}

	public int getPuserType() {
		return puserType;
	}

	public void setPuserType(int puserType) {
		this.puserType = puserType;
	}

	public String getChargeAccountType() {
		return chargeAccountType;
	}

	public void setChargeAccountType(String chargeAccountType) {
		this.chargeAccountType = chargeAccountType;
	}

	public int getNeedValidateChargeUserSMDNBinding() {
		return needValidateChargeUserSMDNBinding;
	}

	public void setNeedValidateChargeUserSMDNBinding(int needValidateChargeUserSMDNBinding) {
		this.needValidateChargeUserSMDNBinding = needValidateChargeUserSMDNBinding;
	}

	public int getAllowChangeSourceSMDN() {
		return allowChangeSourceSMDN;
	}

	public void setAllowChangeSourceSMDN(int allowChangeSourceSMDN) {
		this.allowChangeSourceSMDN = allowChangeSourceSMDN;
	}

	public String getSourceSMDN() {
		return sourceSMDN;
	}

	public void setSourceSMDN(String sourceSMDN) {
		this.sourceSMDN = sourceSMDN;
	}

	public String[] getDestTermMDN() {
		return destTermMDN;
	}

	public void setDestTermMDN(String[] destTermMDN) {
		this.destTermMDN = destTermMDN;
	}

	public String getDataCoding() {
		return dataCoding;
	}

	public void setDataCoding(String dataCoding) {
		this.dataCoding = dataCoding;
	}

	public int getDefaultSignature() {
		return defaultSignature;
	}

	public void setDefaultSignature(int defaultSignature) {
		this.defaultSignature = defaultSignature;
	}

	public String getMessageContent() {
		return messageContent;
	}

	public void setMessageContent(String messageContent) {
		this.messageContent = messageContent;
	}

	public int getScheduled() {
		return scheduled;
	}

	public void setScheduled(int scheduled) {
		this.scheduled = scheduled;
	}

	public int getDistribute() {
		return distribute;
	}

	public void setDistribute(int distribute) {
		this.distribute = distribute;
	}

	public String getAtTime() {
		return atTime;
	}

	public void setAtTime(String atTime) {
		this.atTime = atTime;
	}

	public int getAllowFee() {
		return allowFee;
	}

	public void setAllowFee(int allowFee) {
		this.allowFee = allowFee;
	}

	public int getNeedReport() {
		return needReport;
	}

	public void setNeedReport(int needReport) {
		this.needReport = needReport;
	}

	public int getNeedBill() {
		return needBill;
	}

	public void setNeedBill(int needBill) {
		this.needBill = needBill;
	}

	public String getUserClientIP() {
		return userClientIP;
	}

	public void setUserClientIP(String userClientIP) {
		this.userClientIP = userClientIP;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}
}

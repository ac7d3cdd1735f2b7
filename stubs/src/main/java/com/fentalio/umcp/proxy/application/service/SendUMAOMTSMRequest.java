/*
 * Stands in for the generated UMCP web-service client: the request bean SendUMAOMTSMRequest
 * (serialized by Axis' bean serializer, see com.fentalio.umcp.UmcpSoapStub).
 */
package com.fentalio.umcp.proxy.application.service;

public class SendUMAOMTSMRequest implements java.io.Serializable {
	private String senderSysID;
	private String prefixNum;
	private String sourceTermMDN;
	private String[] destTermMDN;
	private String dataCoding;
	private String messageContent;
	private int scheduled;
	private int distribute;
	private String atTime;
	private int limitMsgCount;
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

	public String getSourceTermMDN() {
		return sourceTermMDN;
	}

	public void setSourceTermMDN(String sourceTermMDN) {
		this.sourceTermMDN = sourceTermMDN;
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

	public int getLimitMsgCount() {
		return limitMsgCount;
	}

	public void setLimitMsgCount(int limitMsgCount) {
		this.limitMsgCount = limitMsgCount;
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

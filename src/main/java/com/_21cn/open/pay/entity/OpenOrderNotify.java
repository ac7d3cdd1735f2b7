/*
 * Tracks the notification of one order to an app: the two order numbers, the notify and return
 * addresses, how many attempts were made, whether it succeeded, and when the record was created.
 */
package com._21cn.open.pay.entity;

import java.util.Date;

/**
 * 订单通知
 */
public class OpenOrderNotify implements java.io.Serializable {

	/**
	 * Kept at 1L so serialized notification records remain readable after compatible field
	 * changes.
	 */
	private static final long serialVersionUID = 1L;

	/** id */
	private Long id;

	/** 应用ID */
	private String appId;

	/** 综合平台的流水号 */
	private String orderNo;

	/** 商户的流水号 */
	private String spBillno;

	/** 通知地址 */
	private String notifyUrl;

	/** 返回地址 */
	private String callbackUrl;

	/** 通知次数 */
	private Integer notifyTimes;

	/** 状态：1 通知成功 */
	private Integer status;

	/** 创建时间 */
	private Date createTime;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getSpBillno() {
		return spBillno;
	}

	public void setSpBillno(String spBillno) {
		this.spBillno = spBillno;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public String getCallbackUrl() {
		return callbackUrl;
	}

	public void setCallbackUrl(String callbackUrl) {
		this.callbackUrl = callbackUrl;
	}

	public Integer getNotifyTimes() {
		return notifyTimes;
	}

	/**
	 * A plain value set by the caller; this class never increments it itself.
	 */
	public void setNotifyTimes(Integer notifyTimes) {
		this.notifyTimes = notifyTimes;
	}

	public Integer getStatus() {
		return status;
	}

	/**
	 * Only 1 is given a meaning; any other Integer, or null, is stored without checking.
	 */
	public void setStatus(Integer status) {
		this.status = status;
	}

	public Date getCreateTime() {
		return createTime;
	}

	/**
	 * The Date instance is stored as given, not copied.
	 */
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}

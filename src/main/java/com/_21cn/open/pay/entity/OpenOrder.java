/*
 * Holds one order record: the app it belongs to, the order number, the SP's spBillno and the
 * payment channel's bankBillno, the user name, status, amount, channel, product name and two
 * timestamps. Accessors store and return values as given with no checks.
 */
package com._21cn.open.pay.entity;

import java.util.Date;

/**
 * 订单
 */
public class OpenOrder implements java.io.Serializable {

	/**
	 * Kept at 1L so serialized orders remain readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	/** id */
	private Long id;

	/** 应用ID */
	private String appId;

	/** 流水号 */
	private String orderNo;

	/** SP流水号 */
	private String spBillno;

	/** 用户名 */
	private String username;

	/** 状态：1 未支付，2 已支付，3 支付失败 */
	private Integer status;

	/** 金额 */
	private Long money;

	/** 支付渠道ID */
	private Long channelId;

	/** 产品名称 */
	private String productName;

	/** 支付渠道的流水号 */
	private String bankBillno;

	/** 创建时间 */
	private Date createTime;

	/** 修改时间 */
	private Date modifyTime;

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

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public Integer getStatus() {
		return status;
	}

	/**
	 * Nothing here checks the code or the order of transitions between the documented states, and
	 * null is accepted.
	 */
	public void setStatus(Integer status) {
		this.status = status;
	}

	public Long getMoney() {
		return money;
	}

	/**
	 * A whole-number Long with no unit stated in this class; it is stored as passed, including
	 * null or negative values.
	 */
	public void setMoney(Long money) {
		this.money = money;
	}

	public Long getChannelId() {
		return channelId;
	}

	/**
	 * Holds a channel id; OpenOrderChannel.id is also a Long, but nothing here enforces that the
	 * channel exists.
	 */
	public void setChannelId(Long channelId) {
		this.channelId = channelId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getBankBillno() {
		return bankBillno;
	}

	public void setBankBillno(String bankBillno) {
		this.bankBillno = bankBillno;
	}

	public Date getCreateTime() {
		return createTime;
	}

	/**
	 * The same Date instance is stored and returned by both timestamp accessors, not copied.
	 */
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getModifyTime() {
		return modifyTime;
	}

	public void setModifyTime(Date modifyTime) {
		this.modifyTime = modifyTime;
	}
}

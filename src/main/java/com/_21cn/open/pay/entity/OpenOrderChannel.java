/*
 * Describes one payment channel by id, name, status, type and creation time, through plain
 * accessors.
 */
package com._21cn.open.pay.entity;

import java.util.Date;

/**
 * 支付渠道
 */
public class OpenOrderChannel implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	/** id */
	private Long id;

	/** 支付渠道名称 */
	private String name;

	/** 状态 */
	private Integer status;

	/** 类型 */
	private Integer type;

	/** 创建时间 */
	private Date createTime;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		// No status codes are defined here; any Integer, or null, is stored, and setType behaves
		// the same way.
		this.status = status;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}

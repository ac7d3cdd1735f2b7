/*
 * Records that a user has authorized an app key, with the user's two ids, name, status and
 * creation time, through plain accessors that do no checking.
 */
package com._21cn.open.appKey.entity;

import java.util.Date;

/**
 * 应用授权
 */
public class AppAuthorized implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	/** id */
	private Long id;

	/** appKey */
	private String appKey;

	/** UDBID */
	private Long puserId;

	/** 用户ID */
	private Long userId;

	/** 用户名 */
	private String userName;

	/** 状态：1 已授权，2 已撤销 */
	private Integer status;

	/** 创建时间 */
	private Date createTime;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public Long getPuserId() {
		return puserId;
	}

	public void setPuserId(Long puserId) {
		this.puserId = puserId;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public Integer getStatus() {
		return status;
	}

	/**
	 * Nothing limits the value to the two documented codes, and null is accepted.
	 */
	public void setStatus(Integer status) {
		this.status = status;
	}

	public Date getCreateTime() {
		return createTime;
	}

	/**
	 * The same Date instance is stored and returned, so mutating it changes this record.
	 */
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}

/*
 * Holds one issued access token record: the service and user it belongs to, the token text, its
 * lifetime in seconds and two timestamps. Every member is a plain field with a getter and setter,
 * with no checks, defaults or derived values, so each field stays null until set.
 */
package com._21cn.open.appKey.entity;

import java.util.Date;

/**
 * 用户访问令牌
 */
public class AccessToken implements java.io.Serializable {

	/**
	 * Serialization compares this value with the one in the stream, so keeping it at 1L lets
	 * objects written before a compatible field change still load.
	 */
	private static final long serialVersionUID = 1L;

	/** id */
	private Long id;

	/** 业务ID */
	private Integer serviceId;

	/** 用户ID */
	private Integer userId;

	/** 用户名 */
	private String userName;

	/** 访问令牌 */
	private String accessToken;

	/** 有效期（秒） */
	private Integer expiresIn;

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

	public Integer getServiceId() {
		return serviceId;
	}

	public void setServiceId(Integer serviceId) {
		this.serviceId = serviceId;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public Integer getExpiresIn() {
		return expiresIn;
	}

	/**
	 * Stored as given; nothing here compares it with createTime to decide whether the token has
	 * expired.
	 */
	public void setExpiresIn(Integer expiresIn) {
		this.expiresIn = expiresIn;
	}

	public Date getCreateTime() {
		return createTime;
	}

	/**
	 * The Date object itself is kept, not a copy, so later changes to it show through
	 * getCreateTime.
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

/*
 * Describes one registered application: its owning service, the key and secret pair, status, type,
 * display name, description, two icon references and the redirect and notify addresses. All
 * members are plain accessors without validation, so any field may be null until set.
 */
package com._21cn.open.appKey.entity;

/**
 * 应用（appKey）
 */
public class AppKey implements java.io.Serializable {

	/**
	 * Kept at 1L so serialized instances remain readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	/** id */
	private Long id;

	/** 业务ID */
	private Integer serviceId;

	/** appKey，即开放接口的 appId */
	private String appKey;

	/** 密钥 */
	private String appSecret;

	/** 状态 */
	private Integer status;

	/** 应用类型 */
	private String appType;

	/** 应用名称 */
	private String appName;

	/** 应用描述 */
	private String appDesc;

	/** 小图标 */
	private String appIconSmall;

	/** 大图标 */
	private String appIconBig;

	/** 返回地址 */
	private String redirectUri;

	/** 通知地址 */
	private String notifyUrl;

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

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getAppSecret() {
		return appSecret;
	}

	/**
	 * The secret is stored as given and handed back unchanged by getAppSecret; no hashing or
	 * masking happens in this class.
	 */
	public void setAppSecret(String appSecret) {
		this.appSecret = appSecret;
	}

	public Integer getStatus() {
		return status;
	}

	/**
	 * No status values are defined here; the setter stores whatever code the caller passes,
	 * including null.
	 */
	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getAppType() {
		return appType;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppDesc() {
		return appDesc;
	}

	public void setAppDesc(String appDesc) {
		this.appDesc = appDesc;
	}

	public String getAppIconSmall() {
		return appIconSmall;
	}

	public void setAppIconSmall(String appIconSmall) {
		this.appIconSmall = appIconSmall;
	}

	public String getAppIconBig() {
		return appIconBig;
	}

	public void setAppIconBig(String appIconBig) {
		this.appIconBig = appIconBig;
	}

	public String getRedirectUri() {
		return redirectUri;
	}

	/**
	 * Stored as a plain string; nothing here checks that it is a well-formed URL, and setNotifyUrl
	 * behaves the same way.
	 */
	public void setRedirectUri(String redirectUri) {
		this.redirectUri = redirectUri;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}
}

/*
 * Carries the outcome of checking an open-API request: a result code, a message and a pass flag.
 */
package com._21cn.open.openapi.account.entity;

/**
 * 开放接口请求的校验结果
 */
public class VerifyResult {

	/** 结果码，0 为通过 */
	private int ret;
	/** 结果说明 */
	private String msg;
	/** 是否通过 */
	private boolean ok;

	public int getRet() {
		return ret;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public boolean isOk() {
		return ok;
	}

	/**
	 * Set independently of ret; nothing here keeps the flag and the code in agreement.
	 */
	public void setOk(boolean ok) {
		this.ok = ok;
	}
}

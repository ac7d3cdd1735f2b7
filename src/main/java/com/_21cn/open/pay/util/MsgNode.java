/*
 * Immutable holder for one message text shown on a page.
 */
package com._21cn.open.pay.util;

/**
 * 页面提示信息
 *
 */
public class MsgNode {

	private String msg;

	public MsgNode(String msg) {
		this.msg = msg;
	}

	public String getMsg() {
		return msg;
	}
}

/*
 * Result holder for the send methods. On success RequestIdentifier and Correlator are set; on
 * failure MessageId is "-1" and the error text goes into Text.
 */
package com._21cn.open.message.tool;

public class IsagReturnResult{
	/**
	 * 请求标识
	 */
	public String RequestIdentifier = null;

	/**
	 * 调用批次号
	 */
	public String Correlator = "";

	/**
	 * 信息标识
	 */
	public String MessageId = "";

	/**
	 * 信息文本
	 */
	public String Text = "";

	/**
	 * 参数数组
	 */
	public String[] Variables;
}

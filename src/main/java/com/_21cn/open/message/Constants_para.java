/*
 * Fixed values for the message classes: a system ID and a serial-number prefix (both "180"), two
 * date patterns, a user-name suffix, a charset name and fixed request fields.
 */
package com._21cn.open.message;

/**
 * 系统定义的参数
 * 
 * 
 */
public class Constants_para {
	public static final String sysID="180";  //系统
	public static final String prefixNum="180";  //流水号前缀
	/**
	 * This pattern keeps milliseconds, while timeFormat below stops at minutes.
	 */
	public static final String timeStampFormat="yyyy-MM-dd HH:mm:ss.SSS";//时间戳
	public static final String timeFormat="yyyy-MM-dd HH:mm";//时分字符串格式
	public static final String userNameSuffix="@189.cn";  // 用户名后缀
	/**
	 * "UTF8" is a charset alias that Java accepts for UTF-8.
	 */
	public static final String dataCodeFormat="UTF8";//消息数据编码格式
	public static final String contractType="0";//认证登录模式
	public static final String operType="open";//操作标识
	public static final String userClientIP="203.0.113.247";//用户请求IP
}

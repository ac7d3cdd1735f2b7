/*
 * Forwards hex conversion to the framework StringUtil, named in full because this class has the
 * same simple name.
 */
package com._21cn.open.common.cipher;

/**
 * 十六进制字符串与字节数组的互相转换
 */
public class StringUtil {

	/**
	 * 十六进制字符串（大小写均可）转为字节数组
	 */
	public static byte[] hex2Bytes(String hex) {
		return com._21cn.framework.util.StringUtil.hex2Bytes(hex);
	}

	/**
	 * 字节数组转为大写十六进制字符串
	 */
	public static String toHex(byte[] bytes) {
		// Upper-cases whatever the framework returns; for example, bytes 0x0a and 0xff give
		// "0AFF".
		return com._21cn.framework.util.StringUtil.toHex(bytes).toUpperCase();
	}
}

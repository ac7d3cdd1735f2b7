/*
 * Delegates to the same-package StringUtil, so output is upper-case hex.
 */
package com._21cn.open.common.cipher;

/**
 * 字节数组的十六进制表示
 */
public class ByteFormat {

	/**
	 * 字节数组转为大写十六进制字符串
	 */
	public static String toHex(byte[] bytes) {
		return StringUtil.toHex(bytes);
	}
}

package com._21cn.open.common.cipher;

/**
 * 字节数组的十六进制表示
 */
public class ByteFormat {

	/**
	 * 字节数组转为大写十六进制字符串
	 */
	public static String toHex(byte[] bytes) {
		StringBuffer buf = new StringBuffer(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++) {
			buf.append(Character.forDigit((bytes[i] >> 4) & 0xF, 16));
			buf.append(Character.forDigit(bytes[i] & 0xF, 16));
		}
		return buf.toString().toUpperCase();
	}
}

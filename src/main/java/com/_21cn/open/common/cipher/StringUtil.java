package com._21cn.open.common.cipher;

/**
 * 十六进制字符串与字节数组的互相转换
 */
public class StringUtil {

	/**
	 * 十六进制字符串（大小写均可）转为字节数组
	 */
	public static byte[] hex2Bytes(String hex) {
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}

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

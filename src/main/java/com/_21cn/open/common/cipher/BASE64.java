/*
 * Wraps the basic java.util.Base64 encoder: padded output with no line breaks, returned as ASCII
 * bytes.
 */
package com._21cn.open.common.cipher;

/**
 * 标准 Base64 编码
 */
public class BASE64 {

	public static byte[] encode(byte[] data) {
		return java.util.Base64.getEncoder().encode(data);
	}
}

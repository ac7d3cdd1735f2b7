/*
 * Produces upper-case hex MD5 digests of UTF-8 text.
 */
package com._21cn.open.common.cipher;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要（网吧接口用的大写十六进制形式）
 */
public class MD5 {

	/**
	 * 文本按 UTF-8 取 MD5，返回 32 位大写十六进制
	 */
	public String getNetBarHashCode(String text) {
		// MD5 and UTF-8 must be present on every Java platform, so both catch branches only rewrap
		// an exception that is not expected to occur.
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// StringUtil is the same-package class here, so the 16 digest bytes become 32
			// upper-case characters.
			return StringUtil.toHex(md.digest(text.getBytes("UTF-8")));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}

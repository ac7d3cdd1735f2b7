/*
 * Computes HMAC-SHA1 digests, from UTF-8 strings or raw bytes, and renders them as hex text.
 */
package com._21cn.open.common.cipher;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import com._21cn.framework.util.StringUtil;

/**
 * HMAC-SHA1 摘要及其十六进制表示
 */
public class HMAC_SHA1 {

	private static final String ALGORITHM = "HmacSHA1";

	/**
	 * 文本与密钥均按 UTF-8 取字节，返回 HMAC-SHA1 摘要
	 */
	public static byte[] getHmacSHA1(String data, String key) throws Exception {
		return hmac(data.getBytes("UTF-8"), key.getBytes("UTF-8"));
	}

	/**
	 * Creates a fresh Mac on each call, so no Mac instance is shared; MACTool calls this directly
	 * with raw bytes.
	 */
	static byte[] hmac(byte[] data, byte[] key) throws GeneralSecurityException {
		Mac mac = Mac.getInstance(ALGORITHM);
		mac.init(new SecretKeySpec(key, ALGORITHM));
		return mac.doFinal(data);
	}

	/**
	 * 字节数组转为小写十六进制字符串
	 */
	public static String bytesToHexString(byte[] bytes) {
		// The explicit import of the framework StringUtil shadows the same-package class, so this
		// uses the framework's toHex without the upper-casing added there.
		return StringUtil.toHex(bytes);
	}
}

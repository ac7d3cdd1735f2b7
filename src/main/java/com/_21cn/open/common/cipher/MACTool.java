package com._21cn.open.common.cipher;

/**
 * 开放接口签名：HMAC-SHA1 摘要的十六进制串再做 Base64，
 * 与 OpenOrderNotifyHelper 用 HMAC_SHA1 + BASE64 生成的签名相同
 */
public class MACTool {

	public static String encodeHmacSHA1(byte[] data, byte[] key) throws Exception {
		// Base64 is applied to the hex text, not the raw digest: 20 bytes become 40 hex chars,
		// which become 56 Base64 chars. The case of the hex letters changes the signature.
		String hex = HMAC_SHA1.bytesToHexString(HMAC_SHA1.hmac(data, key));
		return new String(BASE64.encode(hex.getBytes("US-ASCII")), "US-ASCII");
	}
}

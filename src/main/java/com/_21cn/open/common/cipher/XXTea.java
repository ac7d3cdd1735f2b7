/*
 * Encrypts and decrypts text with XXTEA over 32-bit little-endian words, taking keys and
 * ciphertext as hex. encrypt turns the text's bytes into words plus a trailing length word, runs
 * the rounds and hex-encodes the result. decrypt reverses these steps and uses that length word to
 * trim padding and to reject input that does not decode to a plausible length. fixKey, toIntArray
 * and toByteArray serve both paths.
 */
package com._21cn.open.common.cipher;

/**
 * XXTEA（Corrected Block TEA）加解密，密文与密钥均为十六进制文本。
 * 明文末尾附加原长度（一个 32 位整数），解密时据此校验并截取。
 */
public class XXTea {

	/**
	 * Added to sum once per round on encrypt and subtracted once per round on decrypt.
	 */
	private static final int DELTA = 0x9E3779B9;

	/**
	 * 加密
	 * @param plain 明文
	 * @param charset 明文编码
	 * @param hexKey 十六进制密钥（取前 16 字节，不足补 0）
	 * @return 大写十六进制密文
	 */
	public static String encrypt(String plain, String charset, String hexKey) throws Exception {
		byte[] data = plain.getBytes(charset);
		if (data.length == 0) {
			return "";
		}
		// Example: 5 bytes give 2 data words plus 1 length word, so the hex output is 24
		// characters.
		int[] v = toIntArray(data, true);
		encrypt(v, toIntArray(fixKey(StringUtil.hex2Bytes(hexKey)), false));
		return ByteFormat.toHex(toByteArray(v, false));
	}

	/**
	 * 解密
	 * @param cipherHex 十六进制密文
	 * @param charset 明文编码
	 * @param hexKey 十六进制密钥
	 * @return 明文；密文或密钥不对时抛出异常
	 */
	public static String decrypt(String cipherHex, String charset, String hexKey) throws Exception {
		if (cipherHex.length() == 0) {
			return "";
		}
		// Each word is 8 hex characters, and even one plaintext byte yields two words (data plus
		// length), so any length under 16 or not a multiple of 8 cannot come from encrypt.
		if (cipherHex.length() % 8 != 0 || cipherHex.length() < 16) {
			throw new IllegalArgumentException("xxtea-cipher-length-invalid");
		}
		int[] v = toIntArray(StringUtil.hex2Bytes(cipherHex), false);
		decrypt(v, toIntArray(fixKey(StringUtil.hex2Bytes(hexKey)), false));
		byte[] data = toByteArray(v, true);
		if (data == null) {
			throw new IllegalArgumentException("xxtea-decrypt-error");
		}
		return new String(data, charset);
	}

	private static void encrypt(int[] v, int[] k) {
		int n = v.length - 1;
		int z = v[n], y, p, e, sum = 0;
		// The round count shrinks as the block grows: 2 words give 6 + 52/2 = 32 rounds, and 3
		// words give 6 + 52/3 = 23.
		int q = 6 + 52 / (n + 1);
		while (q-- > 0) {
			sum += DELTA;
			e = sum >>> 2 & 3;
			for (p = 0; p < n; p++) {
				y = v[p + 1];
				z = v[p] += mx(sum, y, z, p, e, k);
			}
			y = v[0];
			z = v[n] += mx(sum, y, z, p, e, k);
		}
	}

	private static void decrypt(int[] v, int[] k) {
		int n = v.length - 1;
		int z, y = v[0], p, e;
		int q = 6 + 52 / (n + 1);
		// Starts at q times DELTA, with int overflow wrapping, so the loop runs exactly q times
		// and undoes encrypt's rounds in reverse.
		int sum = q * DELTA;
		while (sum != 0) {
			e = sum >>> 2 & 3;
			for (p = n; p > 0; p--) {
				z = v[p - 1];
				y = v[p] -= mx(sum, y, z, p, e, k);
			}
			z = v[n];
			y = v[0] -= mx(sum, y, z, 0, e, k);
			sum -= DELTA;
		}
	}

	private static int mx(int sum, int y, int z, int p, int e, int[] k) {
		return (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4) ^ (sum ^ y) + (k[p & 3 ^ e] ^ z);
	}

	private static byte[] fixKey(byte[] key) {
		byte[] fixed = new byte[16];
		// Copies at most 16 bytes; shorter keys are zero-padded and longer ones truncated.
		System.arraycopy(key, 0, fixed, 0, Math.min(key.length, 16));
		return fixed;
	}

	// 小端序字节转整数数组，withLength 时末尾附加字节长度
	private static int[] toIntArray(byte[] data, boolean withLength) {
		int n = (data.length + 3) >>> 2;
		int[] result = new int[withLength ? n + 1 : n];
		for (int i = 0; i < data.length; i++) {
			// Byte i goes into word i/4 at bit offset 8*(i%4), which gives little-endian order.
			result[i >>> 2] |= (data[i] & 0xFF) << ((i & 3) << 3);
		}
		if (withLength) {
			result[n] = data.length;
		}
		return result;
	}

	// 整数数组转小端序字节，withLength 时按末尾记录的长度截取，长度不合理返回 null
	private static byte[] toByteArray(int[] data, boolean withLength) {
		int n = data.length << 2;
		if (withLength) {
			int m = data[data.length - 1];
			n -= 4;
			// A genuine length lies within the last word's 0 to 3 bytes of padding. Example: 3
			// words give n = 8, so m must be 5 to 8; anything else returns null, which decrypt
			// reports as an error.
			if (m < n - 3 || m > n) {
				return null;
			}
			n = m;
		}
		byte[] result = new byte[n];
		for (int i = 0; i < n; i++) {
			result[i] = (byte) (data[i >>> 2] >>> ((i & 3) << 3));
		}
		return result;
	}
}

/*
 * Static string hashing and encoding helpers. getMd5Str delegates to the shared MD5 instance m
 * through getNetBarHashCode. getMd5Str_old computes a digest with the JDK's MessageDigest and
 * renders it as uppercase hex. getBase64Code encodes UTF-8 bytes as Base64, and main prints
 * getMd5Str results beside expected lowercase hex strings for comparison by eye.
 */
package com._21cn.open.common.cipher;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import java.util.Base64;

public class Md5Tool {
	
	public static MD5 m = new MD5();
	
	public static String getMd5Str_old(String plainText) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// getBytes() without a charset uses the platform default, so non-ASCII input may hash
			// differently on different machines.
			md.update(plainText.getBytes());
			byte b[] = md.digest();

			int i;

			StringBuffer buf = new StringBuffer("");
			for (int offset = 0; offset < b.length; offset++) {
				// Java bytes are signed, so adding 256 maps e.g. -1 to 255, which prints as "ff".
				// Values below 16 get a leading zero, so each byte yields two hex digits.
				i = b[offset];
				if (i < 0)
					i += 256;
				if (i < 16)
					buf.append("0");
				buf.append(Integer.toHexString(i));
			}

			return buf.toString().toUpperCase();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			// Callers get this sentinel text instead of an exception when the algorithm is
			// unavailable.
			return "error md5!";
		}
	}
	public static String getMd5Str(String plainText) {
		return m.getNetBarHashCode(plainText);
	}
	
	/**
	 * 对字符串进行BASE64编码
	 * 
	 * @param src
	 * @return
	 */
	public static String getBase64Code(String src) {
		String base64CodeStr = "";
		try {
			byte[] SourceData = src.getBytes("UTF8");
			base64CodeStr = Base64.getEncoder().encodeToString(SourceData);
			return base64CodeStr;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			System.out.println("Md5Tool UnsupportedEncodingException");
		}
		// Reached only when the encoding is rejected, so callers must handle null.
		return null;
	}
	
	public static void main(String[] args) throws UnsupportedEncodingException {

		
		System.out.println("a-------------------------------------");
		System.out.println(getMd5Str("a").toLowerCase());
		System.out.println("0cc175b9c0f1b6a831c399e269772661");
		
		System.out.println();
		System.out.println("abc-------------------------------------");
		System.out.println(getMd5Str("abc").toLowerCase());
		System.out.println("900150983cd24fb0d6963f7d28e17f72");
		
		System.out.println();
		System.out.println("message digest-------------------------------------");
		System.out.println(getMd5Str("message digest").toLowerCase());
		System.out.println("f96b697d7cb7938d525a2f31aaf161d0");
		
		System.out.println();
		System.out.println("abcdefghijklmnopqrstuvwxyz-------------------------------------");
		System.out.println(getMd5Str("abcdefghijklmnopqrstuvwxyz").toLowerCase());
		System.out.println("c3fcd3d76192e4007dfb496cca67e13b");
		
		
		System.out.println();
		System.out.println();
		String temp = "001231000010open film service1237198547222gdnetbar2009ys21cn";
		System.out.println("temp="+temp);
		System.out.println("5286153DE2E40828AD011577BDED3BDE");
		System.out.println(getMd5Str("!@#$$%^&**(()_+;:'<>?,."));
	}
}

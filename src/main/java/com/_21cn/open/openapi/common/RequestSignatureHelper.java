/*
 * Computes request signatures over appId, clientType, format, version and paras, joined in the
 * same order RequestParasUtil.setParas uses, so the sign built there can be recomputed from the
 * request parameters.
 */
package com._21cn.open.openapi.common;

import com._21cn.open.common.cipher.ByteFormat;
import com._21cn.open.common.cipher.MACTool;
import com._21cn.open.common.cipher.StringUtil;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RequestSignatureHelper
{
private static Log log = LogFactory.getLog(RequestSignatureHelper.class);
	
	
	/**
	 * Same computation as RequestParasUtil.generateHmacSignature; it returns null when any step
	 * fails.
	 */
	public static String generateBase64HmacSignature(String plainText,String appSecret) {
		
		
		String signature = null;
		try {
			log.info("plainText-generateBase64HmacSignature:"+plainText);
			byte[] data = StringUtil.hex2Bytes(ByteFormat.toHex(plainText.getBytes()));
			byte[] key = StringUtil.hex2Bytes(ByteFormat.toHex(appSecret.getBytes()));
			signature = MACTool.encodeHmacSHA1(data, key);
			log.info("signature-generateHmacSignature:"+signature);
			
		} catch (Exception ex) {
			ex.printStackTrace();
			log.error(ex);
		}
		return signature;
	}
	
	
	public static String generateRequestSignature(HttpServletRequest request,String appSecret){
		
		String signature ="";
		try
		{
			String appId = request.getParameter("appId");
			String clientType = request.getParameter("clientType");
			String format = request.getParameter("format");
			String version = request.getParameter("version");
			String paras = request.getParameter("paras");
			
			// A missing parameter adds the literal text null, and the pieces have no separator
			// between them.
			String sigPlainText = appId+clientType+format+version+paras;
			
			log.info("plainText-generateBase64HmacSignature:"+sigPlainText);
			byte[] data = StringUtil.hex2Bytes(ByteFormat.toHex(sigPlainText.getBytes()));
			byte[] key = StringUtil.hex2Bytes(ByteFormat.toHex(appSecret.getBytes()));
			signature = MACTool.encodeHmacSHA1(data, key);
			log.info("signature-generateHmacSignature:"+signature);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			log.error(ex);
		}
		// Unlike generateBase64HmacSignature, this returns an empty string rather than null when
		// any step fails.
		return signature;
	}
	
	/**
	 * Prints the signature of a fixed sample plain text.
	 */
	public static void main(String args[]){
		String  plainText = "test1jsonv1.0B3BDD29418234190B38396190FE2F10BAC6A25ABB06E1AFD58527FA7510CC9DAF3D51F3A4C0681513B23CB8A04C1B16E5F9BD514";
		String appSecret = "APP_SECRET";
		String  signature = generateBase64HmacSignature(plainText, appSecret);
		System.out.println(signature);
		
	}
}

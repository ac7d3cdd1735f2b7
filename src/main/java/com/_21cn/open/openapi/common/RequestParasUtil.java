/*
 * Builds a signed client request. setParas encrypts the given parameters into one paras value,
 * replaces the map's contents with appId, version, clientType, format and paras, and adds a sign
 * computed over those fields with the app secret. parseXXTeaParasData reverses the encryption, and
 * getDataFromOpenAPIServer posts the finished map. setParas clears everything else in the map, so
 * it must receive only the business parameters.
 */
package com._21cn.open.openapi.common;

import com._21cn.open.common.cipher.ByteFormat;
import com._21cn.open.common.cipher.MACTool;
import com._21cn.open.common.cipher.StringUtil;
import com._21cn.open.common.cipher.WebUtil;
import com._21cn.open.common.cipher.XXTea;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RequestParasUtil {

	private static Log log = LogFactory.getLog(RequestParasUtil.class);
	/**
	 * Shared by every getTimeStamp call; the method is synchronized, so two threads never use the
	 * formatter at once.
	 */
	private static SimpleDateFormat sdf = null;
	
	/**
	 * Joins entries as name=value& in the map's iteration order and appends timeStamp when it is
	 * absent, so {a=1} becomes a=1&timeStamp= followed by the time as yyyy-MM-dd HH:mm:ss; a map
	 * that already holds timeStamp leaves a trailing &.
	 */
	private static String generateXXTeaParasData(Map<String,String> requestData,String appSecret)
	{
		try
		{
			StringBuffer xxTeaText =  new StringBuffer();
			if(requestData!=null&&requestData.size() >=1)
			{
				for(Map.Entry<String, String>  entry:requestData.entrySet()){
					String  name = entry.getKey().toString();
					String value  = entry.getValue();
					xxTeaText.append(name+"=" +value+"&");
				}
				if(!requestData.containsKey("timeStamp")){
					xxTeaText.append("timeStamp="+getTimeStamp());
				}
			}else {
				// A null or empty map yields null, which setParas then stores as paras and signs
				// as the text null.
				return null;
			}
			return XXTea.encrypt(xxTeaText.toString(), "UTF-8", StringUtil.toHex(appSecret.getBytes()));
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			log.error(ex);
		}
		return null;
	}
	
	public static Map<String,String> parseXXTeaParasData(String xxTeaText,String appSecret) throws Exception{
		
		Map<String,String> requestDataMap = null;
		try {
			
			log.info("xxteaPlainText-parseXXTeaParasData:"+xxTeaText);
			String plainParasText = XXTea.decrypt(xxTeaText, "UTF-8", StringUtil.toHex(appSecret.getBytes()));
			//解密后的参数值(验证码、手机号、支付数据等)不写入日志,只记参数名
			log.info("xxteaCipher-parseXXTeaParasData:"+plainParasText.replaceAll("=[^&]*", "=***"));
			requestDataMap = WebUtil.splitParameters(plainParasText);

			return requestDataMap;

		} catch (Exception ex) {
			ex.printStackTrace();
			log.error(ex);
		}
		throw new Exception("XXTea-decypt-error");
	}
	
	
	
public static synchronized String getTimeStamp() {
	sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	return sdf.format(new Date());
}
	
	
	public static String generateHmacSignature(String plainText,String appSecret) {
		
		
		String signature = null;
		try {
			log.info("plainText-generateBase64HmacSignature:"+plainText);
			byte[] data = StringUtil.hex2Bytes(ByteFormat.toHex(plainText.getBytes()));
			byte[] key = StringUtil.hex2Bytes(ByteFormat.toHex(appSecret.getBytes()));
			signature = MACTool.encodeHmacSHA1(data, key);
			log.info("hmacSigature-generateBase64HmacSignature:"+signature);
			
		} catch (Exception ex) {
			ex.printStackTrace();
			log.error(ex);
		}
		return signature;
	}
	
	public static void setParas(Map<String,String> requestData,
			String appId,String appSecret,
			String version,String format,String clientType){
		
		if(requestData==null){
			log.error("参数错误");
			return;
		}
		// These early returns leave the map untouched; a null appSecret is not checked here, and
		// both helpers below catch its failure and return null.
		if(appId==null ||version==null ||clientType==null ){
			log.error("appId or version or clientType can not null");
			return;
		}
		
		format = format==null?"json":format;
		
		// Encryption has to happen before clear, which would otherwise discard the parameters
		// being encrypted.
		String cipherParas  = generateXXTeaParasData(requestData,appSecret);
		requestData.clear();
		requestData.put("appId", appId);
		requestData.put("version", version);
		requestData.put("clientType", clientType);
		requestData.put("format", format);
		requestData.put("paras",cipherParas);
		
		
		// The fields are joined with no separator in the order appId, clientType, format, version,
		// paras, the same order generateRequestSignature reads them; for example a1, 1, json, v1.0
		// and C0 give a11jsonv1.0C0.
		String plainSig =appId+clientType+format+version+cipherParas;
		
		
		String  sign = generateHmacSignature(plainSig,appSecret);
		requestData.put("sign", sign);
	}
	
	public static  String   getDataFromOpenAPIServer(String apiUrl,Map<String, String> parameters){
		
		return  ReqeustParasParseHelper.getDataFromOpenAPIServer(apiUrl, parameters);
	}
	
}

/*
 * Handles encrypted request parameters and posts to backend servers. parseXXTeaParasData decrypts
 * the paras text with the app secret and splits it into a map, and its overload merges that map
 * over the plain parameters. generateXXTeaParasData does the reverse encryption, and the two
 * getData methods post a map through HttpClientTool and return the reply text. Failures are
 * logged; decryption turns them into one generic exception, and the others return null.
 */
package com._21cn.open.openapi.common;

import com._21cn.framework.util.StringUtil;
import com._21cn.open.common.cipher.WebUtil;
import com._21cn.open.common.cipher.XXTea;
import com._21cn.open.common.util.HttpClientTool;

import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ReqeustParasParseHelper {
	
	private static Log log = LogFactory.getLog(ReqeustParasParseHelper.class);
	
	public static Map<String,String> parseXXTeaParasData(String xxTeaText,String appSecret) throws Exception{
		
		Map<String,String> requestDataMap = null;
		try {
			
			log.info("xxteaPlainText-parseXXTeaParasData:"+xxTeaText);
			// The key passed is the hex form of the secret's bytes in the platform default
			// charset.
			String plainParasText = XXTea.decrypt(xxTeaText, "UTF-8", StringUtil.toHex(appSecret.getBytes()));
			//解密后的参数值(验证码、手机号、支付数据等)不写入日志,只记参数名
			log.info("xxteaCipher-parseXXTeaParasData:"+plainParasText.replaceAll("=[^&]*", "=***"));
			requestDataMap =WebUtil.splitParameters(plainParasText);

			return requestDataMap;

		} catch (Exception ex) {
			ex.printStackTrace();
			log.error(ex);
		}
		// Reached only after an exception, because the try returns on success; the original cause
		// is logged but not attached.
		throw new Exception("XXTea-decypt-error");
	}
	
	//解密客戶端傳輸的XXTea的加密字串之引數，並且覆蓋客户端传递过来与之同名的参数
	public static void   parseXXTeaParasData(String xxTeaText,String appSecret,Map<String,String> requestDataMap) throws Exception{
		// A decryption failure is thrown here before the target map is touched, leaving it
		// unchanged.
		Map<String,String> dataMap = parseXXTeaParasData(xxTeaText,appSecret);
		
		Set<String> paraSet = dataMap.keySet();
		
		for(String key:paraSet){
			requestDataMap.put(key, dataMap.get(key));
		}
	
	}
	
	
	public static String generateXXTeaParasData(String xxTeaText,String appSecret)
	{
		try
		{
			return XXTea.encrypt(xxTeaText, "UTF-8", StringUtil.toHex(appSecret.getBytes()));
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			log.error(ex);
		}
		return null;
	}
	

	public static  String   getDataFromInnerServer(String apiUrl,Map<String, String> parameters){

		try{
			//获取到sdk参数后，对其sign,version,paras进行清空，制造成一个干净的APIKEYServer请求
			parameters.remove("sign");
			parameters.remove("version");
			parameters.remove("paras");
			
			long time1 = System.currentTimeMillis();
			
			log.debug("getDataFromInnerServer-start:"+apiUrl);
			String resultStr = HttpClientTool.postPage(apiUrl, parameters);
			long time2 = System.currentTimeMillis();
			
			log.debug("getDataFromInnerServer-"+apiUrl+",cost="+(time2-time1));
			return  resultStr;
		}catch(Exception ex){
			log.error("getDataFromInnerServer-exception:"+ex);
			ex.printStackTrace();
		}
		// Any exception, including one from a null map, ends here, and the caller receives null
		// instead of a reply.
		return null;
	}
	public static  String   getDataFromOpenAPIServer(String apiUrl,Map<String, String> parameters){

		try{
			String resultStr = HttpClientTool.postPage(apiUrl, parameters);
			
			return  resultStr;
		}catch(Exception ex){
			log.error("getDataFromInnerServer-exception:"+ex);
			ex.printStackTrace();
		}
		return null;
	}	
	
	public static void main(String args[]){
		String plainText = "channelId=2&money=1&spBillno=1&userName=testuser&productName=productName&notifyUrl=http://www.baidu.com";
		String appSecret = "APP_SECRET";
		String cipherTest = generateXXTeaParasData(plainText,appSecret);
		System.out.println(cipherTest);
	}
}

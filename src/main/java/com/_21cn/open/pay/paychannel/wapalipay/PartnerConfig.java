/*
 * Holds the settings for the WAP payment channel: the partner ID and key are read once, when the
 * class loads, from the "orders" resource bundle, and loading fails if that bundle or either key
 * is missing.
 */
package com._21cn.open.pay.paychannel.wapalipay;

/**
 * 企业配置信息
 *
 */
public class PartnerConfig {
	//合作伙伴ID 
	public static final String PARTNER = java.util.ResourceBundle.getBundle("orders").getString("alipay.wap.partner"); 
	//商户的密钥
	public static final String KEY = java.util.ResourceBundle.getBundle("orders").getString("alipay.wap.key");
	//签名方式 
	public static final String SECID = "MD5";
	public static final String SELLER = "seller@merchant.example";

	public static String WAP_PAY_URL = "https://wappaygw.alipay.com/service/rest.htm";
	
	
	public static final String WAP_NOTIFY = "/wap/alipay/notify.do";
	public static final String WAP_RETURN_URL="/wap/alipay/callBack.do";
	
	
	//字符编码格式
	public static String INPUT_CHARSET = "UTF-8"; 
	//签名方式
    public static String SIGN_TYPE = "MD5";

}

/*
 * Holds fixed HTTP endpoint URLs for the verification-code, authentication, message-sending,
 * balance, permit and pay-type services. Constants_Test declares the same ten field names with
 * other addresses, so the two classes match member for member.
 */
package com._21cn.open.message;

/**
 * 线上环境的参数定义
 * 
 * 
 */
public class Constants_Online {
	/**
	 * The agent-path URLs use one host on the default HTTP port, while the three send-message URLs
	 * below use a second host.
	 */
	public static final String issueVerifyCodeUrl="http://203.0.113.67/agent/SMVerifyCodeService"; //代理发送短信Url
	public static final String activeVerifyCodeUrl="http://203.0.113.67/agent/userSMVerifyCodeActiveService";//短信确权Url
	public static final String authenUrl="http://203.0.113.67/agent/authentification"; //认证Url
	public static final String sendMsgPassportUrl="http://203.0.113.65/passport/userAOMTSMService"; //passport方式集团发送短信Url
	public static final String sendMsgOurUrl="http://203.0.113.65/application/smsService"; //应用提供短信集团发送短信Url
	public static final String sendMsgAllUrl="http://203.0.113.65/application/sysSmsService"; //应用提供短信系统号码发送短信Url
	
	/**
	 * These queries go back to the same host as the verification and authentication URLs above.
	 */
	public static final String queryMsgCountUrl="http://203.0.113.67/agent/userQueryUMBalance";   //通过pc查询短信余额
	public static final String queryPermitUrl="http://203.0.113.67/agent/UserPermitQueryService";//查询代开标识
	public static final String queryPayTypeUrl="http://203.0.113.67/agent/UserQueryPayTypeService";//查询上网支付方式
	public static final String openPermitUrl="http://203.0.113.67/agent/UserPermitOpenService"; //代开标识


}

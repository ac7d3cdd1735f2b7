/*
 * Holds the same ten endpoint URL constants as Constants_Online, under identical field names and
 * identical paths, but with every URL pointing at a single host on port 8180. Code that names one
 * class's fields can use the other's without changing the field names.
 */
package com._21cn.open.message;

/**
 * 测试环境的参数定义
 * 
 * 
 */
public class Constants_Test {
	/**
	 * All ten URLs share this host and port, unlike the online set, which splits the agent and
	 * send-message services across two hosts.
	 */
	public static final String issueVerifyCodeUrl="http://203.0.113.85:8180/agent/SMVerifyCodeService"; //代理发送短信验证码Url
	public static final String activeVerifyCodeUrl="http://203.0.113.85:8180/agent/userSMVerifyCodeActiveService";//短信确权Url
	public static final String authenUrl="http://203.0.113.85:8180/agent/authentification"; //认证Url
	/**
	 * The send-message paths keep the passport and application prefixes used in the online set.
	 */
	public static final String sendMsgPassportUrl="http://203.0.113.85:8180/passport/userAOMTSMService"; //passport方式集团发送短信Url
	public static final String sendMsgOurUrl="http://203.0.113.85:8180/application/smsService"; //应用提供短信集团发送短信Url
	public static final String sendMsgAllUrl="http://203.0.113.85:8180/application/sysSmsService"; //应用提供短信系统号码发送短信Url
	
	public static final String queryMsgCountUrl="http://203.0.113.85:8180/agent/userQueryUMBalance";   //通过pc查询短信余额
	public static final String queryPermitUrl="http://203.0.113.85:8180/agent/UserPermitQueryService";//查询代开标识
	public static final String queryPayTypeUrl="http://203.0.113.85:8180/agent/UserQueryPayTypeService";//查询上网支付方式
	public static final String openPermitUrl="http://203.0.113.85:8180/agent/UserPermitOpenService"; //代开标识
}

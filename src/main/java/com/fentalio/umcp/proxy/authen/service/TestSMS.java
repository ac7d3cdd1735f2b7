/*
 * Sends one SMS through the passport message service. main uses a fixed sender, recipient and
 * text, while passportMegInterf takes the source number, the recipient list and the message as
 * arguments. Both fetch a token, derive two timestamps from a single Date, fill a
 * SendUserAOMTSMRequest field by field, call UserAOMTSMServiceProxy and print the result code and
 * error description. Any exception, including a failed call, is printed and not rethrown, so the
 * caller sees only standard output.
 */
package com.fentalio.umcp.proxy.authen.service;

import com._21cn.framework.util.DateUtil;
import com.fentalio.umcp.proxy.passport.service.SendUserAOMTSMRequest;
import com.fentalio.umcp.proxy.passport.service.SendUserAOMTSMResponse;
import com.fentalio.umcp.proxy.passport.service.UserAOMTSMServiceProxy;
import com._21cn.open.message.util.MessageUtil;

import java.util.Date;

public class TestSMS {
	public static void main(String[] args) {
		try {
			String smsSendUrl = "http://203.0.113.1:8180/application/sysSmsService";
			
			// A single Date feeds both the millisecond timestamp and the minute-precision atTime,
			// so both describe the same instant.
			Date date = new Date();
			//接入方时间戳。
			String timeStamp = DateUtil.formatDate(date,"yyyy-MM-dd HH:mm:ss.SSS");
			
			
			//TokenCODE 获取
			String token = MessageUtil.getToken();
			
			// Same instant truncated to minutes, sent below as the request's atTime.
			String atTime = DateUtil.formatDate(date,"yyyy-MM-dd HH:mm");
			// Prints only whether a token was obtained, never its value.
			System.out.println("token obtained=" + (token != null));
			// Passing the URL here makes the proxy write it onto the stub, replacing the locator's
			// default address.
			UserAOMTSMServiceProxy sendProxy = new UserAOMTSMServiceProxy(smsSendUrl);
			SendUserAOMTSMRequest smsRequest = new SendUserAOMTSMRequest();
						
			smsRequest.setSenderSysID("180");// 发送系统ID
			smsRequest.setPrefixNum("180");// 主户号码
			smsRequest.setChargePUserID("20000000000");// 计费用户ID
			smsRequest.setChargePassport("13900000000@189.cn");// 计费用户名
			smsRequest.setPuserType(0);// 计费用户类型
			smsRequest.setChargeAccountType("00");// 用户付费类型
			smsRequest.setNeedValidateChargeUserSMDNBinding(0);// 是否需要验证被计费用户和主叫号码的绑定关系
			smsRequest.setAllowChangeSourceSMDN(0);// 是否可能修改主显号码
			smsRequest.setSourceSMDN("13900000000");// 发送主显号码
			// A one-element recipient array; passportMegInterf takes the whole array from its
			// caller instead.
			smsRequest.setDestTermMDN(new String[] { "13900000000" });// 接收号码
			smsRequest.setDataCoding("UTF8");// 短信内容编码
			smsRequest.setDefaultSignature(0);// 是否使用默认签名或其它签名标识
			smsRequest.setMessageContent("gfdgdfg");// 短信内容
			smsRequest.setScheduled(0);// 是否定时发送
			smsRequest.setDistribute(0);
			
			smsRequest.setAtTime(atTime);
			smsRequest.setAllowFee(2);//是否需扣费
			smsRequest.setNeedReport(0);//是否需要状态报告
			smsRequest.setNeedBill(1);
			
			smsRequest.setUserClientIP("203.0.113.2");
			smsRequest.setTimeStamp(timeStamp);			
			
			// If the proxy could not obtain a stub, this call throws NullPointerException, which
			// the catch below prints like any other failure.
			SendUserAOMTSMResponse smsResponse = sendProxy.sendUserUMAOMTSM(token, smsRequest);
			// A null response would throw here and is caught the same way.
			System.out.println(smsResponse.getResult() + ",#"
					+ smsResponse.getErrorDescription());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Builds the same request as main, except that the sender number, the charge passport, the
	 * recipients and the content come from the arguments and a different service URL is used; it
	 * returns nothing.
	 */
	public static void passportMegInterf(String sourceNum, String destNums[], String message) {
		try {
			String smsSendUrl = "http://10.235.178.65/passport/userAOMTSMService";
			
			Date date = new Date();
			//接入方时间戳。
			String timeStamp = DateUtil.formatDate(date,"yyyy-MM-dd HH:mm:ss.SSS");
			//TokenCODE 获取
			String token = MessageUtil.getToken();
			
			String atTime = DateUtil.formatDate(date,"yyyy-MM-dd HH:mm");
			System.out.println("token obtained=" + (token != null));
			UserAOMTSMServiceProxy sendProxy = new UserAOMTSMServiceProxy(smsSendUrl);
			SendUserAOMTSMRequest smsRequest = new SendUserAOMTSMRequest();
						
			smsRequest.setSenderSysID("180");// 发送系统ID
			smsRequest.setPrefixNum("180");// 主户号码
			smsRequest.setChargePUserID("20000000000");// 计费用户ID
			// The charge passport is sourceNum followed by the same suffix main uses, so passing
			// main's sender number reproduces main's charge passport.
			smsRequest.setChargePassport(sourceNum + "@189.cn");// 计费用户名
			smsRequest.setPuserType(0);// 计费用户类型
			smsRequest.setChargeAccountType("00");// 用户付费类型
			smsRequest.setNeedValidateChargeUserSMDNBinding(0);// 是否需要验证被计费用户和主叫号码的绑定关系
			smsRequest.setAllowChangeSourceSMDN(0);// 是否可能修改主显号码
			smsRequest.setSourceSMDN(sourceNum);// 发送主显号码
			smsRequest.setDestTermMDN(destNums);// 接收号码
			smsRequest.setDataCoding("UTF8");// 短信内容编码
			smsRequest.setDefaultSignature(0);// 是否使用默认签名或其它签名标识
			smsRequest.setMessageContent(message);// 短信内容
			smsRequest.setScheduled(0);// 是否定时发送
			smsRequest.setDistribute(0);
			
			smsRequest.setAtTime(atTime);
			smsRequest.setAllowFee(2);//是否需扣费
			smsRequest.setNeedReport(0);//是否需要状态报告
			smsRequest.setNeedBill(1);
			
			smsRequest.setUserClientIP("203.0.113.2");
			smsRequest.setTimeStamp(timeStamp);			
			
			SendUserAOMTSMResponse smsResponse = sendProxy.sendUserUMAOMTSM(token, smsRequest);
			// Result and error description are only printed; nothing is returned to the caller.
			System.out.println(smsResponse.getResult() + ",#"
					+ smsResponse.getErrorDescription());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}

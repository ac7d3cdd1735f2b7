/*
 * Sends SMS through a SOAP SendSms web service and turns the outcome into an IsagReturnResult. The
 * constructor binds the service proxy to the given address and sets default charging data. Each
 * SendSms call then normalizes every destination number with FormatMsisdn, sets the service code
 * on that shared charging object, attaches a fresh correlator and the receipt endpoint, and
 * returns either the gateway's request identifier or the error details.
 */
package com._21cn.open.message.tool;

import cn.com.chinatelecom.www.schema.ctcc.common.v2_1.ChargingInformation;
import cn.com.chinatelecom.www.schema.ctcc.common.v2_1.ServiceException;
import cn.com.chinatelecom.www.schema.ctcc.common.v2_1.SimpleReference;
import cn.com.chinatelecom.www.wsdl.ctcc.sms.send.v2_1._interface.SendSms;
import cn.com.chinatelecom.www.wsdl.ctcc.sms.send.v2_1.service.SendSmsServiceLocator;

import java.math.BigDecimal;
import java.util.UUID;

import org.apache.axis.types.URI;

/**
 * 短信
 */
public class IsagSMS {
	
	/**
	 * SendSms WebService location
	 */
	private String SendSms_address = "http://localhost:8080/op/sms/SendSms";

	/**
	 * Created once in the constructor, and the proxy obtained from it is reused by every send.
	 */
	private SendSmsServiceLocator ssl;

	private SendSms sendSms;

	/**
	 * 定义变量保存发送短信回执地址的相关信息
	 */
	private String receiptRequestUrl = "";
	/**
	 * Placed in every receipt request alongside the receipt URL.
	 */
	private String receiptRequestInterfaceName = "notifySmsDeliveryReception";

	/**
	 * 定义变量保存发送短信时的默认资费信息
	 */
	private ChargingInformation chargingInformation = new ChargingInformation();

	/**
	 * 构造函数
	 * 
	 * @param ws_address
	 *            短信服务地址
	 * @param receiptrequesturl
	 *            回执地址
	 */
	public IsagSMS(String ws_address, String receiptrequesturl) throws java.net.MalformedURLException,
			ServiceException, javax.xml.rpc.ServiceException {
		// Replaces the field's initial address before the proxy is created, so that initial value
		// is never used.
		SendSms_address = ws_address;
		ssl = new SendSmsServiceLocator();
		this.receiptRequestUrl = receiptrequesturl;
		sendSms = ssl.getSendSms(new java.net.URL(SendSms_address));
		// Defaults are applied once: description "Free", amount 1 and currency "0"; only the code
		// changes later, on each send.
		chargingInformation.setDescription("Free");
		chargingInformation.setAmount(new BigDecimal(1));
		chargingInformation.setCurrency("0");
	}

	/**
	 * 发送短信
	 * 
	 * @param sendnum
	 *            发送者服务代码
	 * @param destnums
	 *            接收者的电话号码，多个以逗号分隔
	 * @param message
	 *            短信内容
	 * @param productid
	 * @param serviceid
	 *            业务分类标识
	 * @return IsagReturnResult
	 */
	public IsagReturnResult SendSms(String sendnum, String destnums, String message, String productid, String serviceid) {
		try {
			String[] destnum = destnums.split(",");
			URI[] addresses = new URI[destnum.length];
			for (int i = 0; i < destnum.length; i++) {
				addresses[i] = new URI(FormatMsisdn(destnum[i].trim()));
			}

			// Overwrites the code on the single charging object used by every send of this
			// instance.
			chargingInformation.setCode(serviceid);

			SimpleReference receiptRequest = new SimpleReference();
			// The same value goes into both the receipt request and the returned result, which
			// links the two.
			String Correlator = getCorrelator();
			receiptRequest.setCorrelator(Correlator);
			receiptRequest.setInterfaceName(receiptRequestInterfaceName);
			receiptRequest.setEndpoint(new URI(receiptRequestUrl));

			IsagReturnResult result = new IsagReturnResult();
			result.RequestIdentifier = sendSms.sendSms(addresses, sendnum, chargingInformation, message, receiptRequest);
			result.Correlator = Correlator;
			return result;
		} catch (ServiceException e) {
			// 网关拒绝
			IsagReturnResult result = new IsagReturnResult();
			// A gateway rejection is returned rather than thrown, carrying the gateway's message
			// id, text and variables.
			result.MessageId = e.getMessageId();
			result.Text = e.getText();
			result.Variables = e.getVariables();
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			IsagReturnResult result = new IsagReturnResult();
			// Any other failure, including a number that cannot be parsed as a URI, yields
			// MessageId "-1".
			result.MessageId = "-1";
			result.Text = "Unkonw error";
			result.Variables = new String[1];
			result.Variables[0] = "Unkonw error";
			return result;
		}
	}

	/**
	 * 将号码统一格式化为“tel:+”的格式
	 * 
	 * @param msisdn
	 *            待转换的号码
	 * @return 转换后的号码
	 */
	private static String FormatMsisdn(String msisdn) {
		msisdn = msisdn.toLowerCase();

		// The number is lower-cased first so "TEL:" counts as "tel:"; an 11-character number with
		// neither +86 nor a tel: prefix becomes tel:+86 followed by the number.
		if (!(msisdn.indexOf("+86") >= 0 || msisdn.indexOf("tel:") == 0) && msisdn.length() == 11) {
			msisdn = "tel:+86" + msisdn;
		} else if (msisdn.indexOf("86") == 0 && msisdn.indexOf("tel:") != 0 && msisdn.length() == 13) {
			msisdn = "tel:+" + msisdn;
		} else if (msisdn.indexOf("+86") == 0 && msisdn.length() == 14) {
			msisdn = "tel:" + msisdn;
		}

		return msisdn;
	}

	/**
	 * 生成调用批次号，每次发送各不相同
	 */
	private static String getCorrelator() {
		// Takes a random UUID's 32 hex digits with the hyphens removed.
		return UUID.randomUUID().toString().replace("-", "");
	}

}

/*
 * Sends a ringtone, passed as a string, to one recipient through the SendSms web service. The port
 * and a default "Free" charging record are set up in the constructor. Each send writes the service
 * id into the record, attaches a receipt reference with a new correlator and the configured
 * receipt endpoint, and formats the destination as tel:+86. The request identifier and correlator
 * come back in an IsagReturnResult. Failures are converted into an error result rather than
 * rethrown.
 */
package com._21cn.open.message.tool;

import cn.com.chinatelecom.www.schema.ctcc.common.v2_1.ChargingInformation;
import cn.com.chinatelecom.www.schema.ctcc.common.v2_1.SimpleReference;
import cn.com.chinatelecom.www.schema.ctcc.sms.v2_1.SmsFormat;
import cn.com.chinatelecom.www.wsdl.ctcc.sms.send.v2_1._interface.SendSms;
import cn.com.chinatelecom.www.wsdl.ctcc.sms.send.v2_1.service.SendSmsServiceLocator;

import java.math.BigDecimal;
import java.util.UUID;

import org.apache.axis.types.URI;

/**
 * 彩铃
 */
public class IsagSendSmsRingTone {
	
	/**
	 * SendSms WebService location
	 */
	private String SendSms_address = "http://localhost:8080/op/sms/SendSms";

	private SendSmsServiceLocator ssl;

	private SendSms sendSmsRingTone;

	/**
	 * 定义变量保存发送短信回执地址的相关信息
	 */
	private String receiptRequestUrl = "";
	/**
	 * Operation name given to the service for delivery receipts that arrive at receiptRequestUrl.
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
	public IsagSendSmsRingTone(String ws_address, String receiptrequesturl) throws java.net.MalformedURLException,
			cn.com.chinatelecom.www.schema.ctcc.common.v2_1.ServiceException, javax.xml.rpc.ServiceException {
		SendSms_address = ws_address;
		ssl = new SendSmsServiceLocator();
		this.receiptRequestUrl = receiptrequesturl;
		// Resolving the port in the constructor means an invalid service address is reported when
		// the object is created, not on the first send.
		sendSmsRingTone = ssl.getSendSms(new java.net.URL(SendSms_address));
		chargingInformation.setDescription("Free");
		chargingInformation.setAmount(new BigDecimal(1));
		chargingInformation.setCurrency("0");
	}

	@SuppressWarnings("unused")
	public void SetChargingInformation(ChargingInformation charginginformation) {
		chargingInformation = charginginformation;
	}

	/**
	 * 发送彩铃
	 * 
	 * @param sendnum
	 *            发送者的电话号码
	 * @param destnum
	 *            接收者的电话号码
	 * @param ringtone
	 *            彩铃
	 * @param smsFormat
	 * @param productid
	 * @param serviceid
	 * @return IsagReturnResult
	 */
	public IsagReturnResult SendSmsRingTone(String sendnum, String destnum,String ringtone,SmsFormat smsFormat,String productid,String serviceid) {
		try {
			URI sender = null;

			sender = new URI();

			FormatMsisdn(destnum);

			// The same charging object is reused across sends, so its code always reflects the
			// most recent call.
			chargingInformation.setCode(serviceid);

			SimpleReference receiptRequestSimpleReference = new SimpleReference();

			{
				String Correlator = getCorrelator();
				receiptRequestSimpleReference.setCorrelator(Correlator);
				receiptRequestSimpleReference.setInterfaceName(receiptRequestInterfaceName);
				// If URI cannot parse the receipt URL, the exception jumps to the catch and no
				// ringtone is sent.
				receiptRequestSimpleReference.setEndpoint(new URI(receiptRequestUrl));
			}

			IsagReturnResult result = new IsagReturnResult();
			result.RequestIdentifier = sendSmsRingTone.sendSmsRingtone(new URI[] { new URI(FormatMsisdn(destnum)) }, sendnum,
					chargingInformation, ringtone, smsFormat, receiptRequestSimpleReference);
			result.Correlator = receiptRequestSimpleReference.getCorrelator();
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			IsagReturnResult result = new IsagReturnResult();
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
		// Examples: an 11-digit 13800000000 becomes tel:+8613800000000, 8613800000000 (13
		// characters) becomes tel:+8613800000000, and +8613800000000 (14 characters) becomes
		// tel:+8613800000000. Other inputs are only lowercased. A null number throws
		// NullPointerException.
		msisdn = msisdn.toLowerCase();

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
		// A dashless UUID of 32 hex characters, which is unique per send and links the receipt
		// back to this request.
		return UUID.randomUUID().toString().replace("-", "");
	}

}

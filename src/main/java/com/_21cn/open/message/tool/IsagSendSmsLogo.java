/*
 * Sends a logo (image) message to one recipient through the SendSms web service. The constructor
 * resolves the service port from the given address and fills a default charging record. Each send
 * writes the service id into that record and builds a receipt reference with a fresh correlator
 * that points at the receipt URL. It then normalises the destination to tel:+86 form and returns
 * the request identifier together with the correlator. Every failure is caught and turned into an
 * error result instead of being thrown.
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
 * 黑白彩信
 */
public class IsagSendSmsLogo {
	
	/**
	 * SendSms WebService location
	 */
	private String SendSms_address = "http://localhost:8080/op/sms/SendSms";

	private SendSmsServiceLocator ssl;

	private SendSms sendSmslogo;

	/**
	 * 定义变量保存发送短信回执地址的相关信息
	 */
	private String receiptRequestUrl = "";
	/**
	 * Interface name passed to the service so that delivery receipts are sent to receiptRequestUrl
	 * under this operation.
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
	public IsagSendSmsLogo(String ws_address, String receiptrequesturl) throws java.net.MalformedURLException,
			cn.com.chinatelecom.www.schema.ctcc.common.v2_1.ServiceException, javax.xml.rpc.ServiceException {
		SendSms_address = ws_address;
		ssl = new SendSmsServiceLocator();
		this.receiptRequestUrl = receiptrequesturl;
		// The port is resolved once here, so a bad address makes construction fail with
		// MalformedURLException rather than failing at send time.
		sendSmslogo = ssl.getSendSms(new java.net.URL(SendSms_address));
		chargingInformation.setDescription("Free");
		chargingInformation.setAmount(new BigDecimal(1));
		chargingInformation.setCurrency("0");
	}

	@SuppressWarnings("unused")
	public void SetChargingInformation(ChargingInformation charginginformation) {
		chargingInformation = charginginformation;
	}

	/**
	 * 发送彩信
	 * 
	 * @param sendnum
	 *            发送者服务代码
	 * @param destnum
	 *            接收者的电话号码
	 * @param image
	 *            图片内容
	 * @param smsFormat
	 * @param productid
	 * @param serviceid
	 *            业务分类标识
	 * @return IsagReturnResult
	 */
	public IsagReturnResult SendSmsLogo(String sendnum, String destnum,byte[] image,SmsFormat smsFormat,String productid,String serviceid) {
		try {
			URI sender = null;

			sender = new URI();

			FormatNumber(destnum);

			// The shared charging record is mutated on each send, so it keeps the service id of
			// the latest call.
			chargingInformation.setCode(serviceid);

			SimpleReference receiptRequestSimpleReference = new SimpleReference();

			{
				String Correlator = getCorrelator();
				receiptRequestSimpleReference.setCorrelator(Correlator);
				receiptRequestSimpleReference.setInterfaceName(receiptRequestInterfaceName);
				// A receipt URL that URI rejects throws here and is handled by the catch below, so
				// nothing is sent.
				receiptRequestSimpleReference.setEndpoint(new URI(receiptRequestUrl));
			}

			IsagReturnResult result = new IsagReturnResult();
			result.RequestIdentifier = sendSmslogo.sendSmsLogo(new URI[] { new URI(FormatNumber(destnum)) }, sendnum,
					chargingInformation, image, smsFormat, receiptRequestSimpleReference);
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
	 * @param formatNumber
	 *            待转换的号码
	 * @return 转换后的号码
	 */
	private static String FormatNumber(String formatNumber) {
		// Worked cases: 13800000000 becomes tel:+8613800000000; 8613800000000 gets "tel:+" added;
		// +8613800000000 gets "tel:" added. Any other shape, such as a 12-digit number, comes back
		// only lowercased. A null number throws NullPointerException, which the send's catch
		// handles.
		formatNumber = formatNumber.toLowerCase();

		if (!(formatNumber.indexOf("+86") >= 0 || formatNumber.indexOf("tel:") == 0)
				&& formatNumber.length() == 11) {
			formatNumber = "tel:+86" + formatNumber;
		} else if (formatNumber.indexOf("86") == 0 && formatNumber.indexOf("tel:") != 0
				&& formatNumber.length() == 13) {
			formatNumber = "tel:+" + formatNumber;
		} else if (formatNumber.indexOf("+86") == 0 && formatNumber.length() == 14) {
			formatNumber = "tel:" + formatNumber;
		}

		return formatNumber;
	}

	/**
	 * 生成调用批次号，每次发送各不相同
	 */
	private static String getCorrelator() {
		// A random UUID with its dashes removed gives 32 hex characters, so each send's receipt
		// can be matched to its own request.
		return UUID.randomUUID().toString().replace("-", "");
	}
	
}

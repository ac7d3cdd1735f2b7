/*
 * Spring controller under /sms that forwards text, ringtone and image sends, plus delivery-status
 * lookups, to ISAG tool classes. Each handler builds a fresh tool object from two URLs that are
 * read once from the "orders" resource bundle. Each send handler reads its request parameters,
 * calls the tool, and prints the outcome to standard output. It then hands the outcome to
 * returnResult, which writes the response body. A send counts as successful exactly when the
 * returned RequestIdentifier is non-null, and both the logging and returnResult use that same
 * test.
 */
package com._21cn.open.message.api;

import cn.com.chinatelecom.www.schema.ctcc.common.v2_1.ServiceException;
import cn.com.chinatelecom.www.schema.ctcc.sms.v2_1.DeliveryInformation;
import cn.com.chinatelecom.www.schema.ctcc.sms.v2_1.SmsFormat;

import com._21cn.framework.web.HttpRequestInfo;
import com._21cn.framework.web.controller.BaseController;
import com._21cn.open.common.util.PageDataResponseUtil;
import com._21cn.open.message.tool.IsagGetSmsDeliverStatus;
import com._21cn.open.message.tool.IsagReturnResult;
import com._21cn.open.message.tool.IsagSMS;
import com._21cn.open.message.tool.IsagSendSmsLogo;
import com._21cn.open.message.tool.IsagSendSmsRingTone;

import java.net.MalformedURLException;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/sms")
public class IsagSMSInnerAPIController extends BaseController{
	
	private Logger log = Logger.getLogger(this.getClass());
	
	//ISAG接口地址、短信回执接口地址
	private static final String ISAG_URL = java.util.ResourceBundle.getBundle("orders").getString("isag.sendSmsUrl");
	/**
	 * Both URLs are loaded during class initialization. A missing "orders" bundle or key throws
	 * MissingResourceException there, so the controller class cannot load.
	 */
	private static final String RECEIPT_URL = java.util.ResourceBundle.getBundle("orders").getString("isag.receiptUrl");
	
	public IsagSMSInnerAPIController(){
		super("/sms", "/sms");
	}
	
	/**
	 * This path is relative to the /sms class mapping, so the route is /sms/issueVerifyCode.do.
	 * The handler sends whatever text arrives in "message".
	 */
	public static final String SEND_SMS = "/issueVerifyCode.do";
	
	//ISAG 发送短信
	@RequestMapping(SEND_SMS)
	public String sendSMS(final HttpServletRequest request, final HttpServletResponse response, final ModelMap model) throws ServiceException, MalformedURLException, javax.xml.rpc.ServiceException{
		HttpRequestInfo reqInfo = new HttpRequestInfo(request);
		String sendnum = reqInfo.getParameter("sendnum");
		String destNums = reqInfo.getParameter("destMobileNums");
		String message = reqInfo.getParameter("message");
		String productionid = reqInfo.getParameter("productionid");
		String serviceid = reqInfo.getParameter("serviceid");
		
		//创建一个短信对象
		IsagSMS sms = new IsagSMS(ISAG_URL, RECEIPT_URL);
		// The success test on RequestIdentifier here matches the one in returnResult, so the
		// printed outcome and the response code always agree.
		IsagReturnResult result = sms.SendSms(sendnum, destNums, message, productionid, serviceid);
		if(result.RequestIdentifier != null){
			System.out.println("短信发送成功！");
			System.out.println("RequestIdentifier:"+ result.RequestIdentifier);
			System.out.println("Correlator:"+ result.Correlator);
		}else{
			System.out.println("短信发送失败！");
			System.out.println("MessageId:"+ result.MessageId);
			System.out.println("Text:"+ result.Text);
		}
		// "format" defaults to an empty string when absent. returnResult writes the body itself,
		// which is why the handler returns null instead of a view name.
		returnResult(response, reqInfo.getParameter("format", ""), "短信", result);
		
		return null;
	}
	
	public static final String SEND_RINGTONE = "/sendSmsRingTone.do";
	
	//ISAG 发送彩铃
	@RequestMapping(SEND_RINGTONE)
	public String sendSmsRingTone(final HttpServletRequest request, final HttpServletResponse response, final ModelMap model) throws ServiceException, MalformedURLException, javax.xml.rpc.ServiceException{
		HttpRequestInfo reqInfo = new HttpRequestInfo(request);
		String sendnum = reqInfo.getParameter("sendnum");
		String destNums = reqInfo.getParameter("destMobileNums");
		String ringtone = reqInfo.getParameter("ringtone");
		String productionid = reqInfo.getParameter("productionid");
		String serviceid = reqInfo.getParameter("serviceid");
		
		// Ringtones and logos are both sent with the fixed EMS format, not one chosen by the
		// caller.
		SmsFormat smsFormat = SmsFormat.Ems;
		
		//创建一个彩铃发送对象
		IsagSendSmsRingTone sendSmsRingTone = new IsagSendSmsRingTone(ISAG_URL, RECEIPT_URL);
		// The ringtone parameter is passed on as the raw request string, with no decoding or
		// checks.
		IsagReturnResult result = sendSmsRingTone.SendSmsRingTone(sendnum, destNums, ringtone, smsFormat, productionid, serviceid);
		if(result.RequestIdentifier != null){
			System.out.println("彩铃发送成功！");
			System.out.println("RequestIdentifier:"+ result.RequestIdentifier);
			System.out.println("Correlator:"+ result.Correlator);
		}else{
			System.out.println("彩铃发送失败！");
			System.out.println("MessageId:"+ result.MessageId);
			System.out.println("Text:"+ result.Text);
		}
		returnResult(response, reqInfo.getParameter("format", ""), "彩铃", result);
		
		return null;
	}
	
	public static final String SEND_SMSLOGO = "/sendSmsLogo.do";
	
	//ISAG 发送图片
	@RequestMapping(SEND_SMSLOGO)
	public String sendSmsLogo(final HttpServletRequest request, final HttpServletResponse response, final ModelMap model) throws ServiceException, MalformedURLException, javax.xml.rpc.ServiceException{
		HttpRequestInfo reqInfo = new HttpRequestInfo(request);
		String sendnum = reqInfo.getParameter("sendnum");
		String destNums = reqInfo.getParameter("destMobileNums");
		String productionid = reqInfo.getParameter("productionid");
		String serviceid = reqInfo.getParameter("serviceid");
		// getBytes() encodes the parameter's text with the platform default charset, and those
		// bytes are what gets sent as the image.
		byte[] image = reqInfo.getParameter("image").getBytes();//消息内容图片信息
		SmsFormat smsFormat = SmsFormat.Ems;
		
		//创建一个图片发送对象
		IsagSendSmsLogo sendSmsLogo = new IsagSendSmsLogo(ISAG_URL, RECEIPT_URL);
		IsagReturnResult result = sendSmsLogo.SendSmsLogo(sendnum, destNums, image, smsFormat, productionid, serviceid);
		if(result.RequestIdentifier != null){
			System.out.println("图片发送成功！");
			System.out.println("RequestIdentifier:"+ result.RequestIdentifier);
			System.out.println("Correlator:"+ result.Correlator);
		}else{
			System.out.println("图片发送失败！");
			System.out.println("MessageId:"+ result.MessageId);
			System.out.println("Text:"+ result.Text);
		}
		returnResult(response, reqInfo.getParameter("format", ""), "图片", result);
		
		return null;
	}
	
	public static final String GET_DELIVER_STATUS = "/getSmsDeliverStatus.do";
	
	//ISAG 查询短信发送状态
	@RequestMapping(GET_DELIVER_STATUS)
	public DeliveryInformation[] getSmsDeliverStatus(final HttpServletRequest request, final HttpServletResponse response, final ModelMap model) throws MalformedURLException, javax.xml.rpc.ServiceException, RemoteException{
		HttpRequestInfo reqInfo = new HttpRequestInfo(request);
		String result = reqInfo.getParameter("result");
		
		//创建一个发送状态查询对象
		IsagGetSmsDeliverStatus getSmsDeliverStatus = new IsagGetSmsDeliverStatus(ISAG_URL, RECEIPT_URL);
		// The "result" request parameter is handed unchanged to GetSmsDeliverStatus as its only
		// argument.
		DeliveryInformation[] deliveryInfo = getSmsDeliverStatus.GetSmsDeliverStatus(result);
		
		// An empty array prints nothing and is returned as is.
		for(int i=0; i<deliveryInfo.length; i++){
			System.out.println("发送号码：" + deliveryInfo[i].getAddress());
			System.out.println("发送状态：" + deliveryInfo[i].getDeliveryStatus());
		}
		// Unlike the send handlers, this one does not go through returnResult. It returns the
		// array to Spring, so how the array is rendered depends on the framework's handling of the
		// return value.
		return deliveryInfo;
	}
	
	//将发送结果回应给调用方：成功时为请求标识和批次号，失败时为信息标识和信息文本
	private void returnResult(HttpServletResponse response, String format, String name, IsagReturnResult result){
		Map<String, Object> map = new HashMap<String, Object>();
		if(result.RequestIdentifier != null){
			// 0 marks success and -58 marks failure. For example, name "彩铃" on success gives msg
			// "彩铃发送成功" alongside requestIdentifier and correlator.
			map.put("result", 0);
			map.put("msg", name + "发送成功");
			map.put("requestIdentifier", result.RequestIdentifier);
			map.put("correlator", result.Correlator);
		}else{
			map.put("result", -58);
			map.put("msg", name + "发送失败");
			// On failure the map carries messageId and text instead, so callers see different keys
			// depending on the result code.
			map.put("messageId", result.MessageId);
			map.put("text", result.Text);
		}
		// The map goes out in the format the caller named, with an empty string as the third
		// argument.
		PageDataResponseUtil.returnData(response, format, "", map);
	}
	
}

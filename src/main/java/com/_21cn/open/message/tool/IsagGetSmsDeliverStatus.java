/*
 * Asks the SendSms web service at the constructor's address for the delivery status of an SMS. The
 * caller passes the request identifier that a send call returned.
 */
package com._21cn.open.message.tool;

import cn.com.chinatelecom.www.schema.ctcc.sms.v2_1.DeliveryInformation;
import cn.com.chinatelecom.www.wsdl.ctcc.sms.send.v2_1.service.SendSmsBindingStub;
import cn.com.chinatelecom.www.wsdl.ctcc.sms.send.v2_1.service.SendSmsServiceLocator;

import java.net.MalformedURLException;
import java.rmi.RemoteException;

import org.apache.axis.AxisFault;

public class IsagGetSmsDeliverStatus {
	/**
	 * SendSms WebService location
	 */
	private String SendSms_address = "http://localhost:8080/op/sms/SendSms";

	private SendSmsServiceLocator ssl;

	private DeliveryInformation[] deliveryInformation;

	/**
	 * 定义变量保存发送短信回执地址的相关信息
	 */
	private String receiptRequestUrl = "";

	/**
	 * 构造函数
	 * 
	 * @param ws_address
	 *            短信服务地址
	 * @param receiptrequesturl
	 *            回执地址
	 */
	public IsagGetSmsDeliverStatus(String ws_address, String receiptrequesturl) throws java.net.MalformedURLException,
			cn.com.chinatelecom.www.schema.ctcc.common.v2_1.ServiceException, javax.xml.rpc.ServiceException {
		SendSms_address = ws_address;
		ssl = new SendSmsServiceLocator();
		this.receiptRequestUrl = receiptrequesturl;
	}

	/**
	 * 查询短信发送状态
	 * 
	 * @param result
	 *            短信发送回执中的RequestIdentifier
	 * @return DeliveryInformation[]或null
	 */
	public DeliveryInformation[] GetSmsDeliverStatus(String result) throws RemoteException {
		SendSmsServiceLocator locator=new SendSmsServiceLocator();
		// Reset first so that a failed call cannot return the array left over from an earlier
		// query on this instance.
		deliveryInformation = null;
		try {
			// A new binding stub is built from the stored address on every call. A malformed
			// address or an Axis fault is printed and yields null instead of an exception, while
			// other RemoteExceptions still propagate to the caller.
			SendSmsBindingStub testStub = new SendSmsBindingStub(new java.net.URL(
					SendSms_address), locator);
			deliveryInformation = testStub.getSmsDeliveryStatus(result);
		} catch (AxisFault e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return deliveryInformation;
	}
	
}

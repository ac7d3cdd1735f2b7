/*
 * Sends an SMS through one of two remote services: sendSMS uses the smsService endpoint and
 * allNetService uses the sysSmsService endpoint, each chosen by MessageUtil.isOnline. Both fill
 * their request with the same fixed settings: sender and prefix ID, UTF8 coding, immediate
 * non-group send, a message limit of 5, no report and no billing. They add the caller's numbers
 * and text, then call the service once with a token from the shared MessageUtil field. Results are
 * only logged, and the raw response is returned for the caller to check.
 */
package com._21cn.open.message.tool;

import com._21cn.framework.util.DateUtil;
import com._21cn.open.message.util.MessageUtil;
import com.fentalio.umcp.proxy.application.service.SMSServiceProxy;
import com.fentalio.umcp.proxy.application.service.SendSysUMAOMTSMRequest;
import com.fentalio.umcp.proxy.application.service.SendSysUMAOMTSMResponse;
import com.fentalio.umcp.proxy.application.service.SendUMAOMTSMRequest;
import com.fentalio.umcp.proxy.application.service.SendUMAOMTSMResponse;
import com.fentalio.umcp.proxy.application.service.SysSMSServiceProxy;

import java.rmi.RemoteException;
import java.util.Date;

import org.apache.log4j.Logger;

/**
 * 企信通消息发送类
 */
public class SendMessage {
	private Logger log = Logger.getLogger(this.getClass());
	/**
	 * One MessageUtil per SendMessage instance, reused for the token in both send methods.
	 */
	MessageUtil msgUtil = new MessageUtil();

	/**
	 * 发送短信API接口
	 * 
	 * @param sourceNum
	 *            发送者号码
	 * @param destNums
	 *            接收者号码
	 * @param message
	 *            短信内容
	 * @return SendUMAOMTSMResponse
	 * @throws RemoteException
	 */
	public SendUMAOMTSMResponse sendSMS(String sourceNum, String[] destNums,
			String message) throws RemoteException {
		String sendMsgOurUrl = "";
		if (MessageUtil.isOnline()) {
			// 线上环境

			sendMsgOurUrl = "http://10.235.178.65/application/smsService";

		} else {
			// 测试环境
			sendMsgOurUrl = "http://203.0.113.10:8180/application/smsService";

		}

		SMSServiceProxy sservice = new SMSServiceProxy(sendMsgOurUrl);

		// One Date feeds both formats, so the minute-level send time and the timestamp with
		// seconds and milliseconds describe the same instant.
		Date date = new Date();
		// 封装要下发的时间
		String time = DateUtil.formatDate(date, "yyyy-MM-dd HH:mm");
		// 封装时间戳
		String timeStamp = DateUtil.formatDate(date, "yyyy-MM-dd HH:mm:ss.SSS");

		SendUMAOMTSMRequest requestSm = new SendUMAOMTSMRequest();

		requestSm.setSenderSysID("180");// 发送短信的系统标识
		requestSm.setPrefixNum("180");// 签约前缀
		requestSm.setSourceTermMDN(sourceNum);// 信息的发送方,即主叫号码
		// The whole recipient array goes into one request, and distribute is still set to 0 below
		// however many numbers it holds.
		requestSm.setDestTermMDN(destNums);
		requestSm.setDataCoding("UTF8");// 短信编码方式
		requestSm.setMessageContent(message);// 短信内容
		requestSm.setScheduled(0);// 是否定时下发。0：非定时，1：定时
		requestSm.setDistribute(0);// 是否群发。0：非群发，1：群发
		requestSm.setAtTime(time);// 短信下发时间，格式为yyyy-MM-dd HH:mm
		requestSm.setLimitMsgCount(5);
		requestSm.setNeedReport(0);// 是否需要返回状态报告。1：需要，0：否
		requestSm.setNeedBill(0);// 是否需要在计费系统中记录该短信，1：需要，0：否。
		requestSm.setUserClientIP("203.0.113.20");// 发送短信的系统IP
		requestSm.setTimeStamp(timeStamp);

		String token = msgUtil.getToken();
		// The label is logged before the remote call, so it appears even when sendUMAOMTSM throws
		// RemoteException.
		log.debug("本网：");
		SendUMAOMTSMResponse responseSm = sservice.sendUMAOMTSM(token,
				requestSm);

		// A result of 0 counts as success; any other value logs the service's error description,
		// and the response is returned either way.
		if (responseSm.getResult() == 0) {
			log.debug("短信发送成功");
		} else {
			log.debug("短信发送失败：" + responseSm.getErrorDescription());
		}

		return responseSm;
	}

	/**
	 * 发送全网API接口
	 * 
	 * @param sourceTermMDN
	 *            信息的发送方,即主叫号码
	 * @param destTermMDNs
	 *            信息的发送目的地,即被叫号码
	 * @param messageContent
	 *            消息内容
	 * @return SendSysUMAOMTSMResponse
	 * @throws RemoteException
	 */
	public SendSysUMAOMTSMResponse allNetService(String sourceTermMDN,
			String[] destTermMDNs, String messageContent)
			throws RemoteException {
		// The times are taken before the endpoint is chosen, but from one Date, so time and
		// timeStamp still match each other.
		Date date = new Date();

		String time = DateUtil.formatDate(date, "yyyy-MM-dd HH:mm");
		String timeStamp = DateUtil.formatDate(date, "yyyy-MM-dd HH:mm:ss.SSS");
		String sendMsgAllUrl = "";
		if (MessageUtil.isOnline()) {
			// 线上环境

			sendMsgAllUrl = "http://10.235.178.65/application/sysSmsService";

		} else {
			// 测试环境
			sendMsgAllUrl = "http://203.0.113.10:8180/application/sysSmsService";

		}
		SysSMSServiceProxy sysService = new SysSMSServiceProxy(sendMsgAllUrl);
		// Built field for field like the request in sendSMS; only the request type and the target
		// service differ.
		SendSysUMAOMTSMRequest requestSys = new SendSysUMAOMTSMRequest();
		requestSys.setSenderSysID("180");
		requestSys.setPrefixNum("180");
		requestSys.setSourceTermMDN(sourceTermMDN);
		requestSys.setDestTermMDN(destTermMDNs);
		requestSys.setDataCoding("UTF8");
		requestSys.setMessageContent(messageContent);
		requestSys.setScheduled(0);
		requestSys.setDistribute(0);
		requestSys.setAtTime(time);
		requestSys.setLimitMsgCount(5);
		requestSys.setNeedReport(0);
		requestSys.setNeedBill(0);
		requestSys.setUserClientIP("203.0.113.20");
		requestSys.setTimeStamp(timeStamp);

		String token = msgUtil.getToken();
		SendSysUMAOMTSMResponse responseSys = sysService.sendSysUMAOMTSM(token, requestSys);
		// Unlike in sendSMS, the label is logged after the call, so nothing is logged if
		// sendSysUMAOMTSM throws.
		log.debug("全网：");
		if (responseSys.getResult() == 0) {
			log.debug("短信发送成功");
		} else {
			log.debug("短信发送失败：" + responseSys.getErrorDescription());
		}

		return responseSys;

	}
}

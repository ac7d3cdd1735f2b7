/*
 * Sends an SMS on behalf of a passport user through a remote user-SMS service. passportMegInterf
 * selects the endpoint via MessageUtil.isOnline and gets a token from a new MessageUtil. It builds
 * a request that names the charged user by ID and by a passport formed from the sender number,
 * allows fees and asks for billing records. After one remote call the result is logged, also
 * printed to standard output, and returned unchanged.
 */
package com._21cn.open.message.tool;

import com._21cn.framework.util.DateUtil;
import com._21cn.open.message.util.MessageUtil;
import com.fentalio.umcp.proxy.passport.service.SendUserAOMTSMRequest;
import com.fentalio.umcp.proxy.passport.service.SendUserAOMTSMResponse;
import com.fentalio.umcp.proxy.passport.service.UserAOMTSMServiceProxy;

import java.rmi.RemoteException;
import java.util.Date;

import org.apache.log4j.Logger;

/**
 * 
 * 发送通行证 消息类
 */
public class SendPassportMessage {
	private Logger log = Logger.getLogger(this.getClass());

	/**
	 * 通行证接口
	 * 
	 * @param puserID
	 *            用户ID
	 * @param sourceNum
	 *            信息发送者号码
	 * @param destNums
	 *            信息接收者号码
	 * @param message
	 *            短信内容
	 * @return SendUserAOMTSMResponse
	 * @throws RemoteException
	 */
	public SendUserAOMTSMResponse passportMegInterf(String puserID,
			String sourceNum, String[] destNums, String message)
			throws RemoteException {
		String smsSendUrl = "";
		if (MessageUtil.isOnline()) {
			// 线上环境

			smsSendUrl = "http://10.235.178.65/passport/userAOMTSMService";

		} else {
			// 测试环境
			smsSendUrl = "http://203.0.113.10:8180/passport/userAOMTSMService";

		}

		// The same Date yields this timestamp and, a few lines later, the minute-level send time,
		// so both match.
		Date date = new Date();
		String timeStamp = DateUtil.formatDate(date, "yyyy-MM-dd HH:mm:ss.SSS");

		MessageUtil msgUtil = new MessageUtil();
		String token = msgUtil.getToken();
		String time = DateUtil.formatDate(date, "yyyy-MM-dd HH:mm");

		UserAOMTSMServiceProxy sendProxy = new UserAOMTSMServiceProxy(
				smsSendUrl);
		SendUserAOMTSMRequest smsRequest = new SendUserAOMTSMRequest();
		smsRequest.setSenderSysID("180"); // 发送通行证短信的系统标识
		smsRequest.setPrefixNum("180");

		smsRequest.setChargePUserID(puserID);
		smsRequest.setChargePassport(sourceNum + "@189.cn");// 信息发送者的通行证账号
		smsRequest.setPuserType(0);
		smsRequest.setChargeAccountType("00");// 被计费用户的账号类型
		smsRequest.setNeedValidateChargeUserSMDNBinding(0);
		smsRequest.setAllowChangeSourceSMDN(0);
		smsRequest.setSourceSMDN(sourceNum);

		smsRequest.setDestTermMDN(destNums);

		smsRequest.setDataCoding("UTF8");
		smsRequest.setDefaultSignature(0);
		smsRequest.setMessageContent(message);
		smsRequest.setScheduled(0);// 直接下发 0 定时下发 1
		smsRequest.setDistribute(0);// 非群发 0
		smsRequest.setAtTime(time);// 短信下发时间 格式yyyy-MM-dd HH:mm
		// Unlike the SendMessage requests, this one allows fees and sets needBill to 1 below, so
		// billing is recorded against puserID.
		smsRequest.setAllowFee(1);
		smsRequest.setNeedReport(0);// 是否需要提交状态报告 1 需要 0 不需要
		smsRequest.setNeedBill(1);// 是否需要记录计费信息， 1 需要 0 不需要
		smsRequest.setUserClientIP("203.0.113.20");
		smsRequest.setTimeStamp(timeStamp);

		SendUserAOMTSMResponse smsResponse = sendProxy.sendUserUMAOMTSM(token,
				smsRequest);

		log.debug("通行证用户短信发送：");
		if (smsResponse.getResult() == 0) {
			log.debug("短信发送成功");
		} else {
			log.debug("短信发送失败：" + smsResponse.getErrorDescription());
		}
		// Result and description are printed to standard output as "result,#description", in
		// addition to the debug log.
		System.out.println(smsResponse.getResult() + ",#"
				+ smsResponse.getErrorDescription());

		return smsResponse;

	}

}

/*
 * Exposes the SMS endpoints under /imessage for issuing verification codes, sending messages,
 * reading quota balances, checking or opening paid subscriptions, and reading pay type. Each
 * handler reads its parameters through HttpRequestInfo and calls a tool object that returns a
 * remote service response. It then turns that response's result code into a map holding a result
 * (0 or a negative code) and a message, and writes the map with PageDataResponseUtil in the
 * requested format. The passport send path reads a code issued earlier from
 * IssueVerifyCode.verifyCode, stored per puserID as "code#issueMillis", and checks its age.
 */
package com._21cn.open.message.api;

import com._21cn.framework.web.HttpRequestInfo;
import com._21cn.framework.web.controller.BaseController;
import com._21cn.open.common.util.PageDataResponseUtil;
import com._21cn.open.message.tool.ActiveVerifyCode;
import com._21cn.open.message.tool.IssueVerifyCode;
import com._21cn.open.message.tool.MsgCount;
import com._21cn.open.message.tool.PermitOpen;
import com._21cn.open.message.tool.PermitQuery;
import com._21cn.open.message.tool.QueryPayType;
import com._21cn.open.message.tool.SendMessage;
import com._21cn.open.message.tool.SendPassportMessage;
import com.fentalio.umcp.agent.sms.quota.service.UserQueryUMBalanceResponse;
import com.fentalio.umcp.agent.sms.quota.service.UserSMAccountBalanceEntry;
import com.fentalio.umcp.agent.user_open.service.UserPermitOpenResponse;
import com.fentalio.umcp.agent.user_query.service.UserPermitQueryResponse;
import com.fentalio.umcp.agent.user_queryType.service.UserQueryPayTypeResponse;
import com.fentalio.umcp.agent.verifycode.sms.service.GetSMVerifyCodeResponse;
import com.fentalio.umcp.proxy.application.service.SendSysUMAOMTSMResponse;
import com.fentalio.umcp.proxy.application.service.SendUMAOMTSMResponse;
import com.fentalio.umcp.proxy.passport.service.SendUserAOMTSMResponse;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/imessage")
public class MessageInnerAPIController extends BaseController {

	private Logger log = Logger.getLogger(this.getClass());

	/**
	 * Each path is joined to the class-level /imessage, so this one is served at
	 * /imessage/issueVerifyCode.do.
	 */
	public static final String ISSUE_VERIFYCODE = "/issueVerifyCode.do"; // 颁发验证码
	public static final String SEND_MSG_PASSPORT = "/sendMsgPassport.do"; // 发送短信(通行证用户)
	public static final String SEND_MSG = "/sendMsg.do"; // 发送短信
	public static final String QUERY_MSG_REMAIN = "/messageRemain.do"; // 剩余短信条数
	public static final String QUERY_PERMIT = "/permitQuery.do"; // 订购情況
	public static final String QUERY_PAY_TYPE = "/queryPayType.do";// 付费类型
	public static final String OPEN_PERMIT = "/permitOpen.do"; // 开通

	public MessageInnerAPIController() {
		super("/imessage", "/imessage");
	}

	/**
	 * Static, so every instance and request shares it; each issue call overwrites the single key
	 * "verifyCode", so it holds only the latest secret.
	 */
	public static Map<String, String> verifyCode = new HashMap<String, String>(); // 发行和待激活的验证码
	/**
	 * These tool objects are built once with the controller and reused by every request that
	 * reaches it.
	 */
	MsgCount msgCount = new MsgCount(); // 查询短信剩余条数
	PermitQuery permitQuery = new PermitQuery(); // 判断是否开通订购
	QueryPayType payType = new QueryPayType(); // 查询付费类型

	@RequestMapping(ISSUE_VERIFYCODE)
	public String issueVerifyCode(HttpServletRequest request,
			HttpServletResponse response, ModelMap model) {
		HttpRequestInfo reqInfo = new HttpRequestInfo(request);
		String puserID = reqInfo.getParameter("puserID", "");
		String sourceMobileNum = reqInfo.getParameter("sourceMobileNum", ""); // 手机号
		String format = reqInfo.getParameter("format", "");
		log.debug("颁发验证码" + "(" + "puserID:" + puserID + "," + "sourceMobileNum:"
				+ sourceMobileNum + ")"); // 日志

		Map<String, Object> map = new HashMap<String, Object>();
		try {
			IssueVerifyCode issueCode = new IssueVerifyCode();
			// Asks the remote service to issue a code for this user and mobile number; the
			// returned secret and result code drive everything below.
			GetSMVerifyCodeResponse responseVerifyCode = issueCode.issue(
					puserID, sourceMobileNum);
			// Stored before the result code is checked, so a failed issue still replaces the saved
			// value.
			verifyCode.put("verifyCode", responseVerifyCode.getSecretData()); // 验证码存取到Map中
			if (responseVerifyCode.getResult() != 0) {
				// Failure text goes under "message" but success text under "msg", so clients
				// reading one key will miss the other case.
				map.put("result", -57);
				map.put("message", "验证码颁发失败");
			} else {
				map.put("result", 0);
				map.put("msg", "验证码颁发成功");
			}
			PageDataResponseUtil.returnData(response, format, "", map);
		} catch (RemoteException e) {
			e.printStackTrace(); // 打印异常消息
		}
		// The body has already been written to the response, so null is returned instead of a view
		// name.
		return null;
	}

	/*
	 * 通行证用户发送短信
	 */
	@RequestMapping(SEND_MSG_PASSPORT)
	public String sendMsgPassport(HttpServletRequest request,
			HttpServletResponse response, ModelMap model) {
		HttpRequestInfo reqInfo = new HttpRequestInfo(request);
		String sourceMobileNum = reqInfo.getParameter("sourceMobileNum"); // 发送者手机号码
		String destNums = reqInfo.getParameter("destMobileNums"); // 接收者手机号码
		// Comma-separated numbers become an array, e.g. "a,b" gives two recipients; split drops
		// trailing empty entries, so "a,b," also gives two.
		String[] destMobileNums = destNums.split(","); // 分割号码
		String message = reqInfo.getParameter("message"); // 短信内容
		String verifyCode = reqInfo.getParameter("verifyCode"); // 验证码
		String puserID = reqInfo.getParameter("puserID", "");
		String format = reqInfo.getParameter("format", "");
		log.debug("通行证用户发送短信" + "(" + "sourceMobileNum:" + sourceMobileNum
				+ "," + "destMobileNums:" + destNums + "," + "message:"
				+ message + "," + "puserID:"
				+ puserID + ")");
		try {
			String issued = IssueVerifyCode.verifyCode.get(puserID);
			// When nothing was issued for this user the issue time becomes 0, so the age check
			// below sees a huge elapsed time and reports a timeout; pusers[0] holds the code and
			// is not compared here.
			String[] pusers = issued == null ? new String[] { "", "0" } : issued.split("#"); // 颁发的验证和时间取到数组中，未颁发时按超时处理
			long currentTime = System.currentTimeMillis();
			long verifyIssueT = Long.parseLong(pusers[1]);
			Map<String, Object> map = new HashMap<String, Object>();

			UserQueryUMBalanceResponse responseMsgRemain = msgCount
					.queryMsgCount(puserID);
			UserSMAccountBalanceEntry[] entry = responseMsgRemain
					.getUserSMAccountBalanceSummary();
			// 获取剩余短信条数
			int sum = 0;
			// Adds balances across all account entries, e.g. entries of 3 and 0 give 3, which is
			// enough to proceed.
			for (int i = 0; i < entry.length; i++) {
				sum += entry[i].getBalance();
			}
			// Quota is checked before code age, so a user with zero balance gets -60 even when the
			// code has also expired.
			if (sum != 0) {
				// Integer division truncates to whole minutes: 599000 ms gives 9 and passes, while
				// exactly 600000 ms gives 10 and is rejected.
				if (((currentTime - verifyIssueT) / 1000 / 60) < 10) // 判断是否超时
				{
					ActiveVerifyCode active = new ActiveVerifyCode();
					// The activation call's outcome is not inspected; sending follows regardless.
					active.active(verifyCode, puserID); // 验证码激活
					SendPassportMessage messagePassport = new SendPassportMessage();
					SendUserAOMTSMResponse responsePassportMsg = messagePassport
							.passportMegInterf(puserID, sourceMobileNum,
									destMobileNums, message); // 短信发送
					if (responsePassportMsg.getResult() != 0) {
						map.put("result", -58);
						map.put("message", "短信发送失败");
					} else {
						map.put("result", 0);
						map.put("message", "短信发送成功");
					}
				} else {
					map.put("result", -59);
					map.put("message", "验证码超时失效");
				}
			} else {
				map.put("result", -60);
				map.put("message", "免费短信剩余额度为0");
			}
			// Every branch above only fills the map, so this single call writes whichever result
			// was chosen.
			PageDataResponseUtil.returnData(response, format, "", map);
		} catch (RemoteException e) {
			e.printStackTrace();
			// A remote failure is reported with the same -58 code and text as a rejected send, so
			// callers cannot tell the two apart.
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("result", -58);
			map.put("message", "短信发送失败");
			PageDataResponseUtil.returnData(response, format, "", map);
		}
		return null;
	}

	/**
	 * 非通行证用户发送短信
	 * 
	 */
	@RequestMapping(SEND_MSG)
	public String sendSMS(HttpServletRequest request,
			HttpServletResponse response, ModelMap model) {
		HttpRequestInfo reqInfo = new HttpRequestInfo(request);
		String sourceMobileNum = reqInfo.getParameter("sourceMobileNum"); // 发送者手机号码
		String destNums = reqInfo.getParameter("destMobileNums"); // 接收者手机号码
		String[] destMobileNums = destNums.split(","); // 分割号码
		String message = reqInfo.getParameter("message"); // 短信内容
		// Only 1 takes the first send path (logged as 本网); any other value goes to allNetService
		// (logged as 全网).
		int accessWay = reqInfo.getIntParameter("accessWay"); // 请求方式
		String format = reqInfo.getParameter("format", "");

		SendMessage sendMessage = new SendMessage();
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			if (accessWay == 1) {
				log.debug("非通行证用户发送短信" + "(" + "sourceMobileNum:"
						+ sourceMobileNum + "," + "destMobileNums:"
						+ destNums + "," + "message："
						+ message + "," + "请求方式：本网)");
				// The two branches differ only in the service method called and its response type;
				// both map a nonzero result to -58.
				SendUMAOMTSMResponse responseMsg = sendMessage.sendSMS(
						sourceMobileNum, destMobileNums, message); // 短信发送
				responseMsg.getSmRequestsList();
				if (responseMsg.getResult() != 0) {
					map.put("result", -58);
					map.put("message", "短信发送失败");
				} else {
					map.put("result", 0);
					map.put("message", "短信发送成功");
				}
				PageDataResponseUtil.returnData(response, format, "", map);
			} else {
				log.debug("非通行证用户发送短信" + "(" + "sourceMobileNum:"
						+ sourceMobileNum + "," + "destMobileNums:"
						+ destNums + "," + "message：" + message + ","
						+ "请求方式：全网)");
				SendSysUMAOMTSMResponse responseAllMsg = sendMessage
						.allNetService(sourceMobileNum, destMobileNums, message); // 短信发送
				if (responseAllMsg.getResult() != 0) {
					map.put("result", -58);
					map.put("message", "短信发送失败");
				} else {
					map.put("result", 0);
					map.put("message", "短信发送成功");
				}
				PageDataResponseUtil.returnData(response, format, "", map);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			// The map is still empty here, because entries are only added after a send call
			// returns.
			map.put("result", -58);
			map.put("message", "短信发送失败");
			PageDataResponseUtil.returnData(response, format, "", map);
		}
		return null;
	}

	/**
	 * 开通收费协议
	 */
	@RequestMapping(OPEN_PERMIT)
	public String openPermit(HttpServletRequest request,
			HttpServletResponse response, ModelMap model) {
		HttpRequestInfo reqInfo = new HttpRequestInfo(request);
		String puserID = reqInfo.getParameter("puserID", "");
		String format = reqInfo.getParameter("format", "");
		log.debug("用户签订付费协议" + "(" + "puserID:" + puserID);
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			// Both remote queries run up front, so the pay type is fetched even when the
			// subscription check ends the request.
			UserPermitQueryResponse responseQuery = permitQuery
					.queryPermit(puserID);// 订购情况

			UserQueryPayTypeResponse responseQueryPay = payType
					.queryPayType(puserID); // 付费类型

			PermitOpen permitOrder = new PermitOpen();

			// Only a return value of "N" proceeds to opening; any other value, including null,
			// gives -64.
			if ("N".equals(responseQuery.getReturnVal())) // 判断是否开通
			{
				// The pay type string is parsed as an int and only 0 is accepted; e.g. "1" gives
				// -63.
				if (Integer.parseInt(responseQueryPay.getPayType()) == 0) // 判断付费类型是否符合
				{
					UserPermitOpenResponse responseOpen = permitOrder.openPermit(puserID);// 开通
					if (responseOpen.getResultCode() != 0) // 判断是否开通成功
					{
						map.put("result", -62);
						map.put("message", "开通失败");
					} else {
						map.put("result", 0);
						// As in issueVerifyCode, success text uses the key "msg" while failures
						// use "message".
						map.put("msg", "开通成功");
					}

				} else {
					map.put("result", -63);
					map.put("message", "用户付费类型不符合");
				}
			} else {
				map.put("result", -64);
				map.put("message", "用户已签订付费短信协议");
			}

			PageDataResponseUtil.returnData(response, format, "", map);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 查询剩余短信条数
	 */
	@RequestMapping(QUERY_MSG_REMAIN)
	public String queryMsgRemain(HttpServletRequest request,
			HttpServletResponse response, ModelMap model) {
		HttpRequestInfo reqInfo = new HttpRequestInfo(request);
		// Unlike the other handlers this read has no default value, and the result is passed
		// straight to the quota query.
		String puserID = reqInfo.getParameter("puserID");
		String format = reqInfo.getParameter("format", "");
		log.debug("短信额度余额查询：" + "(" + "puserID:" + puserID + ")");
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			UserQueryUMBalanceResponse responseMsgRemain = msgCount
					.queryMsgCount(puserID);// 查询短信额度
			UserSMAccountBalanceEntry[] entry = responseMsgRemain
					.getUserSMAccountBalanceSummary();
			// The entries are fetched before the result is checked but only read on success.
			if (responseMsgRemain.getResult() == 0) {
				map.put("result", 0);
				// format defaults to "", so equals cannot fail on it; "json" gets a list of maps
				// with string values, and any other format gets XML text.
				if (format.equals("json")) {
					List<Map<String, String>> list = new ArrayList<Map<String, String>>();
					for (int i = 0; i < entry.length; i++) {
						Map<String, String> m = new HashMap<String, String>();
						m.put("accountType", entry[i].getAccountType());
						m.put("quota", String.valueOf(entry[i].getQuota()));
						m.put("balance", String.valueOf(entry[i].getBalance()));
						list.add(m);
					}
					map.put("types", list);
				} else {
					StringBuilder sb = new StringBuilder();
					// Each entry becomes
					// <type><accountType>…</accountType><quota>…</quota><balance>…</balance></type>,
					// concatenated into one string under "types".
					for (int i = 0; i < entry.length; i++) {
						sb.append("<type>");
						sb.append("<accountType>").append(
								entry[i].getAccountType()).append(
								"</accountType>");
						sb.append("<quota>").append(entry[i].getQuota())
								.append("</quota>");
						sb.append("<balance>").append(entry[i].getBalance())
								.append("</balance>");
						sb.append("</type>");
					}
					map.put("types", sb.toString());
				}
			} else {
				map.put("result", -61);
				map.put("message", "查询失败");
			}
			PageDataResponseUtil.returnData(response, format, "", map);
		} catch (Exception ex) {
			ex.printStackTrace(); // 打印异常信息
			map.put("result", -61);
			map.put("message", "查询失败");
			PageDataResponseUtil.returnData(response, format, "", map);
		}
		return null;
	}

	/**
	 * 查询用户付费短信订购
	 */
	@RequestMapping(QUERY_PERMIT)
	public String queryPermit(HttpServletRequest request,
			HttpServletResponse response, ModelMap model) {
		HttpRequestInfo reqInfo = new HttpRequestInfo(request);
		String puserID = reqInfo.getParameter("puserID", ""); // puserID
		String format = reqInfo.getParameter("format", "");
		log.debug("查询用户付费短信订购情况(" + "puserID：" + puserID + ")");
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			UserPermitQueryResponse responseQuery = permitQuery
					.queryPermit(puserID); // 查询是否是订购状态
			if (responseQuery.getResultCode() != 0) {
				map.put("result", -61);
				map.put("message", "查询失败");
			} else {
				map.put("result", 0);
				map.put("message", "查询成功");
				// The raw subscription flag is passed through unchanged; openPermit treats "N" as
				// not yet subscribed.
				map.put("operType", responseQuery.getReturnVal());
			}
			PageDataResponseUtil.returnData(response, format, "", map);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 查询用户付费类型
	 */
	@RequestMapping(QUERY_PAY_TYPE)
	public String queryPayType(HttpServletRequest request,
			HttpServletResponse response, ModelMap model) {
		HttpRequestInfo reqInfo = new HttpRequestInfo(request);
		String puserID = reqInfo.getParameter("puserID", ""); // puserID
		String format = reqInfo.getParameter("format", "");
		log.debug("查询用户付费类型情况(" + "puserID：" + puserID + ")");
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			// this. is needed because the local variable declared next shadows the payType field.
			UserQueryPayTypeResponse responseQueryPay = this.payType
					.queryPayType(puserID); // 付费类型
			String payType = responseQueryPay.getPayType();
			if (responseQueryPay.getResultCode() != 0) {
				map.put("result", -61);
				map.put("message", "查询失败");
			} else {
				map.put("result", 0);
				map.put("message", "查询成功");
				// String.valueOf on a null value yields the text "null", so a missing pay type is
				// sent as that string.
				map.put("payType", String.valueOf(payType));
			}
			PageDataResponseUtil.returnData(response, format, "", map);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return null;
	}
}

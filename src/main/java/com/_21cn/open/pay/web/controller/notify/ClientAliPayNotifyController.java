/*
 * Handles the Alipay client's asynchronous payment notification at /payresult/clientPayNotify. It
 * checks the request parameters through the ALI_PAY_CLIENT channel, reads the XML in notify_data
 * for both trade numbers, and marks the order paid. Only when that update reports success is the
 * merchant notified. The gateway gets a plain "success" or "fail" text reply.
 */
package com._21cn.open.pay.web.controller.notify;

import com._21cn.framework.web.HttpRequestInfo;
import com._21cn.open.pay.entity.OpenOrderNotify;
import com._21cn.open.pay.paychannel.BasePay;
import com._21cn.open.pay.util.OpenOrderHelper;
import com._21cn.open.pay.util.OpenOrderNotifyHelper;
import com._21cn.open.pay.util.PayConstants;
import com._21cn.open.pay.util.XMLUtil;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/payresult")
public class ClientAliPayNotifyController {

	private Logger log = Logger.getLogger(this.getClass());
	@Autowired
	private OpenOrderHelper openOrderHelper;
	
	@Autowired
	private OpenOrderNotifyHelper openOrderNotifyHelper;
	
	@RequestMapping("/clientPayNotify")
	public String clientPayNotify(HttpServletRequest request, HttpServletResponse response, ModelMap modelMap) {
		HttpRequestInfo req = new HttpRequestInfo(request);
		log.info("clientPayNotify:" + req.getFullUrl());
		PrintWriter out = null;
		try {
			out = response.getWriter();
		} catch (IOException e) {
			e.printStackTrace();
		}
		BasePay pay = BasePay.getPayChannel(PayConstants.ALI_PAY_CLIENT);
		// The whole parameter map goes to the channel for verification, and only a true result
		// allows notify_data to be trusted and parsed.
		boolean notifyResult = pay.payResult(request.getParameterMap());
		if (notifyResult) {
			String notifyData = request.getParameter("notify_data"); 
			// In the parsed XML, out_trade_no is the platform orderNo that PayController sent as
			// tradeNo, and trade_no is the channel's own transaction number.
			Map<String, Object> bean = XMLUtil.parseXml(notifyData);
			String tradeNo = (String)bean.get("trade_no");
			String orderNo = (String)bean.get("out_trade_no");
			boolean result = openOrderHelper.paySuccess(orderNo,tradeNo);
			// "success" is written whatever paySuccess returned; the result only decides whether
			// the merchant is notified.
			out.print("success");
			log.info("success.clientPayNotify orderNo:"+tradeNo+" orderNo:"+orderNo+" updateResult:"+result);
			//paysuccess 成功
			if (result) {
				// The merchant notification record is looked up by the same platform orderNo that
				// was just marked paid.
				OpenOrderNotify openOrderNotify = openOrderNotifyHelper.getOpenOrderNotifyByOrderNo(orderNo);
				openOrderNotifyHelper.notifySp(openOrderNotify);
			}
		} else {
			out.print("fail");
			log.info("client.alipay.not.success,ordersNo:" + request.getParameter("notify_data"));
		}
		
		
		return null;
	}
	
}

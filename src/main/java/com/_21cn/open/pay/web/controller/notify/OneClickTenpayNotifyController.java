/*
 * Handles the one-click Tenpay asynchronous notification at /payresult/oneClickTenpayNotify. It
 * needs both the channel's verification of the parameters and pay_result equal to "0" before it
 * marks the order paid. In that case it replies "success" and, when paySuccess returns true,
 * forwards the notification to the merchant. In every other case it replies "fail" and changes
 * nothing.
 */
package com._21cn.open.pay.web.controller.notify;

import com._21cn.framework.web.HttpRequestInfo;
import com._21cn.framework.web.controller.BaseController;
import com._21cn.open.pay.entity.OpenOrderNotify;
import com._21cn.open.pay.paychannel.BasePay;
import com._21cn.open.pay.util.OpenOrderHelper;
import com._21cn.open.pay.util.OpenOrderNotifyHelper;
import com._21cn.open.pay.util.PayConstants;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping(value="/payresult")
public class OneClickTenpayNotifyController extends BaseController{
    public OneClickTenpayNotifyController(){
        super("/api/payresult","/api/payresult");
    }
	
	protected Logger log = Logger.getLogger(this.getClass());
	
	@Autowired
	private OpenOrderHelper openOrderHelper;
	
	@Autowired
	private OpenOrderNotifyHelper openOrderNotifyHelper;

	@RequestMapping("oneClickTenpayNotify")
	public String wapTenPayNotify(HttpServletRequest request, HttpServletResponse response, ModelMap modelMap) {
		HttpRequestInfo req = new HttpRequestInfo(request);
		log.info("oneClickTenpayNotify:" + req.getFullUrl());
		// A missing pay_result defaults to "-1", so it fails the "0" check and is treated like a
		// failed payment.
		String pay_result = req.getParameter("pay_result", "-1");
		// sp_billno carries the platform order number, which is passed straight to paySuccess and
		// to the notification lookup.
		String orderNo = req.getParameter("sp_billno");
		
		BasePay pay = BasePay.getPayChannel(PayConstants.TEN_PAY_ONE_CLICK);
		
		// 发送回执
		PrintWriter out = null;
		try {
			out = response.getWriter();
		} catch (IOException e) {
			e.printStackTrace();
		}
		boolean notifyResult = pay.payResult(request.getParameterMap());
		// Both conditions must hold, so a verified notice with a non-zero pay_result is still
		// answered with "fail".
		if (notifyResult && "0".equals(pay_result)) {
				// transaction_id is the Tenpay-side number that is stored against the order as the
				// trade number.
				String tradeNo = req.getParameter("transaction_id");
			
				boolean result = openOrderHelper.paySuccess(orderNo, tradeNo);
//			 返回结果
				out.print("success");
				log.info("success.onekeyTenPayNotify bankBillno:"+tradeNo+" sp_billno:"+orderNo+" updateResult:"+result);
				//paysuccess 成功
				if (result) {
					OpenOrderNotify openOrderNotify = openOrderNotifyHelper.getOpenOrderNotifyByOrderNo(orderNo);
					openOrderNotifyHelper.notifySp(openOrderNotify);
				}
				return null;
			
			
		}
		else{
			out.print("fail");
			log.warn("wapTenPayNotify verify failed;orderNo="+orderNo);
			
			return null;
		}
		
	}
}

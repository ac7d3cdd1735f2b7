/*
 * Two Bestpay endpoints under /payresult. bestpayCallback is the browser return page. It picks the
 * success or failure view from signature verification and the result code, and it never touches
 * the order. bestpayNotify is the server-to-server notice. It verifies the signature, marks the
 * order paid when RETNCODE is "0000", echoes UPTRANSEQ back, and notifies the merchant when the
 * update succeeds.
 */
package com._21cn.open.pay.web.controller.notify;

import com._21cn.framework.web.HttpRequestInfo;
import com._21cn.framework.web.controller.BaseController;
import com._21cn.open.pay.entity.OpenOrderNotify;
import com._21cn.open.pay.paychannel.bestpay.WapBestPayUtil;
import com._21cn.open.pay.util.OpenOrderHelper;
import com._21cn.open.pay.util.OpenOrderNotifyHelper;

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
@RequestMapping("/payresult")
public class WapBestPayNotifyController extends BaseController {

	private Logger log = Logger.getLogger(this.getClass());
	
	@Autowired
	private OpenOrderHelper openOrderHelper;
	
	@Autowired
	private OpenOrderNotifyHelper openOrderNotifyHelper;

	public WapBestPayNotifyController() {
        super("/api/payresult","/api/payresult");
    }
	/**
	 * @param request
	 * @param response
	 * @param modelMap
	 * @return Page
	 * @Description:翼支付页面回调
	 */
	@RequestMapping("bestpayCallback")
	public String wapBestPayCallBack(HttpServletRequest request, HttpServletResponse response, ModelMap modelMap) {
		HttpRequestInfo req = new HttpRequestInfo(request);
		// A new WapBestPayUtil is created on every request; doVerify receives both the request and
		// the response.
		WapBestPayUtil Best = new WapBestPayUtil();
		boolean isSign = Best.doVerify(request, response);
		//获取支付ID
		String trade_no = req.getParameter("ORDERSEQ", "");
		log.info("wapBestPayCallBack;trade_no="+trade_no+" verify="+isSign);
		// The browser is shown the success page only when the signature verifies and RETNCODE is
		// exactly "0000"; any other code, or a missing one, shows the failure page.
		if (isSign && "0000".equals(req.getParameter("RETNCODE"))) {
			return "/wap/succeed";
		}
		return "/wap/fail";
	}

	/**
	 * @param request
	 * @param response
	 * @param modelMap
	 * @return Page
	 * @throws IOException
	 * @Description:翼支付后台异步通知
	 */
	@RequestMapping("bestpayNotify")
	public String wapBestPayNotify(HttpServletRequest request, HttpServletResponse response, ModelMap modelMap) throws IOException {
		HttpRequestInfo req = new HttpRequestInfo(request);
		log.info("wapBestPayNotify:" + req.getFullUrl());
		boolean isSign = false;
		WapBestPayUtil Best = new WapBestPayUtil();
		isSign = Best.doVerify(request, response);
		PrintWriter out = null;
		// UPTRANSEQ is Bestpay's transaction number and becomes the trade number in paySuccess.
		// ORDERSEQ is the platform order number.
		String UPTRANSEQ = request.getParameter("UPTRANSEQ");
		String RETNCODE = request.getParameter("RETNCODE");
		//获取商户订单号
		String ORDERSEQ = request.getParameter("ORDERSEQ");
		// The writer is obtained before verification; if getWriter fails, the IOException
		// propagates because the method declares it.
		out = response.getWriter();
		//校验失败，返回错误
		if (!isSign) {
			log.warn("接收翼支付系统通知验证签名失败，请检查！");
			return null;
		}
		// A missing or empty RETNCODE is logged as an unknown result. A non-empty code other than
		// "0000" is logged as a failure. Neither case writes a reply or changes the order.
		if (RETNCODE != null && !RETNCODE.equals("")) {
			if ("0000".equals(RETNCODE)) {
				boolean result = openOrderHelper.paySuccess(ORDERSEQ, UPTRANSEQ);
				// The reply echoes Bestpay's transaction number with a fixed prefix; for example
				// UPTRANSEQ=123 gives "UPTRANSEQ_123". It is written whatever paySuccess returned.
				out.println("UPTRANSEQ_" + UPTRANSEQ);
				log.info("success.wapBestPayNotify orderNo:"+ORDERSEQ+" uptranSeq:"+UPTRANSEQ+" result:"+result);
				//paysuccess 成功
				if (result) {
					// The merchant is notified only when paySuccess returned true, using the
					// notification record for the same ORDERSEQ.
					OpenOrderNotify openOrderNotify = openOrderNotifyHelper.getOpenOrderNotifyByOrderNo(ORDERSEQ);
					openOrderNotifyHelper.notifySp(openOrderNotify);
				}
			} else {
				log.warn("failed.wapbestpay orderNo:" + ORDERSEQ);
			}
		} else {
			log.warn(ORDERSEQ + "抱歉，支付结果未知" + RETNCODE);
			return null;
		}
		
		return null;
	}
}

/*
 * Builds Bestpay WAP payment fields signed with an uppercase MD5 MAC over the merchant ID, order
 * number, order time, yuan amount and configured key. It returns them either as client data beside
 * the gateway URL or as a redirect query string. Notifications are verified by rebuilding the SIGN
 * string in a fixed field order and comparing digests case-insensitively.
 */
package com._21cn.open.pay.paychannel.bestpay;

import com._21cn.open.pay.paychannel.BasePay;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * 翼支付WAP：请求及通知以MD5 MAC（参数加商户密钥KEY）签名
 *
 */
public class WapBestPay extends BasePay {

	public static final String WAP_PAY_URL = "https://wappaywg.bestpay.com.cn/payWap.do";

	@Override
	public Map<String, Object> getReturnData(HttpServletRequest request, Map<String, String> params) {
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("result", 0);
		data.put("payUrl", WAP_PAY_URL);
		// The client data holds result 0 and payUrl first, then the payment fields in insertion
		// order. The order number is read from "tradeNo" here, but from "orderNo" in
		// getRedirectUrl.
		data.putAll(payParams(params.get("tradeNo"), params.get("total"), params.get("subject"), params.get("userName")));
		return data;
	}

	@Override
	public String getRedirectUrl(HttpServletRequest request, Map<String, String> params) {
		return WAP_PAY_URL + "?" + toQuery(payParams(params.get("orderNo"), params.get("total"), params.get("subject"), params.get("userName")));
	}

	/**
	 * 通知签名：SIGN = MD5(UPTRANSEQ=&MERCHANTID=&ORDERSEQ=&ORDERAMOUNT=&RETNCODE=&RETNINFO=&TRANDATE=&KEY=)
	 */
	@Override
	public boolean payResult(Map<String, String[]> params) {
		// Fields are concatenated in the fixed order below, not sorted; a missing field is
		// appended as the text "null".
		Map<String, String> map = single(params);
		StringBuilder sb = new StringBuilder();
		sb.append("UPTRANSEQ=").append(map.get("UPTRANSEQ"));
		// The merchant ID comes from config, not from the notification.
		sb.append("&MERCHANTID=").append(getConfig("bestpay.merchantId"));
		sb.append("&ORDERSEQ=").append(map.get("ORDERSEQ"));
		sb.append("&ORDERAMOUNT=").append(map.get("ORDERAMOUNT"));
		sb.append("&RETNCODE=").append(map.get("RETNCODE"));
		sb.append("&RETNINFO=").append(map.get("RETNINFO"));
		sb.append("&TRANDATE=").append(map.get("TRANDATE"));
		sb.append("&KEY=").append(getConfig("bestpay.key"));
		return map.get("SIGN") != null && map.get("SIGN").equalsIgnoreCase(md5(sb.toString()));
	}

	/**
	 * 支付请求参数，MAC = MD5(MERCHANTID=&ORDERSEQ=&ORDERDATE=&ORDERAMOUNT=&KEY=)
	 */
	private Map<String, String> payParams(String orderNo, String total, String subject, String userName) {
		String merchantId = getConfig("bestpay.merchantId");
		// Taken from the server clock at call time, so each call yields a different ORDERDATE and
		// MAC; the same value feeds both the field and the MAC input.
		String orderDate = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		// 金额，单位元
		String amount = toYuan(total);
		Map<String, String> payParams = new LinkedHashMap<String, String>();
		payParams.put("MERCHANTID", merchantId);
		payParams.put("ORDERSEQ", orderNo);
		payParams.put("ORDERREQTRANSEQ", orderNo);
		payParams.put("ORDERDATE", orderDate);
		payParams.put("ORDERAMOUNT", amount);
		payParams.put("PRODUCTAMOUNT", amount);
		payParams.put("ATTACHAMOUNT", "0.00");
		payParams.put("CURTYPE", "RMB");
		payParams.put("ENCODETYPE", "1");
		payParams.put("MERCHANTURL", siteUrl("/api/payresult/bestpayCallback.do"));
		payParams.put("BACKMERCHANTURL", siteUrl("/api/payresult/bestpayNotify.do"));
		payParams.put("BUSICODE", "0001");
		payParams.put("CUSTOMERID", userName);
		payParams.put("PRODUCTDESC", subject);
		// Only these five values are covered by the MAC. For example, total "150" gives
		// ORDERAMOUNT "1.50", and the digest is then uppercased.
		payParams.put("MAC", md5("MERCHANTID=" + merchantId + "&ORDERSEQ=" + orderNo + "&ORDERDATE=" + orderDate
				+ "&ORDERAMOUNT=" + amount + "&KEY=" + getConfig("bestpay.key")).toUpperCase());
		return payParams;
	}
}

/*
 * Builds Tenpay one-click payment fields in a TreeMap. They are signed with an uppercase MD5 over
 * the sorted non-empty values plus "&key=" and the configured key. A notification passes when
 * recomputing the same signature over its own parameters matches its sign.
 */
package com._21cn.open.pay.paychannel.oneclicktenpay;

import com._21cn.open.pay.paychannel.BasePay;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;

/**
 * 财付通一键支付：参数按名称排序，加商户密钥后MD5签名
 *
 */
public class OneClickTenPay extends BasePay {

	@Override
	public Map<String, Object> getReturnData(HttpServletRequest request, Map<String, String> params) {
		Map<String, String> payParams = new TreeMap<String, String>();
		payParams.put("ver", "2.0");
		payParams.put("charset", "1");
		payParams.put("bank_type", "0");
		payParams.put("desc", params.get("body"));
		payParams.put("bargainor_id", getConfig("tenpay.bargainorId"));
		payParams.put("sp_billno", params.get("tradeNo"));
		// 金额，单位分
		payParams.put("total_fee", params.get("total"));
		payParams.put("fee_type", "1");
		payParams.put("notify_url", siteUrl("/api/payresult/oneClickTenpayNotify.do"));
		// The sign is computed before it is put, and sortedParams excludes it anyway, so the
		// digest never covers itself.
		payParams.put("sign", sign(payParams));

		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("result", 0);
		data.putAll(payParams);
		return data;
	}

	@Override
	public boolean payResult(Map<String, String[]> params) {
		Map<String, String> map = single(params);
		// Every notification parameter except sign enters the digest; the comparison ignores case.
		return map.get("sign") != null && map.get("sign").equalsIgnoreCase(sign(map));
	}

	/**
	 * 签名：非空参数（sign除外）按名称排序拼接，加 &key=密钥，MD5后转大写
	 */
	private static String sign(Map<String, String> params) {
		// For example, {bank_type=0, ver=2.0} gives the MD5 of "bank_type=0&ver=2.0&key=K",
		// uppercased.
		return md5(sortedParams(params, "sign") + "&key=" + getConfig("tenpay.key")).toUpperCase();
	}
}

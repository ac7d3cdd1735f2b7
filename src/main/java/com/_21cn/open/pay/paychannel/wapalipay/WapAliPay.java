/*
 * getReturnData hands the client the signed create.direct fields together with the gateway URL.
 * getRedirectUrl instead posts those fields itself, reads request_token from the XML in the
 * res_data reply, and turns a signed authAndExecute request into the redirect URL. The request
 * helper signs every request over TreeMap-sorted fields with the partner key appended directly.
 * The notification check digests four fields in a fixed order.
 */
package com._21cn.open.pay.paychannel.wapalipay;

import com._21cn.open.common.cipher.WebUtil;
import com._21cn.open.common.util.HttpClientTool;
import com._21cn.open.pay.exception.PayException;
import com._21cn.open.pay.paychannel.BasePay;
import com._21cn.open.pay.util.PayUtil;
import com._21cn.open.pay.util.XMLUtil;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * 支付宝WAP：先以 alipay.wap.trade.create.direct 取得 request_token，再跳转 alipay.wap.auth.authAndExecute；
 * 参数按名称排序，加商户密钥后MD5签名
 *
 */
public class WapAliPay extends BasePay {

	@Override
	public Map<String, Object> getReturnData(HttpServletRequest request, Map<String, String> params) {
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("result", 0);
		data.put("payUrl", PartnerConfig.WAP_PAY_URL);
		// The client data holds result 0, the gateway URL and the signed create.direct fields, not
		// a token or a redirect URL.
		data.putAll(createDirect(params.get("tradeNo"), params.get("total"), params.get("subject"), params.get("userName")));
		return data;
	}

	@Override
	public String getRedirectUrl(HttpServletRequest request, Map<String, String> params) throws PayException {
		String answer;
		try {
			// The order number is read from "orderNo" here, but from "tradeNo" in getReturnData.
			// An IOException becomes a PayException that keeps it as the cause.
			answer = HttpClientTool.postPage(PartnerConfig.WAP_PAY_URL,
					createDirect(params.get("orderNo"), params.get("total"), params.get("subject"), params.get("userName")));
		} catch (IOException e) {
			throw new PayException("支付宝WAP创建交易失败", e);
		}
		// 应答：res_data=<direct_trade_create_res>...</direct_trade_create_res>&...，出错时为 res_error
		Map<String, String> res = WebUtil.splitParameters(answer);
		Map<String, Object> resData = XMLUtil.parseXml(PayUtil.decode(res.get("res_data"), PartnerConfig.INPUT_CHARSET));
		// A null parse result, or one without request_token, counts as a failed creation;
		// res_error is decoded into the exception message.
		if (resData == null || resData.get("request_token") == null) {
			throw new PayException("支付宝WAP创建交易失败:" + PayUtil.decode(res.get("res_error"), PartnerConfig.INPUT_CHARSET));
		}
		// No req_id is sent for this step, because reqId is null.
		Map<String, String> auth = request("alipay.wap.auth.authAndExecute", "<auth_and_execute_req><request_token>"
				+ resData.get("request_token") + "</request_token></auth_and_execute_req>", null);
		// The query follows the TreeMap's sorted key order, with every value URL-encoded,
		// including the XML in req_data.
		return PartnerConfig.WAP_PAY_URL + "?" + toQuery(auth);
	}

	/**
	 * 通知签名：按 service、v、sec_id、notify_data 的顺序拼接，加密钥后MD5
	 */
	@Override
	public boolean payResult(Map<String, String[]> params) {
		Map<String, String> map = single(params);
		// Built in this fixed order, not sorted, with the key appended without a separator. The
		// equals check is case-sensitive, so only a lowercase hex sign matches md5's output.
		String content = "service=" + map.get("service") + "&v=" + map.get("v") + "&sec_id=" + map.get("sec_id")
				+ "&notify_data=" + map.get("notify_data");
		return map.get("sign") != null && map.get("sign").equals(md5(content + PartnerConfig.KEY));
	}

	// 创建交易的请求参数
	private Map<String, String> createDirect(String orderNo, String total, String subject, String userName) {
		StringBuilder reqData = new StringBuilder("<direct_trade_create_req>");
		// Only subject and out_user are XML-escaped; the order number and the yuan amount go in as
		// given.
		reqData.append("<subject>").append(StringEscapeUtils.escapeXml(subject)).append("</subject>");
		reqData.append("<out_trade_no>").append(orderNo).append("</out_trade_no>");
		reqData.append("<total_fee>").append(toYuan(total)).append("</total_fee>");
		reqData.append("<seller_account_name>").append(PartnerConfig.SELLER).append("</seller_account_name>");
		reqData.append("<notify_url>").append(siteUrl(PartnerConfig.WAP_NOTIFY)).append("</notify_url>");
		reqData.append("<call_back_url>").append(siteUrl(PartnerConfig.WAP_RETURN_URL)).append("</call_back_url>");
		reqData.append("<out_user>").append(StringEscapeUtils.escapeXml(userName)).append("</out_user>");
		reqData.append("</direct_trade_create_req>");
		// The order number doubles as req_id.
		return request("alipay.wap.trade.create.direct", reqData.toString(), orderNo);
	}

	// 请求参数及签名
	private Map<String, String> request(String service, String reqData, String reqId) {
		// The TreeMap keeps keys sorted, which fixes both the signing order and the query order.
		Map<String, String> params = new TreeMap<String, String>();
		params.put("service", service);
		params.put("format", "xml");
		params.put("v", "2.0");
		params.put("partner", PartnerConfig.PARTNER);
		params.put("sec_id", PartnerConfig.SECID);
		params.put("req_data", reqData);
		if (reqId != null) {
			params.put("req_id", reqId);
		}
		// sign is put only after the digest is taken, e.g. the MD5 of
		// "format=xml&partner=...&v=2.0" followed directly by the key.
		params.put("sign", md5(sortedParams(params) + PartnerConfig.KEY));
		return params;
	}
}

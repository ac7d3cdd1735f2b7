/*
 * Abstract base for the payment channels. A static factory maps a channel ID to a new channel
 * object. Each channel builds signed payment data for the client, or a signed gateway redirect
 * URL, and checks the signature on the gateway's notification. The static helpers read settings
 * from the "orders" resource bundle, build sorted signing strings and URL-encoded queries, reduce
 * notification arrays to single values, compute lowercase MD5 hex and turn fen amounts into yuan
 * text.
 */
package com._21cn.open.pay.paychannel;

import com._21cn.framework.util.StringUtil;
import com._21cn.open.common.cipher.MD5;
import com._21cn.open.pay.exception.PayException;
import com._21cn.open.pay.paychannel.bestpay.WapBestPay;
import com._21cn.open.pay.paychannel.clientalipay.ClientAliPay;
import com._21cn.open.pay.paychannel.oneclicktenpay.OneClickTenPay;
import com._21cn.open.pay.paychannel.wapalipay.WapAliPay;
import com._21cn.open.pay.util.PayConstants;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;

/**
 * 支付渠道：生成并签名各渠道的支付数据，校验支付网关通知的签名
 *
 */
public abstract class BasePay {

	/**
	 * 根据渠道ID取支付渠道，没有对应的渠道时返回null
	 * 
	 * @param channelId
	 * @return
	 */
	public static BasePay getPayChannel(long channelId) {
		// Each call creates a new channel object. An ID that matches none of the four constants
		// gives null, so callers must check before use.
		if (channelId == PayConstants.ALI_PAY_CLIENT) {
			return new ClientAliPay();
		} else if (channelId == PayConstants.ALI_PAY_WAP) {
			return new WapAliPay();
		} else if (channelId == PayConstants.TEN_PAY_ONE_CLICK) {
			return new OneClickTenPay();
		} else if (channelId == PayConstants.BEST_PAY_WAP) {
			return new WapBestPay();
		}
		return null;
	}

	/**
	 * 客户端发起支付所需的数据（已签名）
	 * 
	 * @param request
	 * @param params tradeNo(订单号)、total(金额，分)、subject、body、userName
	 * @return
	 */
	public abstract Map<String, Object> getReturnData(HttpServletRequest request, Map<String, String> params);

	/**
	 * 用户跳转到支付网关的地址（已签名）
	 * 
	 * @param request
	 * @param params orderNo(订单号)、total(金额，分)、subject、userName、userIp
	 * @return
	 * @throws PayException
	 */
	public String getRedirectUrl(HttpServletRequest request, Map<String, String> params) throws PayException {
		// ClientAliPay and OneClickTenPay do not override this method, so for them the call always
		// throws.
		throw new PayException("该支付渠道不支持跳转到网关支付");
	}

	/**
	 * 校验支付网关的通知签名
	 * 
	 * @param params 通知的参数（request.getParameterMap()）
	 * @return 签名正确返回true
	 */
	public abstract boolean payResult(Map<String, String[]> params);

	/**
	 * 读取配置（orders.properties）
	 */
	protected static String getConfig(String key) {
		// A key that is absent from the bundle makes ResourceBundle throw
		// MissingResourceException; it does not return null.
		return ResourceBundle.getBundle("orders").getString(key);
	}

	/**
	 * 本平台接收支付结果的地址
	 */
	protected static String siteUrl(String path) {
		// Plain concatenation with no slash handling: a base ending in "/" plus "/api/x" yields a
		// doubled slash.
		return getConfig("pay.siteUrl") + path;
	}

	/**
	 * 参数按名称排序拼成 k1=v1&k2=v2，空值及 excludes 中的参数不参与
	 */
	protected static String sortedParams(Map<String, String> params, String... excludes) {
		List<String> skip = Arrays.asList(excludes);
		StringBuilder sb = new StringBuilder();
		// Copying into a TreeMap orders the keys by case-sensitive String order, so uppercase
		// names sort first; e.g. {b=2, a=1, c=""} with no excludes gives "a=1&b=2".
		for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
			// Values go in raw, not URL-encoded. Empty values, as StringUtil.isEmpty judges them,
			// are dropped along with the excluded names.
			if (!skip.contains(e.getKey()) && !StringUtil.isEmpty(e.getValue())) {
				sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
			}
		}
		return sb.toString();
	}

	/**
	 * 通知参数取单值
	 */
	protected static Map<String, String> single(Map<String, String[]> params) {
		Map<String, String> map = new HashMap<String, String>();
		for (Map.Entry<String, String[]> e : params.entrySet()) {
			// Only the first value of a repeated parameter is kept.
			map.put(e.getKey(), e.getValue()[0]);
		}
		return map;
	}

	/**
	 * 参数拼成URL查询串（UTF-8编码）
	 */
	protected static String toQuery(Map<String, String> params) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			// Keys are appended as given and only values are URL-encoded; the output order follows
			// the map's own iteration order.
			sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(urlEncode(e.getValue()));
		}
		return sb.toString();
	}

	protected static String urlEncode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * MD5摘要（UTF-8），小写十六进制
	 */
	protected static String md5(String text) {
		return new MD5().getNetBarHashCode(text).toLowerCase();
	}

	/**
	 * 金额：分转元，如 1 -> 0.01
	 */
	protected static String toYuan(String fen) {
		// Moving the point raises the scale by two, so whole-fen input gets two decimals: "100"
		// becomes "1.00" and "12345" becomes "123.45". Non-numeric text throws
		// NumberFormatException.
		return new BigDecimal(fen).movePointLeft(2).toPlainString();
	}
}

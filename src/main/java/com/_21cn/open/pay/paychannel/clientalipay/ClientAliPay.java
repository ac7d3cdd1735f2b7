/*
 * Builds the Alipay client order string and signs it with SHA1withRSA using the merchant private
 * key. Notifications are verified with the Alipay public key over the sorted notification
 * parameters. Both keys are read from config as Base64 text.
 */
package com._21cn.open.pay.paychannel.clientalipay;

import com._21cn.open.pay.paychannel.BasePay;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * 支付宝客户端（安全支付）：商户RSA私钥签名订单信息，支付宝RSA公钥校验通知
 *
 */
public class ClientAliPay extends BasePay {

	private static Logger log = Logger.getLogger(ClientAliPay.class);

	private static final String SIGN_ALGORITHMS = "SHA1WithRSA";

	@Override
	public Map<String, Object> getReturnData(HttpServletRequest request, Map<String, String> params) {
		// 订单信息，按支付宝安全支付的格式：参数值加双引号
		StringBuilder orderInfo = new StringBuilder();
		// Each value is wrapped in double quotes and left unencoded; the signature covers exactly
		// this text up to notify_url.
		orderInfo.append("partner=\"").append(getConfig("alipay.partner")).append("\"");
		orderInfo.append("&seller=\"").append(getConfig("alipay.seller")).append("\"");
		orderInfo.append("&out_trade_no=\"").append(params.get("tradeNo")).append("\"");
		orderInfo.append("&subject=\"").append(params.get("subject")).append("\"");
		orderInfo.append("&body=\"").append(params.get("body")).append("\"");
		orderInfo.append("&total_fee=\"").append(toYuan(params.get("total"))).append("\"");
		orderInfo.append("&notify_url=\"").append(siteUrl("/api/payresult/clientPayNotify.do")).append("\"");
		// The signature is computed over the text built so far, before sign and sign_type are
		// appended. The Base64 signature is then URL-encoded inside its quotes.
		String sign = sign(orderInfo.toString(), getConfig("alipay.client.privateKey"));
		orderInfo.append("&sign=\"").append(urlEncode(sign)).append("\"&sign_type=\"RSA\"");

		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("result", 0);
		data.put("orderInfo", orderInfo.toString());
		return data;
	}

	/**
	 * 通知（notify_data 等）按参数名排序后以支付宝公钥验签
	 */
	@Override
	public boolean payResult(Map<String, String[]> params) {
		Map<String, String> map = single(params);
		String sign = map.get("sign");
		if (sign == null) {
			return false;
		}
		try {
			Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
			// The MIME decoder skips line breaks, so a key stored as wrapped Base64 lines still
			// decodes.
			signature.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(
					Base64.getMimeDecoder().decode(getConfig("alipay.client.alipayPublicKey")))));
			// sign and sign_type are kept out of the verified string, and empty values are dropped
			// by sortedParams.
			signature.update(sortedParams(map, "sign", "sign_type").getBytes("UTF-8"));
			return signature.verify(Base64.getMimeDecoder().decode(sign));
		} catch (Exception e) {
			log.warn("client.alipay.verify.error:" + e.getMessage());
			return false;
		}
	}

	/**
	 * Expects a PKCS#8 private key in Base64, returns the signature as standard Base64, and wraps
	 * any failure in IllegalStateException.
	 */
	private static String sign(String content, String privateKey) {
		try {
			Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
			signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(
					new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(privateKey))));
			signature.update(content.getBytes("UTF-8"));
			return Base64.getEncoder().encodeToString(signature.sign());
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}

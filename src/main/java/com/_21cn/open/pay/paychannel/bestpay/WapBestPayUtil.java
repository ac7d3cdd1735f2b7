/*
 * Verifies a Bestpay WAP notification or page callback by passing the request's parameter map to
 * the WapBestPay signature check; the response argument is not used.
 */
package com._21cn.open.pay.paychannel.bestpay;

import com._21cn.open.pay.paychannel.BasePay;
import com._21cn.open.pay.util.PayConstants;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 翼支付WAP通知及页面回调的校验
 *
 */
public class WapBestPayUtil {

	/**
	 * 校验翼支付回传参数的签名
	 * 
	 * @param request
	 * @param response
	 * @return 签名正确返回true
	 */
	public boolean doVerify(HttpServletRequest request, HttpServletResponse response) {
		return BasePay.getPayChannel(PayConstants.BEST_PAY_WAP).payResult(request.getParameterMap());
	}
}

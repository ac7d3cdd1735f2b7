/*
 * Two internal endpoints under /innerpay take a payment request, check its parameters, and then
 * find or create the order keyed by appId and spBillno. They then pass the order to the BasePay
 * implementation for the channel. getPaySign returns the channel's payment data map, and sdkSubmit
 * returns a redirect URL. Every rejection writes a numeric code and a message through
 * AjaxResponseUtil in the caller's format and returns at once, so later checks and the order
 * lookup never run. Both methods apply the same rule to an existing order: a paid order is
 * refused, and so is one modified within PAY_GAP_MILLISECONDS. Otherwise its amount, product and
 * channel are overwritten and its modify time reset before the channel is called.
 */
package com._21cn.open.pay.web.controller.api;

import com._21cn.framework.web.HttpRequestInfo;
import com._21cn.framework.web.controller.BaseController;
import com._21cn.open.pay.entity.OpenOrder;
import com._21cn.open.pay.entity.OpenOrderChannel;
import com._21cn.open.pay.exception.PayException;
import com._21cn.open.pay.paychannel.BasePay;
import com._21cn.open.pay.service.OpenOrderService;
import com._21cn.open.pay.util.AjaxResponseUtil;
import com._21cn.open.pay.util.OpenOrderChannelHelper;
import com._21cn.open.pay.util.OpenOrderHelper;
import com._21cn.open.pay.util.PayConstants;
import com.opensymphony.oscache.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * Holds no per-request state beyond the injected helpers; each handler writes its reply directly
 * to the response and then returns null.
 */
@Controller
@RequestMapping("/innerpay")
public class PayController extends BaseController {
	private Logger log = Logger.getLogger( this.getClass());
	@Autowired
	private OpenOrderChannelHelper openOrderChannelHelper;
	@Autowired
	private OpenOrderService openOrderService;
	@Autowired
	private OpenOrderHelper openOrderHelper;
	 public PayController(){
         super("/innerpay","/innerpay");
     }
	
	@RequestMapping("/getPaySign")
	public String getPaySign(HttpServletRequest request, HttpServletResponse response,
			ModelMap model){
		HttpRequestInfo reqInfo = new HttpRequestInfo(request);
		
		// 获取参数
		log.debug("reqInfo.toString() == " + reqInfo.toString());
		String format = reqInfo.getParameter("format", "json");
		// Only the exact string "xml" selects XML; anything else, including "XML" or an empty
		// value, falls back to json because equals is case-sensitive.
		format = "xml".equals(format) ? "xml" : "json";
		//获取支付渠道id
		int channelId = reqInfo.getIntParameter("channelId");
		// The channel id is checked against the configured channel records first, so an unknown id
		// is rejected before any other parameter is read.
		OpenOrderChannel openOrderChannel = openOrderChannelHelper.getOrderChannelById(channelId);
        if(openOrderChannel ==null){
            AjaxResponseUtil.returnData(response, format,  -1,"支付渠道不合法");
            return null;
        }
        
      //获取支付的名称,需要进行URL解码
		String productName = reqInfo.getParameter("productName");
		if(StringUtil.isEmpty(productName)){
			AjaxResponseUtil.returnData(response, format,  -99999,"产品名称不能为空");
            return null;
		}
		
		// 产品名称，需要URL解码
		try {
			// Decoding turns '+' into a space and %XX sequences into UTF-8 characters; for example
			// "a+b%2Fc" becomes "a b/c". The decoded name is what gets stored on the order and
			// sent to the channel.
			productName = URLDecoder.decode(productName,"UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			AjaxResponseUtil.returnData(response, format,  -99999,"产品名称解码错误");
            return null;
		}
		
		//接收通知的URL
		String notifyUrl = reqInfo.getParameter("notifyUrl");
		
		if(StringUtil.isEmpty(notifyUrl)){
			AjaxResponseUtil.returnData(response, format,  -1,"接收通知的URL不能为空");
            return null;
		}
		
		//请求的APPID
		String appId = reqInfo.getParameter("appId");
		if(StringUtil.isEmpty(appId)){
			AjaxResponseUtil.returnData(response, format,  -1,"AppId不能为空");
             return null;
		}
		
		//获取支付金额
		 long money =  reqInfo.getLongParameter("money");
		 // Zero and negative amounts are rejected; the value is passed on unchanged, with no unit
		 // conversion here.
		 if(money<=0){
			 AjaxResponseUtil.returnData(response, format,  -1,"订单金额不合法");
             return null;
		 }

		 //获取用户名称,需要进行URL解码
		String userName = reqInfo.getParameter("userName");
		if(StringUtil.isEmpty(userName)){
			AjaxResponseUtil.returnData(response, format,  -15,"用户名不能为空");
            return null;
		}
		try {
			userName = URLDecoder.decode(userName,"UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			AjaxResponseUtil.returnData(response, format,  -99999,"用户名解码错误");
            return null;
		}
		
		//订单流水号
		String spBillno = reqInfo.getParameter("spBillno");
		if(StringUtil.isEmpty(spBillno)){
			AjaxResponseUtil.returnData(response, format,  -1,"订单流水号不能为空");
            return null;
		}
		OpenOrder openOrder;
		try {
			// The lookup uses appId together with spBillno, so the same bill number sent by two
			// different apps refers to two separate orders.
			openOrder = openOrderHelper.getOpenOrderBySpBillno(appId, spBillno);
			if(openOrder==null){
				// getPaySign has no callback URL parameter, so the new order is created with a
				// null one; sdkSubmit passes its callbackUrl in the same slot.
				openOrder = openOrderHelper.addOpenOrder(appId, spBillno, userName, money, channelId, productName, notifyUrl , null);
			}else {
				// 状态2为已支付
				if(openOrder.getStatus().intValue()==PayConstants.STATUS_PAY_SUCCESS){
					AjaxResponseUtil.returnData(response, format,  -1,"订单已经支付");
		             return null;
				}
//				在5分钟之内,不能提交相同的订单Id
				if(System.currentTimeMillis()-openOrder.getModifyTime().getTime() <=PayConstants.PAY_GAP_MILLISECONDS){
					AjaxResponseUtil.returnData(response, format,  -1,"支付进行中，稍后再试");
		             return null;
				}
//				可以在于创建订单，订单取重新提交的金额、产品及支付渠道
				openOrder.setMoney(money);
				openOrder.setProductName(productName);
				openOrder.setChannelId((long) channelId);
				openOrder.setModifyTime(new Date());
		        // The order is saved before the channel is called, so the stored amount and
		        // channel match what the channel is asked to charge.
		        openOrderService.update(openOrder);
			}
		} catch (PayException e) {
			e.printStackTrace();
			AjaxResponseUtil.returnData(response, format,  -99999,"错误发生了！");
            return null;
		}	
        // This lookup of the pay implementation is separate from the channel record checked
        // earlier. A configured record with no implementation fails here, after the order has
        // already been created or updated.
        BasePay pay =  BasePay.getPayChannel(channelId);
        if(pay==null){
        	AjaxResponseUtil.returnData(response, format,  -1,"支付渠道不合法！");
            return null;
        }
        Map<String, String> payParam = new HashMap<String, String>();
        // The channel receives the platform orderNo rather than the caller's spBillno; the notify
        // controllers later pass this value back into paySuccess as the order number.
        payParam.put("tradeNo", openOrder.getOrderNo());
        // total is the amount in decimal text; for example money 100 becomes "100". subject and
        // body both carry the decoded product name.
        payParam.put("total", String.valueOf(money));
        payParam.put("subject", productName);
        payParam.put("body", productName);
        payParam.put("userName", userName);
        // The map returned by the channel is not inspected here; it is logged and written to the
        // client as it is.
        Map<String, Object> result = pay.getReturnData(request, payParam);
        log.debug("result:"+result);             
        AjaxResponseUtil.returnData(response, format, result);
		return null;
	}
	
	/**
	 * Follows the same validation and order steps as getPaySign, but also requires callbackUrl and
	 * stores it on the order. It asks the channel for a redirect URL instead of a data map.
	 */
	@RequestMapping("/sdkSubmit")
	public String sdkSubmit(HttpServletRequest request, HttpServletResponse response,
			ModelMap model){
		HttpRequestInfo reqInfo = new HttpRequestInfo(request);
		// 获取参数
		log.debug("reqInfo.toString() == " + reqInfo.toString());
		String format = reqInfo.getParameter("format", "json");
		format = "xml".equals(format) ? "xml" : "json";
		//获取支付渠道id
		int channelId = reqInfo.getIntParameter("channelId");
		OpenOrderChannel openOrderChannel = openOrderChannelHelper.getOrderChannelById(channelId);
        if(openOrderChannel ==null){
        	AjaxResponseUtil.returnData(response, format,  -1,"支付渠道不正确");
             return null;
        }
		String appId = reqInfo.getParameter("appId");
		if(StringUtil.isEmpty(appId)){
			AjaxResponseUtil.returnData(response, format,  -1,"AppId不能为空");
             return null;
		}
		
		long money =  reqInfo.getLongParameter("money");
		 if(money<=0){
			 AjaxResponseUtil.returnData(response, format,  -1,"金额不正确");
             return null;
		 }
        //获取支付的名称,需要进行URL解码
		String productName = reqInfo.getParameter("productName");
		if(StringUtil.isEmpty(productName)){
			AjaxResponseUtil.returnData(response, format,  -1,"产品名称不能为空");
             return null;
		}
		// 产品名称，需要URL解码
		try {
			productName = URLDecoder.decode(productName,"UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			AjaxResponseUtil.returnData(response, format,  -99999,"产品名称解码错误");
            return null;
		}
		
		//接收通知的URL
		String notifyUrl = reqInfo.getParameter("notifyUrl");
		
		if(StringUtil.isEmpty(notifyUrl)){
			AjaxResponseUtil.returnData(response, format,  -1,"接收通知的URL不能为空");
             return null;
		}

		String callbackUrl = reqInfo.getParameter("callbackUrl");
		
		if(StringUtil.isEmpty(callbackUrl)){
			AjaxResponseUtil.returnData(response, format,  -1,"返回的URL不能为空");
             return null;
		}
		
		 //获取用户名称,需要进行URL解码
		String userName = reqInfo.getParameter("userName");
		if(StringUtil.isEmpty(userName)){
			AjaxResponseUtil.returnData(response, format,  -15,"用户名不能为空");
             return null;
		}
		
		try {
			userName = URLDecoder.decode(userName,"UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			AjaxResponseUtil.returnData(response, format,  -99999,"用户名解码错误");
             return null;
		}
		//订单流水号
		String spBillno = reqInfo.getParameter("spBillno");
		if(StringUtil.isEmpty(spBillno)){
			AjaxResponseUtil.returnData(response, format,  -1,"订单流水号不能为空");
             return null;
		}
		OpenOrder openOrder;
		try {
			openOrder = openOrderHelper.getOpenOrderBySpBillno(appId, spBillno);
			if(openOrder==null){
				// Unlike getPaySign, the callback URL is stored with a new order. An existing
				// order keeps whatever callback URL it was created with.
				openOrder = openOrderHelper.addOpenOrder(appId, spBillno, userName, money, channelId, productName, notifyUrl , callbackUrl);
			}else {
				// 状态2为已支付
				if(openOrder.getStatus().intValue()==PayConstants.STATUS_PAY_SUCCESS){
					AjaxResponseUtil.returnData(response, format,  -1,"订单已经支付");
		             return null;
				}
//				在5分钟之内,不能提交相同的订单Id
				if(System.currentTimeMillis()-openOrder.getModifyTime().getTime() <=PayConstants.PAY_GAP_MILLISECONDS){
					AjaxResponseUtil.returnData(response, format,  -1,"支付进行中，稍后再试");
		             return null;
				}
//				可以在于创建订单，订单取重新提交的金额、产品及支付渠道
				openOrder.setMoney(money);
				openOrder.setProductName(productName);
				openOrder.setChannelId((long) channelId);
				openOrder.setModifyTime(new Date());
		        openOrderService.update(openOrder);
			}
		} catch (PayException e) {
			e.printStackTrace();
//			错误代码
			AjaxResponseUtil.returnData(response, format,  -1,"错误发生了!");
             return null;
		}
        Map<String, String> orderParameter = new HashMap<>();
    	// This map uses the key "orderNo" where getPaySign uses "tradeNo", and it adds the
    	// caller's IP. getRedirectUrl reads a different set of keys from getReturnData.
    	orderParameter.put("orderNo",openOrder.getOrderNo());
    	orderParameter.put("subject",productName);
    	orderParameter.put("total",String.valueOf(money));
    	orderParameter.put("userName",userName);
    	orderParameter.put("userIp", reqInfo.getUserIp());
    	
        
      //根据channelId找到对应的支付
        try {
        	// The channel lookup and the URL build share one try, so a PayException from
        	// getRedirectUrl produces the same -1 reply as an order failure.
        	BasePay pay =  BasePay.getPayChannel(channelId);
        	if(pay==null){
        		AjaxResponseUtil.returnData(response, format,  -1,"支付渠道不正确!");
                 return null;
        	}
        	 //获取URL
        	 String url = pay.getRedirectUrl(request, orderParameter);
        	 // Code 0 marks success and carries the URL; every failure path in this controller
        	 // uses a negative code.
        	 AjaxResponseUtil.returnOuterPayUrl(response, format,  0,url);
             return null;
		} catch (PayException e) {
			e.printStackTrace();
//			错误代码
			AjaxResponseUtil.returnData(response, format,  -1,"错误发生了!");
             return null;
		}
	}
}

/*
 * Creates, looks up and marks orders as paid. addOpenOrder builds a new order in the waiting state
 * with a generated order number. It gets a notify record from OpenOrderNotifyHelper and stores the
 * order and the record together through OpenOrderService. paySuccess later finds the order by that
 * number and switches it to the success state once.
 */
package com._21cn.open.pay.util;

import com._21cn.framework.util.StringUtil;
import com._21cn.open.pay.entity.OpenOrder;
import com._21cn.open.pay.entity.OpenOrderNotify;
import com._21cn.open.pay.exception.PayException;
import com._21cn.open.pay.service.OpenOrderService;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 订单辅助处理
 *
 */

@Component
public class OpenOrderHelper {
	@Autowired
	private OpenOrderService openOrderService;
	@Autowired
	private OpenOrderNotifyHelper openOrderNotifyHelper;

	/**
	 * 生成订单号
	 * 
	 * @return
	 */
	public String genOrdersNo() {
		Date date = new Date();
		// Timestamp down to the millisecond; the four S letters pad milliseconds to four digits,
		// so 123 ms becomes 0123 and the prefix is always 18 characters.
		DateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSSS");
		String randomNo = StringUtil.getRandomNumberString(10000, 6);
		return df.format(date) + randomNo;
	}

	/**
	 * 查询订单信息 商户订单号查询
	 * 
	 * @param appId
	 * @param spBillno
	 * @return
	 */
	public OpenOrder getOpenOrderBySpBillno(String appId, String spBillno) {
		OpenOrder openOrder = null;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("eqAppId", appId);
		params.put("eqSpBillno", spBillno);
		// Only page 1 with size 1 is fetched, without a count; the method returns null when no
		// order matches the app ID and merchant bill number.
		List<OpenOrder> openOrderList = openOrderService.getList(params, 1, 1,
				false);
		if (openOrderList != null && openOrderList.size() >= 1) {
			openOrder = openOrderList.get(0);
		}
		return openOrder;
	}

	/**
	 * 入库
	 * 订单处理和通知信息入库 
	 * 订单信息，通知信息同时入库
	 * 
	 * 
	 * @param appId
	 * @param spBillno
	 * @param userName
	 * @param money
	 * @param channelId
	 * @param productName
	 * @param notifyUrl
	 * @param callbackUrl
	 * @return
	 * @throws PayException
	 */
	public OpenOrder addOpenOrder(String appId, String spBillno,
			String userName, long money, long channelId, String productName, String notifyUrl, String callbackUrl)
			throws PayException {
		
		//1.订单号生成，状态、支付渠道写入
		String orderNo = genOrdersNo();

		OpenOrder openOrder = new OpenOrder();
		openOrder.setAppId(appId);
		openOrder.setOrderNo(orderNo);
		openOrder.setSpBillno(spBillno);
		openOrder.setUsername(userName);
		openOrder.setMoney(money);
		openOrder.setChannelId(channelId);
		// New orders start in STATUS_PAY_WAITING, and paySuccess moves them to STATUS_PAY_SUCCESS.
		openOrder.setStatus(PayConstants.STATUS_PAY_WAITING);
		openOrder.setProductName(productName);
		
		//2.订单通知信息设定
		OpenOrderNotify openOrderNotify = openOrderNotifyHelper.initOpenOrderNotify(
				appId, orderNo, notifyUrl,callbackUrl, spBillno);
		//3.订单信息，通知信息同时入库
		openOrderService.insert(openOrder, openOrderNotify);

		// The returned order carries the generated orderNo, which paySuccess later uses to find
		// it.
		return openOrder;
	}
	
	/**
	 * 更改支付状态
	 * @param orderNo
	 * @param bankBillno
	 * @return
	 */
	public boolean paySuccess(String orderNo, String bankBillno) {
		//支付成功
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("eqOrderNo", orderNo);
		List<OpenOrder> openOrderList = openOrderService.getList(params, 1, 1, false);
		
		// An unknown order number returns false, and nothing is written.
		if (openOrderList.isEmpty()) {
			return false;
		}
		
		OpenOrder openOrder = openOrderList.get(0);
		// An order already in the success state also returns false, so a repeated success call
		// keeps the bank bill number and modify time that were first stored.
		if (openOrder.getStatus().intValue() == PayConstants.STATUS_PAY_SUCCESS) {
			return false;
		}
		
		//状态变更
		openOrder.setBankBillno(bankBillno);
		openOrder.setStatus(PayConstants.STATUS_PAY_SUCCESS);
		openOrder.setModifyTime(new Date());

		//更改入库
		openOrderService.update(openOrder);
		
		return true;
	}
}

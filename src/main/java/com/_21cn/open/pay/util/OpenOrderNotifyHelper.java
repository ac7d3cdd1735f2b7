/*
 * Pushes paid-order results to each merchant's notify URL and records the outcome. A single-thread
 * scheduler, started in the constructor and stopped by destroy, periodically loads pending notify
 * records from OpenOrderNotifyService and hands each to notifySp. notifySp calls the private
 * notify, which loads the matching OpenOrder, fetches the app secret over HTTP, encrypts and signs
 * the order fields, posts them and reads the reply. The outcome is written back to the notify
 * record: a success status on success, or an incremented notify count otherwise.
 */
package com._21cn.open.pay.util;

import com._21cn.framework.util.StringUtil;
import com._21cn.open.common.cipher.BASE64;
import com._21cn.open.common.cipher.ByteFormat;
import com._21cn.open.common.cipher.HMAC_SHA1;
import com._21cn.open.common.cipher.XXTea;
import com._21cn.open.common.util.HttpClientTool;
import com._21cn.open.pay.entity.OpenOrder;
import com._21cn.open.pay.entity.OpenOrderNotify;
import com._21cn.open.pay.service.OpenOrderNotifyService;
import com._21cn.open.pay.service.OpenOrderService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;
import org.codehaus.jettison.json.JSONObject;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class OpenOrderNotifyHelper implements DisposableBean {
	private Logger log = Logger.getLogger(this.getClass());
	
	/**
	 * With only one thread, a run that overruns the period delays the next one rather than
	 * overlapping it. The pool is shut down in destroy.
	 */
	private ScheduledExecutorService notifyTimer = null;
	@Autowired
	private OpenOrderNotifyService openOrderNotifyService;

	@Autowired
	private OpenOrderService openOrderService;
	public OpenOrderNotifyHelper() {
		// 初始化定时器，首次延迟20分钟，之后每隔30分钟去遍历一遍需要重新通知的订单
		notifyTimer = Executors.newScheduledThreadPool(1);
		// The autowired services are still null while the constructor runs. The task first touches
		// them 20 minutes later, after Spring has injected them. The catch inside run matters
		// because an exception escaping a scheduleAtFixedRate task cancels every later run.
		notifyTimer.scheduleAtFixedRate(new Runnable() {
			public void run() {
				try {
					Map<String, Object> params = new HashMap<String, Object>();
					// 只取通知次数不大于6次的
					params.put("ngtNotifyTimes", PayConstants.MAX_NOTIFY_SP_TIMES);
					// 通知结果表示成功的去掉
					params.put("neqNotifySuccess",
							PayConstants.NOTIFY_SP_SUCCESS);
					// =2：表示计费成功
					params.put("eqPaySuccess",
							PayConstants.STATUS_PAY_SUCCESS);
					List<OpenOrderNotify> notifyList = openOrderNotifyService
							.selectNotifyList(params);
					if (notifyList != null && notifyList.size() > 0) {
						// Records are notified one after another on the timer thread, so one slow
						// merchant URL holds up the rest of the batch.
						for (OpenOrderNotify openOrderNotify : notifyList) {
							notifySp(openOrderNotify);
						}
					}
				} catch (Exception e) {
					// 本次查询出错不影响以后的定时通知
					e.printStackTrace();
				}
			}

		}, 20, 30, TimeUnit.MINUTES);
	}

	/**
	 * 容器关闭时停止定时器
	 */
	public void destroy() {
		notifyTimer.shutdown();
	}

	/**
	 * Builds an unsaved notify record from the given fields; nothing is written to the store here.
	 * It returns null when orderNo is null or empty. The other arguments are set as given, nulls
	 * included.
	 */
	public OpenOrderNotify initOpenOrderNotify(String appId,String orderNo,String notifyUrl,String callbackUrl,String spBillno) {
		OpenOrderNotify openOrderNotify=null;
		try{
			if (StringUtil.isEmpty(orderNo)) {
				log.warn("initOpenOrderNotify orderNo is empty!");
				return null;
			}
			openOrderNotify=new OpenOrderNotify();
			openOrderNotify.setAppId(appId);
			openOrderNotify.setOrderNo(orderNo);
			openOrderNotify.setNotifyUrl(notifyUrl);
			openOrderNotify.setCallbackUrl(callbackUrl);
			openOrderNotify.setSpBillno(spBillno);			
			
		}catch(Exception e){
			e.printStackTrace();
		}
		return openOrderNotify;
	}
	/**
	 * Matches the notify record by exact order number and returns the first row. It returns null
	 * when orderNo is empty or no row is found.
	 */
	public OpenOrderNotify getOpenOrderNotifyByOrderNo(String orderNo){
		if (StringUtil.isEmpty(orderNo)) {
			log.warn("getOpenOrderNotifyByOrderNo orderNo is empty!");
			return null;
		}
		Map<String,Object> params=new HashMap<String,Object>();
		params.put("eqOrderNo", orderNo);
		List<OpenOrderNotify> list=openOrderNotifyService.getList(params, 1, 1, false);
		return list==null||list.isEmpty()?null:list.get(0);
	}
	/**
	 * Returns true only when the merchant reply is judged successful and the record is then
	 * updated to NOTIFY_SP_SUCCESS. A missing record or a blank notify URL returns false without
	 * touching the store. A failed attempt adds one to notifyTimes, which the scheduled query
	 * compares with MAX_NOTIFY_SP_TIMES, so each failure uses up one retry. An exception from the
	 * update also yields false.
	 */
	public boolean notifySp(OpenOrderNotify openOrderNotify) {
		try {
			if (openOrderNotify == null||openOrderNotify.getNotifyUrl()==null||openOrderNotify.getNotifyUrl().trim().length()<1) {
				log.warn("notifySp openOrderNotify is null!");
				return false;
			}
			boolean notifyResult = notify(openOrderNotify);
			log.info("notifyResult:"+notifyResult);
			if (notifyResult) {
				openOrderNotify.setStatus(PayConstants.NOTIFY_SP_SUCCESS);
				openOrderNotifyService.update(openOrderNotify);
				return true;
			} else {
				openOrderNotify.setNotifyTimes(openOrderNotify.getNotifyTimes()+1);
				openOrderNotifyService.update(openOrderNotify);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 通知SP的服务器，根据返回的消息判断是否通知成功
	 * 
	 * @param openOrderNotify
	 * @return
	 */
	private boolean notify(OpenOrderNotify openOrderNotify) {
		
		try{
			Map<String, Object> paramsForOpenOrder=new HashMap<String, Object>();
			paramsForOpenOrder.put("eqOrderNo", openOrderNotify.getOrderNo());
			List<OpenOrder> list=openOrderService.getList(paramsForOpenOrder, 1, 1, false);
			// Without the order row there is no amount or channel to send, so the attempt counts
			// as a failure.
			if(list==null||list.size()<1){
				log.error("orderNo is "+openOrderNotify.getOrderNo()+" not exist in T_OPEN_ORDER table.");
				return false;
			}
			OpenOrder openOrder=list.get(0);
			String format = "json";
			String appId= openOrderNotify.getAppId();
			// Local server time in yyyy-MM-dd HH:mm:ss form, carried inside the encrypted paras.
			String timestamp =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			//获取appSecrect
			Map<String, String>pdata=new HashMap<String, String>();
			pdata.put("appId", appId);
			pdata.put("format", "json");
			// The app secret is fetched again for every notification. If the reply lacks
			// appSecret, getString throws and the attempt returns false.
			String appInfo = HttpClientTool.postPage("http://open.pay.example/api/access/getAppInfo.do", pdata);
			JSONObject appInfoJson=new JSONObject(appInfo);
			String appSecret=appInfoJson.getString("appSecret");
			// The plain paras take the form
			// result=0&orderNo=...&spBillno=...&money=...&channelId=...&timestamp=..., with values
			// appended without URL encoding.
			StringBuffer parasValue = new StringBuffer();
			parasValue.append("result=").append(0);
			parasValue.append("&orderNo=").append(openOrderNotify.getOrderNo());
			parasValue.append("&spBillno=").append(openOrderNotify.getSpBillno());
			parasValue.append("&money=").append(openOrder.getMoney());
			parasValue.append("&channelId=").append(openOrder.getChannelId());
			
			//增加时间戳
			parasValue.append("&timestamp=").append(timestamp);
			// The key argument is derived from the app secret's bytes through ByteFormat.toHex, so
			// the same secret both encrypts and signs.
			String encryptParasValue = XXTea.encrypt(parasValue.toString(), "UTF-8", ByteFormat.toHex(appSecret.getBytes()));
	
			//签名sign
			byte[] hmacbytes = HMAC_SHA1.getHmacSHA1(format + appId
					+ encryptParasValue, appSecret);
			// The HMAC bytes are first turned into a hex string, and that string, not the raw
			// digest, is Base64-encoded into sign.
			byte[] base64bytes = BASE64.encode(HMAC_SHA1.bytesToHexString(
					hmacbytes).getBytes());
			String signValue = new String(base64bytes);
			Map<String, String>params=new HashMap<String, String>();	        		
			params.put("format", format);
			params.put("appId", appId);
			params.put("paras", encryptParasValue);
			params.put("sign", signValue);
			String notifyResult=HttpClientTool.postPage(openOrderNotify.getNotifyUrl(),params);
			JSONObject json=new JSONObject(notifyResult);
			String result=(String) json.get("result");
			log.info("notifyResult == "+notifyResult);
			// Only a result of "0" after trimming counts as delivered. Any other value, an empty
			// one, or a reply that is not JSON returns false.
			if(!StringUtil.isEmpty(result) && result.trim().equals("0")){//通知成功
				return true;
			}

		}catch(Exception e){
			e.printStackTrace();
		}
		return false;
	}
	
}

package com._21cn.open.openapi.pay.service;

import java.util.Map;

/**
 * 计费OpenAPI
 * 
 * 
 */
public interface PayOpenAPIService {

	/**
	 * 对请求数据进行签名运算
	 * 
	 * @param requestData
	 * @return
	 */
	public String getPaySign(Map<String, String> requestData);

	/**
	 * 将请求数据发送到计费中心生成订单
	 * 
	 * @param requestData
	 * @return
	 */
	public String sdkSubmit(Map<String, String> requestData);
}

/*
 * Writes payment API results through PageDataResponseUtil. XML is chosen only when format is
 * exactly "xml", and JSON otherwise. The two convenience methods put result first, then msg or
 * url, into an ordered map.
 */
package com._21cn.open.pay.util;

import com._21cn.open.common.util.PageDataResponseUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

/**
 * 支付接口数据输出：format 为 xml 时输出 XML，否则输出 JSON
 */
public class AjaxResponseUtil {

	/**
	 * 输出结果码及描述
	 */
	public static void returnData(HttpServletResponse response, String format, int result, String msg) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("result", result);
		map.put("msg", msg);
		returnData(response, format, map);
	}

	/**
	 * 输出 map
	 */
	public static void returnData(HttpServletResponse response, String format, Map<String, Object> map) {
		// The match is case-sensitive, so "XML" or null yields JSON.
		PageDataResponseUtil.returnData(response, "xml".equals(format) ? "xml" : "json", "", map);
	}

	/**
	 * 输出结果码及外部支付地址
	 */
	public static void returnOuterPayUrl(HttpServletResponse response, String format, int result, String url) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("result", result);
		map.put("url", url);
		returnData(response, format, map);
	}
}

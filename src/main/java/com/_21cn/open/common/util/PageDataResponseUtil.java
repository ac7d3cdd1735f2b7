/*
 * Writes a map to a servlet response as JSON, JSONP or XML, or writes a ready-made string as HTML.
 * returnData picks the format, appendXml walks nested maps and collections recursively, and write
 * sets the content type and sends the text, logging I/O failures rather than throwing them.
 */
package com._21cn.open.common.util;

import com._21cn.framework.util.JsonEncoder;
import com._21cn.framework.util.StringUtil;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Collection;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * 接口数据输出：format 为 json 时输出 JSON（回调函数名为合法的 JavaScript 标识符时为 JSONP），否则输出 XML &lt;data&gt;...&lt;/data&gt;
 */
public class PageDataResponseUtil {

	private static Logger log = Logger.getLogger(PageDataResponseUtil.class);

	/**
	 * 按格式输出 map；XML 中字符串值按原样写出（调用方可放入现成的 XML 片段）
	 * @param response
	 * @param format json 或 xml
	 * @param jcallBack JSONP 回调函数名，可为空；不是标识符（可用点号连接）时按 JSON 输出
	 * @param map 输出数据
	 */
	public static void returnData(HttpServletResponse response, String format, String jcallBack, Map<String, ?> map) {
		// The comparison ignores case, and any other value, including null, selects XML.
		if ("json".equalsIgnoreCase(format)) {
			String json = JsonEncoder.encode(map);
			// The callback must be dotted identifiers: "cb" and "ns.cb" produce cb(...) wrapping,
			// while "1x" or "a-b" fall back to plain JSON.
			if (StringUtil.isEmpty(jcallBack) || !jcallBack.matches("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*")) {
				write(response, "application/json; charset=UTF-8", json);
			} else {
				write(response, "text/javascript; charset=UTF-8", jcallBack + "(" + json + ")");
			}
		} else {
			StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><data>");
			appendXml(xml, map);
			write(response, "text/xml; charset=UTF-8", xml.append("</data>").toString());
		}
	}

	/**
	 * 直接输出内层服务器返回的数据
	 */
	public static void returnData(HttpServletResponse response, String data) {
		write(response, "text/html; charset=UTF-8", data == null ? "" : data);
	}

	private static void appendXml(StringBuilder xml, Object value) {
		// Each map entry becomes an element named by its key, and collection items are
		// concatenated without wrapper elements, so {a:[1,2]} gives <a>12</a>; a null value leaves
		// an empty element.
		if (value instanceof Map) {
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				xml.append('<').append(entry.getKey()).append('>');
				appendXml(xml, entry.getValue());
				xml.append("</").append(entry.getKey()).append('>');
			}
		} else if (value instanceof Collection) {
			for (Object item : (Collection<?>) value) {
				appendXml(xml, item);
			}
		} else if (value != null) {
			// Written through toString with no escaping.
			xml.append(value);
		}
	}

	private static void write(HttpServletResponse response, String contentType, String text) {
		try {
			response.setContentType(contentType);
			PrintWriter out = response.getWriter();
			out.write(text);
			out.flush();
		} catch (IOException e) {
			// The failure is only logged, so callers get no signal that nothing was written.
			log.error("returnData error", e);
		}
	}
}

/*
 * Sends form parameters as a UTF-8 urlencoded POST over HttpURLConnection and returns the response
 * body as text. postPage builds the body, writes it, reads the whole reply and decodes it with the
 * charset that charsetOf takes from the response Content-Type, falling back to UTF-8.
 */
package com._21cn.open.common.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * HTTP 表单提交（java.net.HttpURLConnection，遵从 JVM 的 http.proxyHost/http.proxyPort 设置）
 */
public class HttpClientTool {

	private static final String CHARSET = "UTF-8";

	/**
	 * 以 POST 提交表单参数（UTF-8 编码），返回应答内容
	 * @param url 地址
	 * @param parameters 参数，可为空
	 * @return 应答文本
	 * @throws IOException 连接失败或应答状态不成功
	 */
	public static String postPage(String url, Map<String, String> parameters) throws IOException {
		// Keys and values are URL-encoded in map iteration order; a null value is sent as empty,
		// and null or empty parameters produce an empty body.
		StringBuffer body = new StringBuffer();
		if (parameters != null) {
			for (Map.Entry<String, String> entry : parameters.entrySet()) {
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(entry.getKey(), CHARSET)).append('=');
				body.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), CHARSET));
			}
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes(CHARSET));
			out.close();

			// HttpURLConnection throws IOException here for error statuses of 400 and above, which
			// is how failed replies reach the caller.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				data.write(buf, 0, n);
			}
			in.close();
			return data.toString(charsetOf(conn.getContentType()));
		} finally {
			// Runs on both success and failure, so the connection is released either way.
			conn.disconnect();
		}
	}

	// 从 Content-Type 中取字符集，没有时用 UTF-8
	private static String charsetOf(String contentType) {
		if (contentType != null) {
			int pos = contentType.toLowerCase().indexOf("charset=");
			if (pos >= 0) {
				// Example: "text/html; Charset=GBK; x=y" finds the marker in the lower-cased copy
				// and returns "GBK" in its original case.
				return contentType.substring(pos + 8).split(";")[0].trim();
			}
		}
		return CHARSET;
	}
}

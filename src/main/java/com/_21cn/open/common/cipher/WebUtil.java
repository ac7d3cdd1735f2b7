/*
 * Splits query-style parameter text into an ordered map and reads five hex keys from the orders
 * resource bundle.
 */
package com._21cn.open.common.cipher;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * 请求参数文本的拆分与 PBOC 主密钥的读取
 */
public class WebUtil {

	/**
	 * 把 "a=1&b=2" 形式的参数文本拆成参数表；值中的 "=" 保留，空段略过
	 */
	public static Map<String, String> splitParameters(String text) {
		// LinkedHashMap keeps first-seen order, and a repeated key keeps its first position but
		// takes the last value; for example, "a=1&b=x=y&&c" gives a=1, b=x=y, c="".
		Map<String, String> map = new LinkedHashMap<String, String>();
		if (text == null) {
			return map;
		}
		for (String pair : text.split("&")) {
			if (pair.length() == 0) {
				continue;
			}
			int pos = pair.indexOf('=');
			if (pos < 0) {
				map.put(pair, "");
			} else {
				// The split happens at the first '=' only, and neither part is URL-decoded.
				map.put(pair.substring(0, pos), pair.substring(pos + 1));
			}
		}
		return map;
	}

	/**
	 * 五个 PBOC 主密钥（十六进制），取自配置 pboc.km1 ~ pboc.km5
	 */
	public static String[] getKMS5() {
		ResourceBundle bundle = ResourceBundle.getBundle("orders");
		String[] kms = new String[5];
		for (int i = 0; i < kms.length; i++) {
			// getString throws MissingResourceException if any of the five keys is absent.
			kms[i] = bundle.getString("pboc.km" + (i + 1)).trim();
		}
		return kms;
	}
}

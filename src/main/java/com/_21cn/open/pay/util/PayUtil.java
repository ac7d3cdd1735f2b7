/*
 * Static helpers for the pay module: a mobile number prefix check, generated order and external
 * ids, month arithmetic on java.util.Calendar, gateway check strings, URL encoding, and a form
 * POST to a product server whose JSON reply is reduced to a result map. The methods share no state
 * except the logger. Each date helper builds its own Calendar in the default time zone, so its
 * results depend on that zone. getEndDate2 and getUseMonthsBetween build on getEndDate,
 * getLastDay, getMonths and isFirstDayOfMonths.
 */
package com._21cn.open.pay.util;

import com._21cn.framework.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Pattern;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.log4j.Logger;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class PayUtil {
	public static boolean debug = false;

	private static Logger log = Logger.getLogger(PayUtil.class);
	/**
	 * properties配置文件用于读取描述性信息，如错误信息
	 */
	private static Properties msg = null;
	
	

	/**
	 * 判断是否为中国电信移动手机
	 * 
	 * @param mobile
	 * @return
	 */
	public static boolean isTelecomMoble(String mobile) {
		// Accepts exactly 11 digits: one of the five listed three-digit prefixes followed by eight
		// digits, anchored at both ends. A null mobile makes Pattern.matches throw
		// NullPointerException.
		return Pattern.matches("^(133|153|180|181|189)\\d{8}$", mobile);
	}
	/**
	 * 生成二级商户计费请求的外部id：类型加当前时间
	 * 
	 * @param type
	 * @return
	 */
	public static String genExternalId(String type) {
	    Date date = new Date();
	    // SS prints milliseconds with at least two digits (5 ms gives 05, 123 ms gives 123), so
	    // the suffix is 2 or 3 digits long and the id length varies.
	    DateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSS");
	    return type+df.format(date);
	}

	/**
	 * 生成订单编号：当前时间加随机数
	 * 
	 * @return
	 */
	public static String genOrdersNo() {
	    Date date = new Date();
	    // SSSS pads milliseconds to four digits (123 ms gives 0123), giving a fixed 18-digit time
	    // prefix before the random part from StringUtil.
	    DateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSSS");
	    String randomNumber = StringUtil.getRandomNumberString(10000, 6);
	    return df.format(date)+randomNumber;
	}
	/**
	 * 判断修改日期是否与当前是一个月
	 * @param date
	 * @return
	 */
	public static boolean equalMonth(Date date) {
	    // The current month and year are read before setTime reuses the same Calendar for the
	    // given date. The year check stops the same month of another year from matching.
	    Calendar cal = Calendar.getInstance();
		int currMonth = cal.get(Calendar.MONTH);
		int currYear = cal.get(Calendar.YEAR);
		cal.setTime(date);
		int modifyMonth = cal.get(Calendar.MONTH);
		if (modifyMonth == currMonth && cal.get(Calendar.YEAR) == currYear) {
			return true;
		} 
		return false;
	}
	/**
	 * 获取当月一号0点
	 * @return
	 */
	public static Date getCurrMonthFirstDay() {
	    Calendar cal = Calendar.getInstance();
	    cal.set(Calendar.DAY_OF_MONTH, 1);
	    cal.set(Calendar.HOUR_OF_DAY, 0);
	    cal.set(Calendar.MINUTE, 0);
	    cal.set(Calendar.SECOND, 0);
	    return cal.getTime();
	}
	/**
	 * 获取下个月一号0点1秒
	 * @return
	 */
	public static Date getNextMonthFirstDay() {
	    Calendar cal = Calendar.getInstance();
	    // Adding one to MONTH relies on the lenient Calendar; in December it rolls over to January
	    // of the next year.
	    cal.set(Calendar.MONTH, cal.get(Calendar.MONTH)+1);
	    cal.set(Calendar.DAY_OF_MONTH, 1);
	    cal.set(Calendar.HOUR_OF_DAY, 0);
	    cal.set(Calendar.MINUTE, 0);
	    cal.set(Calendar.SECOND, 1);
	    return cal.getTime();
	}
	
	/**
	 * Moves endDate by dayCount days through DAY_OF_MONTH, which the lenient Calendar carries
	 * across month ends. A negative dayCount moves back; for example, -7 from the 3rd lands in the
	 * previous month.
	 */
	public static Date getStartDate(Date endDate, int dayCount){
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(endDate);
		calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + dayCount);
		return calendar.getTime();
		
	}
	
	/**
	 * 以传入时间作为开始时间，计算指定月份的结束时间。
	 * 主要考虑到2月、30和31日、闰年等一些边界问题。
	 * 测试用例如下：
	 * A（1年），2011-12-31 ==> 2012-12-31
	 *          2011-12-29	 ==> 2012-12-29
	 *          2011-02-28 ==>2012-02-28
	 * B（3月），2011-10-31 ==> 2012-01-31
	 *          2011-03-31 ==> 2011-06-30
	 *          2011-03-01 ==> 2011-06-01
	 *          2010-11-01 ==> 2011-02-01
	 * 
	 * @param date
	 * @param monthCount to add
	 * @return
	 */
	public static Date getEndDate(Date date, int monthCount){
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		// Setting day 1 before shifting the month stops a day such as 31 from overflowing into the
		// next month. For example, March 31 plus 3 months is first moved to June 1, and the check
		// below then clamps the day to June's maximum of 30.
		calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
		calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + monthCount);
		// The original day is kept unless the target month is shorter, in which case that month's
		// last day is used.
		if (day > calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
			calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		} else {
			calendar.set(Calendar.DAY_OF_MONTH, day);
		}
		return calendar.getTime();
	}
	
	public static Date getEndDate2(Date startDate, int monthCount){
		Date endDate;
		// monthCount is decremented first, so the end falls on the last day of the month
		// monthCount-1 months after startDate. A mid-March start with 3 gives the end of May, and
		// a count of 1 or less gives the end of startDate's own month.
		if (--monthCount > 0) {
			endDate = PayUtil.getEndDate(startDate, monthCount);
			endDate = PayUtil.getLastDay(endDate);
		} else {
			endDate = PayUtil.getLastDay(startDate);
		}
		
		return endDate;
	}
	
	/**
	 * 计算startDate跟endDate之间的月份数目
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	public static int getMonths(Date startDate, Date endDate){
		
		// Counts calendar-month steps only and ignores days. With zero-based months, November (10)
		// to the following February (1 + 12 = 13) gives 13 - 10 = 3.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(startDate);
		int startMonth = calendar.get(Calendar.MONTH);
		int startYear = calendar.get(Calendar.YEAR);
		
		calendar.setTime(endDate);
		int endMonth = calendar.get(Calendar.MONTH);
		int endYear = calendar.get(Calendar.YEAR);
		
		if(endYear - startYear>0){
			endMonth = endMonth + (endYear-startYear)*12;
		}
		return endMonth - startMonth;	
	}
	/**
	 * 获取两个时间之间整月数，此方法和getMonths的区别，在于，本方法对开始日期而言，
	 * 如果是每月的一号计为1个月，不是一号按满月为单位。
	 * @param startDate
	 * @param endDate
	 * @return int
	 */
	public static int getUseMonthsBetween(Date startDate, Date endDate){
		// A start on the 1st counts its own month as used. November 1 to a day in the following
		// February gives 3 + 1 = 4, while November 2 gives 3.
		if(isFirstDayOfMonths(startDate)){
			return getMonths(startDate, endDate)+1;
		}else{
			return getMonths(startDate, endDate);
		}
	}
	/**
	 * 判断指定日期是否是每月的一号
	 * @param date
	 * @return boolean
	 */
	public static boolean isFirstDayOfMonths(Date date){
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		if(day==1){
			return true;
		}
		return false;	
	}
	//获取指定时间的月份最后一天
	public static Date getLastDay(Date date) {
	    Calendar calendar = Calendar.getInstance();
	    calendar.setTime(date);
	    // getActualMaximum accounts for leap years, so February gives 29 or 28. The time of day is
	    // kept.
	    calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
	    return calendar.getTime();
	}
	/**
	 * 获取网关校验串
	 * @param username
	 * @param externalId
	 * @return
	 */
	public static String getSecurityStr(String username,
			String externalId) {
		// The result starts with an ampersand, as in &userId=u&productID=e, and values are
		// appended without URL encoding.
		StringBuilder sb = new StringBuilder();
		sb.append("&").append("userId").append("=").append(username).append("&")
				.append("productID").append("=").append(externalId);
		return sb.toString();
	}

	public static String getSecurityStr(String streamingNo,
			String externalId, String userId) {

		// Builds three pairs in the form &streamingNo=s&packageId=e&userId=u.
		StringBuilder strBuilder = new StringBuilder();
		strBuilder.append("&").append("streamingNo").append("=")
				.append(streamingNo).append("&").append("packageId")
				.append("=").append(externalId).append("&").append("userId")
				.append("=").append(userId);
		return strBuilder.toString();
	}

	/**
	 * 获取描述信息，目前始终返回空字符串
	 * @param msgName
	 * @return
	 */
	public static String getMsg(String msgName) {  
		String message = "";
		return message;
	}

	/**
	 * 根据价格获取计费名称
	 * @param price
	 * @return
	 */
	public static String getServiceNameByPrice(int price){
		// Zero and negative prices both map to the free label. A positive price becomes the number
		// followed by 元.
		if(price>0){
			return new StringBuilder().append(price).append("元").toString();
		}else{
			return "免费版";
		}
	}
	
	/**
	 * 将字符串编码
	 * @param value
	 * @param code
	 * @return
	 */
	public static String encode(String value, String code) {
		// Null and empty input both give an empty string. An unsupported charset name prints the
		// stack trace and returns value unencoded.
		if ((value == null) || (value.equals(""))) {
			return ("");
		}
		try {
			value = URLEncoder.encode(value, code);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * 将字符串解码
	 * @param value
	 * @param code
	 * @return
	 */
	public static String decode(String value, String code) {
		// Mirrors encode: null or empty input gives an empty string, and the input is returned
		// unchanged when the charset is not supported.
		if ((value == null) || (value.equals(""))) {
			return ("");
		}
		try {
			value = URLDecoder.decode(value, code);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return value;
	}

	public static void main(String[] args) throws UnsupportedEncodingException,
			ParseException {

	}
	
	/**
	 * 通知产品服务器，返回流水号对应的结果码
	 * 
	 * @param url
	 * @return
	 */
	public static Map<String, Object> notifyProduct(String url,
			String streamingNo, Integer opType, String packageId,
			String oldPackageId, String productId, String oldProductId,
			String userId, Integer userIdType, String signMsg) {
		// opType and userIdType must be non-null, because toString is called on them before the
		// try.
		HttpClient client = new HttpClient();
		PostMethod method = new PostMethod(url);
		method.addParameter("streamingNo", streamingNo);
		method.addParameter("opType", opType.toString());
		method.addParameter("packageID", packageId);
		method.addParameter("oldPackageID", oldPackageId);
		method.addParameter("productID", productId);
		method.addParameter("oldProductID", oldProductId);
		method.addParameter("userID", userId);
		method.addParameter("userIDType", userIdType.toString());
		method.addParameter("signMsg", signMsg);
		// The parameters are also joined as name=value; pairs, in the order they were added, for
		// the request log line.
		StringBuilder sb = new StringBuilder();
		NameValuePair[] nvp = method.getParameters();
		for (int i = 0; i < nvp.length; i++) {
			NameValuePair nameValue = nvp[i];
			sb.append(nameValue.getName()).append("=")
					.append(nameValue.getValue()).append(";");
		}
		log.info("send to product:" + sb.toString());
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			client.executeMethod(method);
			String response = method.getResponseBodyAsString();
			JSONObject json = new JSONObject(response);
			log.info("product return:" + response);
			// The map is keyed by the streamingNo the server returns, not the one sent, with
			// resultCode as the value. A missing field throws and falls to the outer catch.
			result.put(json.getString("streamingNo"), json.getInt("resultCode"));
			try {
				// extension is optional. If it is missing, unparsable or has no password, the
				// error is swallowed here and only the result code stays in the map.
				String ext = json.getString("extension");
				JSONObject extJson = new JSONObject(ext);
				result.put("extension", extJson.getString("password"));
			} catch (JSONException e) {
				// do nothing
			}
		} catch (Exception e) {
			// Any failure in the connection, the body read or the main JSON fields maps the sent
			// streamingNo to 100.
			e.printStackTrace();
			log.error("product return error:" + e.getMessage() + " send:"
					+ sb.toString());
			// 通知产品出错，结果码记为100
			result.put(streamingNo, 100);
		} finally {
			// releaseConnection runs on both success and failure, releasing the connection of the
			// HttpClient created for this call.
			method.releaseConnection();
		}
		log.info("product result:" + result);
		return result;
	}

}

/*
 * Spring MVC controller for four endpoints under /innerAppAuthorized that report, list, revoke and
 * grant a user's authorization of an app. Each handler normalizes format to xml or json and
 * requires accessToken. It turns the token into user ids by posting to the account service through
 * getUserInfoByToken, then delegates to AppAuthorizedHelper, AppKeyService or
 * AppAuthorizedService. Every handler writes its reply straight to the response and returns null,
 * so Spring renders no view. Errors go through AjaxResponseUtil with negative codes, and -99999
 * marks a token that yields no positive id; XML bodies are built as strings, escaped with
 * escapeXml and re-serialized by dom4j.
 */
package com._21cn.open.appKey.web.controller.api;

import com._21cn.framework.web.HttpRequestInfo;
import com._21cn.open.appKey.entity.AppAuthorized;
import com._21cn.open.appKey.entity.AppKey;
import com._21cn.open.appKey.service.AccessTokenService;
import com._21cn.open.appKey.service.AppAuthorizedService;
import com._21cn.open.appKey.service.AppKeyService;
import com._21cn.open.appKey.util.AppAuthorizedHelper;
import com._21cn.open.appKey.util.AppConstants;
import com._21cn.open.common.util.HttpClientTool;
import com._21cn.open.pay.util.AjaxResponseUtil;
import com.opensymphony.oscache.util.StringUtil;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller(value="innerAppAuthorizedController")
@RequestMapping("/innerAppAuthorized")
public class AppAuthorizedController {

	/**
	 * One logger per controller class, used for request dumps and account-service failures.
	 */
	private Logger log = Logger.getLogger(getClass());
	
	/**
	 * Does the authorization lookups (by userId and pUserId), the authorized-app list and
	 * revocation.
	 */
	@Autowired
	private AppAuthorizedHelper appAuthorizedHelper;
	
	@Autowired
	private AppAuthorizedService appAuthorizedService;
	
	/**
	 * Resolves an appId parameter to its AppKey record; null means the app does not exist.
	 */
	@Autowired
	AppKeyService appKeyService;
	
	@Autowired
	AccessTokenService accessTokenService;
	
	
	/**
	 * 查询授权信息
	 */
	@RequestMapping(value="/queryStatus")
	public String queryStatus(HttpServletRequest request,
			 HttpServletResponse response, ModelMap model) {
		// Wraps the request so parameters can be read with a fallback default.
		HttpRequestInfo reqInfo = new HttpRequestInfo(request);
		log.debug("reqInfo.toString() == " + reqInfo.toString());
		String format = reqInfo.getParameter("format", "json");
		// Only the exact lowercase "xml" selects XML; "XML", a typo or a missing parameter all
		// become json.
		format = ("xml".equals(format) ? "xml" : "json");
		String accessToken = reqInfo.getParameter("accessToken");
		// A blank or whitespace-only token is rejected with code -1 before any remote call.
		if(accessToken == null || accessToken.trim().length()<=0){
			AjaxResponseUtil.returnData(response, format, -1, "accessToken-is-null");
			return null;
		}
		
		long userId = 0;
		long pUserId = 0;
		
		// Never null: getUserInfoByToken returns an empty object on failure, so getLong then
		// throws and both ids stay 0.
		JSONObject userInfoJson = getUserInfoByToken(accessToken);
		try{
			// If userId parses but pUserId is missing, the exception comes after userId is set, so
			// userId keeps its value and the request can still pass the check below.
			userId = userInfoJson.getLong("userId");
			pUserId = userInfoJson.getLong("pUserId");
		}
		catch (JSONException e) {
			log.error("get userId or pUserId is wrong!");
		}
		
		// Rejects only when both ids are non-positive; for example userId 0 with pUserId 5 is
		// accepted.
		if( userId <= 0 && pUserId <= 0 ){
			AjaxResponseUtil.returnData(response, format, -99999, "accessToken-invalid");
			return null;
		}
		String appId = reqInfo.getParameter("appId");
		if (StringUtil.isEmpty(appId)) {
			AjaxResponseUtil.returnData(response, format, -1, "appId-is-nul");
			return null;
		}
		// An existing authorization short-circuits with code 0, before the appId is checked
		// against AppKeyService, so an unknown appId is reported only for users not yet
		// authorized.
		boolean isAppAuthorized = appAuthorizedHelper.isAppAuthorizedForApp(userId, pUserId, appId);
		if(isAppAuthorized){
			AjaxResponseUtil.returnData(response, format, 0, "Authorized");
			return null;
		}
		AppKey appKey = appKeyService.selectByAppId(appId);
		if (appKey == null) {
			AjaxResponseUtil.returnData(response, format, -1, "not-exist-appId-"+appId);
			return null;
		}
		
		// From here the user is not authorized: the reply carries result 1 plus the app's
		// description.
		String msg = "";
		if(format.equals("xml")){
			StringBuilder result = new StringBuilder();
			StringBuilder appObject = new StringBuilder();
			// Blank or null app fields become empty elements; each value is escaped so characters
			// such as & or < in an app name cannot break the document. A null appId would be
			// appended as the text "null".
			appObject.append("<appDetailDesc>")
						.append("<appId>")
							.append(escapeXml(appKey.getAppKey()))
						.append("</appId>")
						.append("<appName>")
							.append(escapeXml((appKey.getAppName() != null && appKey.getAppName().trim().length() > 0)?appKey.getAppName():""))
						.append("</appName>")
						.append("<appDesc>")
							.append(escapeXml((appKey.getAppDesc() != null && appKey.getAppDesc().trim().length() > 0)?appKey.getAppDesc():""))
						.append("</appDesc>")
						.append("<appIconSmall>")
							.append(escapeXml((appKey.getAppIconSmall() != null && appKey.getAppIconSmall().trim().length() > 0)?appKey.getAppIconSmall():""))
						.append("</appIconSmall>")
						.append("<appIconBig>")
							.append(escapeXml((appKey.getAppIconBig() != null && appKey.getAppIconBig().trim().length() > 0)?appKey.getAppIconBig():""))
						.append("</appIconBig>")
						.append("<eiList>")
							.append("<eiDetailDesc>")
							.append("<eiId>")
								.append("10001")
							.append("</eiId>")
							.append("<eiName>")
								.append("授权获取用户信息")
							.append("</eiName>")
							.append("<eiIcon>")
								.append("")
							.append("</eiIcon>")
							.append("<eiDesc>")
								.append("授权获取用户信息")
							.append("</eiDesc>")
							.append("<isOptional>")
								.append(0)
							.append("</isOptional>")
							.append("</eiDetailDesc>")
						.append("</eiList>")
					.append("</appDetailDesc>");
			
			// The root data element wraps result 1 and the app description.
			result.append("<data>")
			        .append("<result>")
			        	.append(1)
			        .append("</result>")
				  .append(appObject.toString())
			   .append("</data>");
			
			// Parsing the hand-built string both checks it is well-formed and yields dom4j's
			// serialized form.
			Document doc = null;
			try {
				doc = DocumentHelper.parseText(result.toString());
			} 
			catch (DocumentException e) {
				// On a parse failure the handler returns without writing anything to the response.
				return null;
			}
			msg = doc.asXML();
		}	
		else{
			// Unlike the XML branch, values go in as the getters return them, with no escaping and
			// no blank-to-empty normalization.
			JSONObject result = new JSONObject();
			try {
				result.put("result", "1");
				JSONObject appObject = new JSONObject();
				appObject.put("appId", appKey.getAppKey());
				appObject.put("appName", appKey.getAppName());
				appObject.put("appDesc", appKey.getAppDesc());
				appObject.put("appIconSmall", appKey.getAppIconSmall());
				appObject.put("appIconBig", appKey.getAppIconBig());
				JSONArray eiList = new JSONArray();
				// The same fixed single-entry eiList as the XML branch, so both formats describe
				// one permission.
				JSONObject ei = new JSONObject();
				ei.put("eiId", "10001");
				ei.put("eiName", "授权获取用户信息");
				ei.put("eiIcon", "");
				ei.put("eiDesc", "授权获取用户信息");
				ei.put("isOptional", 0);
				eiList.put(ei);
				appObject.put("eiList", eiList);
				result.put("appDetailDesc", appObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			msg = result.toString();
		}
		try {
			// The content type is text/html for both XML and JSON bodies.
			response.setContentType("text/html; charset=UTF-8");
			response.getWriter().write(msg);
			response.getWriter().flush();
			// The writer is closed after writing, so nothing else can be added to this response.
			response.getWriter().close();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
	/**
	 * 查询授权应用列表
	 */
	@RequestMapping(value="/queryList")
	public String queryList(HttpServletRequest request,
			 HttpServletResponse response, ModelMap model) {
		HttpRequestInfo reqInfo = new HttpRequestInfo(request);
		log.debug("reqInfo.toString() == " + reqInfo.toString());
		String format = reqInfo.getParameter("format", "json");
		format = ("xml".equals(format) ? "xml" : "json");
		String accessToken = reqInfo.getParameter("accessToken");
		if(accessToken == null || accessToken.trim().length()<=0){
			AjaxResponseUtil.returnData(response, format, -1, "accessToken-is-null");
			return null;
		}
		long userId = 0;
		long pUserId = 0;
		
		JSONObject userInfoJson = getUserInfoByToken(accessToken);
		try{
			userId = userInfoJson.getLong("userId");
			pUserId = userInfoJson.getLong("pUserId");
		}
		catch (JSONException e) {
			log.error("get userId or pUserId is wrong!");
		}
		if( userId <= 0 && pUserId <= 0 ){
			AjaxResponseUtil.returnData(response, format, -99999, "accessToken-invalid");
			return null;
		}
		// May return null or an empty list; both give an empty appList element or array below.
		List<AppKey> appKeylist = appAuthorizedHelper.getAuthAppKeyList(userId, pUserId);
		
		String msg = "";
		if(format.equals("xml")){
			StringBuilder result = new StringBuilder();
			StringBuilder authList = new StringBuilder();
			authList.append("<appList>");
			// One appDetailDesc per authorized app, with the same blank handling and escaping as
			// queryStatus.
			if(appKeylist != null && appKeylist.size() > 0){
				for(AppKey appKey:appKeylist){
					authList.append("<appDetailDesc>")
						.append("<appId>")
							.append(escapeXml(appKey.getAppKey()))
						.append("</appId>")
						.append("<appName>")
							.append(escapeXml((appKey.getAppName() != null && appKey.getAppName().trim().length() > 0)?appKey.getAppName():""))
						.append("</appName>")
						.append("<appDesc>")
							.append(escapeXml((appKey.getAppDesc() != null && appKey.getAppDesc().trim().length() > 0)?appKey.getAppDesc():""))
						.append("</appDesc>")
						.append("<appIconSmall>")
							.append(escapeXml((appKey.getAppIconSmall() != null && appKey.getAppIconSmall().trim().length() > 0)?appKey.getAppIconSmall():""))
						.append("</appIconSmall>")
						.append("<appIconBig>")
							.append(escapeXml((appKey.getAppIconBig() != null && appKey.getAppIconBig().trim().length() > 0)?appKey.getAppIconBig():""))
						.append("</appIconBig>")
						.append("<eiList>")
							.append("<eiDetailDesc>")
							.append("<eiId>")
								.append("10001")
							.append("</eiId>")
							.append("<eiName>")
								.append("授权获取用户信息")
							.append("</eiName>")
							.append("<eiIcon>")
								.append("")
							.append("</eiIcon>")
							.append("<eiDesc>")
								.append("授权获取用户信息")
							.append("</eiDesc>")
							.append("<isOptional>")
								.append(0)
							.append("</isOptional>")
							.append("</eiDetailDesc>")
						.append("</eiList>")
					.append("</appDetailDesc>");
				}
			}
			authList.append("</appList>");
			
			// Here result is 0, unlike the result 1 that queryStatus sends for an unauthorized
			// app.
			result.append("<data>")
			        .append("<result>")
			        	.append(0)
			        .append("</result>")
				  .append(authList.toString())
			   .append("</data>");
			
			// As in queryStatus, malformed XML ends the request without a response body.
			Document doc = null;
			try {
				doc = DocumentHelper.parseText(result.toString());
			} 
			catch (DocumentException e) {
				return null;
			}
			msg = doc.asXML();
			
		}
		else{
			JSONObject result = new JSONObject();
			try {
				result.put("result", "0");
				JSONArray appKeyList = new JSONArray();
				// Each app becomes an object with the same keys as queryStatus's appDetailDesc,
				// including the fixed eiList.
				if(appKeylist != null && appKeylist.size() > 0){
					for(AppKey appKey:appKeylist){
						JSONObject appkey = new JSONObject();
						appkey.put("appId", appKey.getAppKey());
						appkey.put("appName", appKey.getAppName());
						appkey.put("appDesc", appKey.getAppDesc());
						appkey.put("appIconSmall", appKey.getAppIconSmall());
						appkey.put("appIconBig", appKey.getAppIconBig());
						JSONArray eiList = new JSONArray();
						JSONObject ei = new JSONObject();
						ei.put("eiId", "10001");
						ei.put("eiName", "授权获取用户信息");
						ei.put("eiIcon", "");
						ei.put("eiDesc", "授权获取用户信息");
						ei.put("isOptional", 0);
						eiList.put(ei);
						appkey.put("eiList", eiList);
						appKeyList.put(appkey);
					}
				}
				result.put("appList", appKeyList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			msg = result.toString();
		}
		// Same direct-write sequence as queryStatus.
		try {
			response.setContentType("text/html; charset=UTF-8");
			response.getWriter().write(msg);
			response.getWriter().flush();
			response.getWriter().close();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
	/**
	 * 解除授权信息
	 */
	@RequestMapping(value="/revoke")
	public String revoke(HttpServletRequest request,
			 HttpServletResponse response, ModelMap model) {
		HttpRequestInfo reqInfo = new HttpRequestInfo(request);
		log.debug("reqInfo.toString() == " + reqInfo.toString());
		String format = reqInfo.getParameter("format", "json");
		format = ("xml".equals(format) ? "xml" : "json");
		String accessToken = reqInfo.getParameter("accessToken");
		if(accessToken == null || accessToken.trim().length()<=0){
			AjaxResponseUtil.returnData(response, format, -1, "accessToken-is-null");
			return null;
		}
		long userId = 0;
		long pUserId = 0;
		
		JSONObject userInfoJson = getUserInfoByToken(accessToken);
		try{
			userId = userInfoJson.getLong("userId");
			pUserId = userInfoJson.getLong("pUserId");
		}
		catch (JSONException e) {
			log.error("get userId or pUserId is wrong!");
		}
		
		if( userId <= 0 && pUserId <= 0 ){
			AjaxResponseUtil.returnData(response, format, -99999, "accessToken-invalid");
			return null;
		}
		
		// The appId check comes after token validation, so a bad token is reported first even when
		// appId is also missing.
		String appId = reqInfo.getParameter("appId");
		if(StringUtil.isEmpty(appId)){
			AjaxResponseUtil.returnData(response, format, -1, "appId不能为空");
			return null;
		}
		
		// The helper's outcome is not read; the reply is revoke-success whenever both ids and
		// appId passed the checks.
		appAuthorizedHelper.revokeAppAuthorized(userId, pUserId, appId);
		AjaxResponseUtil.returnData(response, format, 0, "revoke-success");
		return null;
	}
	
	
	/**
	 * 为用户授权应用，返回userId和userName
	 */
	@RequestMapping(value="/issueAccessToken")
	public String issueAccessToken(HttpServletRequest request,
			 HttpServletResponse response, ModelMap model) {
		HttpRequestInfo reqInfo = new HttpRequestInfo(request);
		log.debug("reqInfo.toString() == " + reqInfo.toString());
		String format = reqInfo.getParameter("format", "json");
		format = ("xml".equals(format) ? "xml" : "json");
		String accessToken = reqInfo.getParameter("accessToken");
		if(accessToken == null || accessToken.trim().length()<=0){
			AjaxResponseUtil.returnData(response, format, -1, "accessToken-is-null");
			return null;
		}
		// Only userId and userName are read here; pUserId plays no part in granting.
		long userId = 0;
		String userName = "";
		
		JSONObject userInfoJson = getUserInfoByToken(accessToken);
		try{
			userId = userInfoJson.getLong("userId");
			userName = userInfoJson.getString("userName");
		}
		catch (JSONException e) {
			log.error("get userId or pUserId is wrong!");
		}
		
		// Unlike the other handlers, a token carrying only a positive pUserId is rejected here.
		if( userId <= 0 ){
			AjaxResponseUtil.returnData(response, format, -99999, "accessToken-invalid");
			return null;
		}
		
		String appId = reqInfo.getParameter("appId");
		if(StringUtil.isEmpty(appId)){
			AjaxResponseUtil.returnData(response, format, -1, "appId不能为空");
			return null;
		}
		AppKey appKey = appKeyService.selectByAppId(appId);
		if (appKey == null) {
			AjaxResponseUtil.returnData(response, format, -1, "not-exist-appId-"+appId);
			return null;
		}
		
		Map<String, Object> resultMap = new HashMap<String, Object>();
		
		// The lookup passes pUserId 0, so grants are always keyed on userId alone.
		AppAuthorized appAuthorized = appAuthorizedHelper.getAppAuthorized(userId, 0, appId);
		// With no record, a new active one is inserted with the token's userName, giving result 0.
		if( null == appAuthorized ){
			appAuthorized = new AppAuthorized();
			appAuthorized.setAppKey(appId);
			appAuthorized.setCreateTime(new Date());
			appAuthorized.setStatus(AppConstants.STATUS_APP_AUTHORIZED_NOMAL);
			appAuthorized.setUserId(userId);
			appAuthorized.setUserName(userName);
			appAuthorizedService.insert(appAuthorized);
			resultMap.put("result", "0");
		}
		else if( appAuthorized.getStatus() == AppConstants.STATUS_APP_AUTHORIZED_ABOLISH ){
			appAuthorized.setStatus(AppConstants.STATUS_APP_AUTHORIZED_NOMAL);
			appAuthorizedService.update(appAuthorized);
			resultMap.put("result", "0");
		}
		else if( appAuthorized.getStatus() == AppConstants.STATUS_APP_AUTHORIZED_NOMAL ){
			resultMap.put("result", "1");
		}
		// The ids come from the stored record, so an existing grant returns the name saved at
		// creation, not the token's current userName.
		resultMap.put("userId", appAuthorized.getUserId());
		resultMap.put("userName", appAuthorized.getUserName());
		AjaxResponseUtil.returnData(response, format, resultMap);
		return null;
	}
	
	
	//通过accessToken获取用户信息
	private JSONObject getUserInfoByToken( String token ){
		// Posts the token and format=json to the account service and parses the reply as JSON.
		Map<String,String> getUserInfoPdata = new HashMap<String,String>(); 
		getUserInfoPdata.put("accessToken", token);
		getUserInfoPdata.put("format", "json");
		String queryUserInfoResult = null;
		JSONObject userInfoJson = null;
		
		try {
			queryUserInfoResult = HttpClientTool.postPage("http://account.example/client/getUser.do", getUserInfoPdata);
			userInfoJson = new JSONObject(queryUserInfoResult);
		}
		catch (Exception e) {
			log.error("getUserInfoByToken URL is http://account.example/client/getUser.do, reponse is " + queryUserInfoResult);
			userInfoJson = new JSONObject();
		}
		
		return userInfoJson;
	}
	
	//转义XML文本内容中的特殊字符，null原样返回
	private static String escapeXml( String value ){
		// Null passes through, and StringBuilder.append then writes the text "null".
		if(value == null){
			return null;
		}
		// & is replaced first so the entities added for < and > are not escaped again; for example
		// "a<b&c" becomes "a&lt;b&amp;c". Quotes are left alone because values only appear as
		// element text, never in attributes.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
	
}

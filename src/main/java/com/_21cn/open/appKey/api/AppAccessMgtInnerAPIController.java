/*
 * Serves one lookup endpoint: it reads an app id from the request, fetches its key record through
 * AppKeyService, and writes a result map straight to the response in the requested format instead
 * of rendering a view. A found app yields result 0 with its id, name, secret, status and type. An
 * empty or unknown id yields result -1.
 */
package com._21cn.open.appKey.api;

import com._21cn.framework.util.StringUtil;
import com._21cn.framework.web.HttpRequestInfo;
import com._21cn.framework.web.controller.BaseController;
import com._21cn.open.appKey.entity.AppKey;
import com._21cn.open.appKey.service.AppKeyService;
import com._21cn.open.common.util.PageDataResponseUtil;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping(value = "/access")
public class AppAccessMgtInnerAPIController extends BaseController {
	
	/** 根据appID获取对应的应用信息	 */
	public static final String ACCESS_GETAPPINFO = "/getAppInfo.do";
	
	@Autowired
	private AppKeyService appKeyService;

	@RequestMapping(value = ACCESS_GETAPPINFO)
	public String listAppKey(HttpServletRequest request, HttpServletResponse response, ModelMap model) {
		HttpRequestInfo reqInfo = new HttpRequestInfo(request);
		String appId = reqInfo.getParameter("appId", "");
		String format = reqInfo.getParameter("format", "xml");
		// The lookup runs before the emptiness check, so an empty appId is still passed to the
		// service.
		AppKey appInfo = appKeyService.selectByAppId(appId);
		Map<String, Object> map = new HashMap<String, Object>();
		if (StringUtil.isEmpty(appId) || appInfo == null) {
			map.put("result", -1);
			map.put("msg", "appId-invalid");
		} else {
			// The appId entry is filled from the record's app key field.
			map.put("appId", appInfo.getAppKey());
			map.put("appName", appInfo.getAppName());
			map.put("appSecret", appInfo.getAppSecret());
			map.put("appStatus", appInfo.getStatus());
			map.put("appType", appInfo.getAppType());
			map.put("result", 0);
			map.put("msg", "success");
		}
		PageDataResponseUtil.returnData(response, format, "",  map);
		// Null is returned because returnData has already written the body.
		return null;
	}

	public AppAccessMgtInnerAPIController() {
		super("/access", "/access");
	}

}

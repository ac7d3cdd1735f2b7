/*
 * Checks an open-API request's signature. It copies every request parameter into the caller's map,
 * looks up the app by appId, and has the parse helper expand the paras value into the same map
 * using the app secret. It then compares the sent sign with one computed from the request. The DAO
 * is a static field set when Spring builds its own instance, so verifySignature works only after
 * the context has started, and getInstance returns a separate, lazily created object that shares
 * that field.
 */
package com._21cn.open.openapi.proxy;

import com._21cn.framework.util.StringUtil;
import com._21cn.open.appKey.dao.AppKeyDao;
import com._21cn.open.appKey.entity.AppKey;
import com._21cn.open.openapi.common.ReqeustParasParseHelper;
import com._21cn.open.openapi.common.RequestSignatureHelper;

import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Open接口公共服务
 * 
 * 
 */
@Component
public class OpenAPICommService {

	/**日志*/
	private static Log log = LogFactory.getLog(OpenAPICommService.class);
	
	private static AppKeyDao appKeyDao;
	
	private static OpenAPICommService service = null;
	private OpenAPICommService() {}
	
	public static OpenAPICommService getInstance() {
		if(service == null) {
			service = new OpenAPICommService();
		}
		return service;
	}
	
	//静态字段不能直接注入,由Spring创建的实例注入
	@Autowired
	public void setAppKeyDao(AppKeyDao appKeyDao) {
		OpenAPICommService.appKeyDao = appKeyDao;
	}
	
	/*
	* openapi接口签名验证
	* @param request 请求
	* @param paras openapi的参数
	* @return 验证是否通过
	*/
	public static boolean verifySignature(HttpServletRequest request, Map<String, String> paras) throws Exception {

		// 接受请求参数
		Map parasMap = request.getParameterMap();
		// getParameter returns the first value, so a repeated parameter contributes only its first
		// occurrence, and it overwrites any entry already in the map under the same key.
		Set<String> paraSet = parasMap.keySet();
		for (String key : paraSet) {
			String paraValue = request.getParameter(key);
			log.info("requestUrl=" + request.getRequestURI() + "   " + key
					+ "=" + paraValue);
			paras.put(key, paraValue);
		}

		// 验证appKey是否合法
		String appId = paras.get("appId");
		AppKey appKeyInfo = appKeyDao.selectByAppId(appId);
		if (appKeyInfo == null) {
			return false;
		}
		String xxTeaText = paras.get("paras");
		ReqeustParasParseHelper.parseXXTeaParasData(xxTeaText, appKeyInfo.getAppSecret(), paras);
		
		// 验证签名是否合法
		String correctSignature = RequestSignatureHelper
				.generateRequestSignature(request, appKeyInfo.getAppSecret());
		String requestSignature = paras.get("sign");
		if (StringUtil.isEmpty(requestSignature)) {
			return false;
		}
		// An empty or missing sign has already failed above, so this is an exact, case-sensitive
		// comparison of two present values.
		return requestSignature.equals(correctSignature);
	}
}

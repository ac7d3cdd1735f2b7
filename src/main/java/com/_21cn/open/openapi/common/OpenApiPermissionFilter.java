/*
 * Guards the open API: for servlet paths containing /account/, /pay/, /authorized/ or /message/ it
 * verifies the request through the accountOpenAPIService1 bean, stores the parsed parameters as
 * the requestData attribute, and then either continues the chain or writes the error result
 * itself. Other paths pass straight through. Multipart bodies are parsed before either branch, so
 * later code sees the multipart wrapper, and their temporary files are cleaned up after the chain
 * returns. The time taken by each stage is logged at debug level.
 */
package com._21cn.open.openapi.common;

import com._21cn.open.common.util.PageDataResponseUtil;
import com._21cn.open.openapi.account.entity.VerifyResult;
import com._21cn.open.openapi.account.service.AccountOpenAPIService1;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;
import org.springframework.web.multipart.MultipartHttpServletRequest;
import org.springframework.web.multipart.MultipartResolver;
import org.springframework.web.multipart.commons.CommonsMultipartResolver;

public class OpenApiPermissionFilter implements Filter {
	private static Log log = LogFactory.getLog(OpenApiPermissionFilter.class);
	
	public void init(FilterConfig filterConfig) throws ServletException {
	}

	public void destroy() {
	}

	public void doFilter(ServletRequest req, ServletResponse res,
			FilterChain filterChain) throws ServletException, IOException {

		HttpServletRequest request = (HttpServletRequest) req;
		HttpServletResponse response = (HttpServletResponse) res;
		long time1 = System.currentTimeMillis();
		// This resolver instance is kept for the cleanup at the end of the method.
		MultipartResolver  resolver = new CommonsMultipartResolver(request.getSession().getServletContext());
		if(resolver.isMultipart(request)){
			MultipartHttpServletRequest multipart = resolver.resolveMultipart(request);
			request = multipart;
		}
		long time2 = System.currentTimeMillis();
		log.debug("Permission-MultipartResolver-cost1:"+(time2-time1));
		// The path is matched with contains below, so a path such as /x/pay/y is also checked.
		String currentUrl = request.getServletPath(); //当前请求地址;
		
		//只针对开放 API 进行合法性检测
		if(currentUrl.contains("/account/")||currentUrl.contains("/pay/")||currentUrl.contains("/authorized/")||currentUrl.contains("/message/")){
			//判断权限;
			Map<String, String> requestData = new HashMap<String, String>();
			long time11 = System.currentTimeMillis();
			ApplicationContext ctx = WebApplicationContextUtils.getWebApplicationContext(request.getSession().getServletContext());
			AccountOpenAPIService1 accountOpenAPIService1  = (AccountOpenAPIService1) ctx.getBean("accountOpenAPIService1");
			long time22 = System.currentTimeMillis();
			log.debug("Permission-getAccountOpenAPIService-cost2:"+(time22-time11));
			// The empty map is handed to verifyRequestData, and format and jcallBack are read from
			// it afterwards, so an error reply follows whatever format that call recorded.
			VerifyResult result = accountOpenAPIService1.verifyRequestData(request, requestData);
			 
			// The attribute is set before the result is checked, so it also exists on failed
			// requests; the authorized controller reads it.
			request.setAttribute("requestData", requestData);
			//返回相应的格式及回调函数
			String format = requestData.get("format");
			String jcallBack = requestData.get("jcallBack");
			// On failure the chain is not called, so no controller runs and the reply carries only
			// result and msg.
			if (!result.isOk()) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("result", result.getRet());
				map.put("msg", result.getMsg());
				PageDataResponseUtil.returnData(response, format, jcallBack, map);
			} else {
				filterChain.doFilter(request, response);
			}
		}else{
			filterChain.doFilter(request, response);
		}
		//请求处理完后清除上传的临时文件
		if (request instanceof MultipartHttpServletRequest) {
			resolver.cleanupMultipart((MultipartHttpServletRequest) request);
		}
		long time3 = System.currentTimeMillis();
		log.debug("Permission-verifyRequestData-cost6:"+(time3-time2));
		
		
		
	}
}

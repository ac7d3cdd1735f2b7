package com._21cn.open.openapi.proxy;

import com._21cn.framework.exception.BusinessRuntimeException;
import com._21cn.framework.util.StringUtil;
import com._21cn.open.appKey.dao.AppKeyDao;
import com._21cn.open.appKey.entity.AppKey;
import com._21cn.open.openapi.account.entity.VerifyResult;
import com._21cn.open.openapi.common.ReqeustParasParseHelper;
import com._21cn.open.openapi.common.RequestSignatureHelper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * Wraps a service object in a JDK dynamic proxy that checks each call's open-API credentials
 * before letting it through. bind stores the current request and response, autowires this handler
 * from the web application context and returns the proxy. invoke reads appId, paras and sign from
 * that request, looks up the app, decodes paras with its secret and compares sign with a signature
 * computed from the request. On success the real method runs; on failure refuse returns a
 * VerifyResult or throws BusinessRuntimeException.
 */
public class OpenAPIDynaProxy implements InvocationHandler {
	/**日志*/
	private static Log log = LogFactory.getLog(OpenAPIDynaProxy.class);
	
	/**
	 * This field is filled in bind by autowireBean, because instances are made with new rather
	 * than by Spring.
	 */
	@Autowired
	private AppKeyDao appKeyDao;

	private HttpServletRequest request;
	private HttpServletResponse response;
	// 在JDk中delegate的对象必须实现接口，否则无法通过proxy得到代理对象，而CGLib中则不用
	private Object delegate;

	/**
	 * 绑定委托对象并返回代理类
	 * 
	 * @param delegate
	 *            ：用这个对象创建代理对象（必须实现某个接口）
	 */
	public Object bind(Object delegate, HttpServletRequest request,
			HttpServletResponse response) {
		// Each handler holds one request, so a proxy is bound per request, and bind must run
		// before any call goes through the proxy.
		this.request = request;
		this.delegate = delegate;
		this.response = response;
		//本对象按请求手工创建,@Autowired字段由应用的Spring上下文注入
		WebApplicationContextUtils.getRequiredWebApplicationContext(request.getServletContext())
				.getAutowireCapableBeanFactory().autowireBean(this);
		// getInterfaces lists only the interfaces the delegate's class itself declares, so
		// interfaces inherited from a superclass are not on the proxy and cannot be called through
		// it.
		return Proxy.newProxyInstance(this.delegate.getClass().getClassLoader(),
				this.delegate.getClass().getInterfaces(), this);
	}

	/**
	 *  调用接口前验证appId,signature进行拦截
	 * 
	 * openapi接口签名验证,通过后调用委托对象
	 * @return 委托对象的返回值;验证不通过时见refuse
	 */
	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		// Result codes: -2 for an empty appId, -3 for an unknown appId, -4 for a bad or missing
		// sign, and 0 when the call is accepted.
		Map<String, String> paras=new HashMap<String, String>();
		VerifyResult result=new VerifyResult();
		String appId = request.getParameter("appId");
		String clientType = request.getParameter("clientType");
		String format = request.getParameter("format");
		String version = request.getParameter("version");
		String params = request.getParameter("paras");
		String sign = request.getParameter("sign");

		log.info("requestUrl=" + request.getRequestURI() + "   appId="
				+ appId + "   clientType=" + clientType + "   format+="
				+ format + "   version+=" + version + "   sign=" + sign
				+ "   paras=" + params);
		
		paras.put("appId", appId);
		paras.put("clientType", clientType);
		paras.put("format", format);
		paras.put("version", version);
		paras.put("paras", params);
		paras.put("sign", sign);
		
		try {
			//对appId进行判断
			if (StringUtil.isEmpty(appId)) {
				result.setRet(-2);
				result.setMsg("appId-is-null");
				return refuse(method, result);

			} 
			//查询appId 是否在数据库中存在
			AppKey appKeyInfo = appKeyDao.selectByAppId(appId);
			if (appKeyInfo == null) {
				result.setRet(-3);
				result.setMsg("appKeyInfo-not-found");
				return refuse(method, result);
			}
			//解析参数
			ReqeustParasParseHelper.parseXXTeaParasData(params,appKeyInfo.getAppSecret(),paras);
			//验证签名是否合法
			String correctSignature = RequestSignatureHelper.generateRequestSignature(request,appKeyInfo.getAppSecret());
			if (StringUtil.isEmpty(sign) || !sign.equals(correctSignature)) {
				result.setRet(-4);
				result.setMsg("sign-invalid");
				return refuse(method, result);
			}
			result.setMsg("success");
			result.setOk(true);
			result.setRet(0);
		} catch (BusinessRuntimeException ex) {
			// refuse is called inside this try, so its exception passes through here unwrapped
			// instead of being caught below.
			throw ex;//验证不通过时refuse抛出的异常
		} catch (Exception ex) {
			// Any other failure, such as a lookup or parse error, leaves ok false, so the call is
			// refused below with the exception's message as msg.
			ex.printStackTrace();
			log.error(ex);
			result.setMsg(ex.getMessage());
		}
		if (result.isOk()) {
			try {
				return method.invoke(delegate, args);
			} catch (InvocationTargetException ex) {
				// Rethrowing the cause lets callers see the delegate's own exception rather than
				// the reflection wrapper.
				throw ex.getTargetException();
			}
		}
		return refuse(method, result);
	}

	/**
	 * 验证不通过:返回VerifyResult的接口得到验证结果,其他接口抛出异常
	 */
	private Object refuse(Method method, VerifyResult result) {
		// This is true when the method returns VerifyResult or a supertype such as Object; a
		// method returning String or void gets the exception instead.
		if (method.getReturnType().isAssignableFrom(VerifyResult.class)) {
			return result;
		}
		throw new BusinessRuntimeException("error.param.wrong", result.getMsg());
	}

}

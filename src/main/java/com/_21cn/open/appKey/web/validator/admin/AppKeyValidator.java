/*
 * Spring validator for AppKey form objects. appKey, appSecret and appType are required and have
 * length caps, while appName, redirectUri and notifyUrl are optional and checked only when
 * non-empty. Each failed check adds its own field error, so one field can collect several.
 */
package com._21cn.open.appKey.web.validator.admin;

import com._21cn.framework.util.StringUtil;
import com._21cn.open.appKey.entity.AppKey;

import org.springframework.stereotype.Component;
import org.springframework.validation.Errors;
import org.springframework.validation.Validator;

@Component("appKeyValidator")
public class AppKeyValidator implements Validator {

	@Override
	public boolean supports(Class<?> clazz) {
		// Exact class match; subclasses of AppKey are not supported.
		return AppKey.class.equals(clazz);
	}

	@Override
	public void validate(Object target, Errors errors) {
		AppKey obj = (AppKey) target;
		// appKey 可否为空
		if(obj.getAppKey()==null||StringUtil.isEmpty(obj.getAppKey())){
			errors.rejectValue("appKey","error.required.appKey.appKey", "appKey是必需的");
		}
		if(!StringUtil.isEmpty(obj.getAppKey())&&obj.getAppKey().length()>200){
			errors.rejectValue("appKey","error.length.appKey.appKey", "请输入0至200个字符");
		}
		//  appSecret 可否为空
		if(obj.getAppSecret()==null||StringUtil.isEmpty(obj.getAppSecret())){
			errors.rejectValue("appSecret","error.required.appKey.appSecret", "密钥是必需的");
		}
		if(!StringUtil.isEmpty(obj.getAppSecret())&&obj.getAppSecret().length()>200){
			errors.rejectValue("appSecret","error.length.appKey.appSecret", "请输入0至200个字符");
		}
		// appType 可否为空
		if(obj.getAppType()==null||StringUtil.isEmpty(obj.getAppType())){
			errors.rejectValue("appType","error.required.appKey.appType", "应用类型是必需的");
		}
		// appType's cap is 50, lower than the 200 used for the other required fields.
		if(!StringUtil.isEmpty(obj.getAppType())&&obj.getAppType().length()>50){
			errors.rejectValue("appType","error.length.appKey.appType", "请输入0至50个字符");
		}
		// appName 长度上限
		if(!StringUtil.isEmpty(obj.getAppName())&&obj.getAppName().length()>200){
			errors.rejectValue("appName", "error.length.appKey.appName", "请输入0至200个字符");
		}
		// redirectUri 长度上限
		if(!StringUtil.isEmpty(obj.getRedirectUri())&&obj.getRedirectUri().length()>500){
			errors.rejectValue("redirectUri", "error.length.appKey.redirectUri", "请输入0至500个字符");
		}
		// notifyUrl 网址格式
		if(!StringUtil.isEmpty(obj.getNotifyUrl())&&!StringUtil.isUrl(obj.getNotifyUrl().trim())){
			errors.rejectValue("notifyUrl", "error.url.appKey.notifyUrl", "无效网址");
		}
		// notifyUrl 长度上限
		if(!StringUtil.isEmpty(obj.getNotifyUrl())&&obj.getNotifyUrl().length()>500){
			errors.rejectValue("notifyUrl", "error.length.appKey.notifyUrl", "请输入0至500个字符");
		}
	}

}

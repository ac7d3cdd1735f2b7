/*
 * Spring validator for AppAuthorized form objects that records a field error when appKey or
 * userName is missing or longer than 200 characters.
 */
package com._21cn.open.appKey.web.validator.admin;

import com._21cn.framework.util.StringUtil;
import com._21cn.open.appKey.entity.AppAuthorized;

import org.springframework.stereotype.Component;
import org.springframework.validation.Errors;
import org.springframework.validation.Validator;

/**
 * Web 表单校验：appAuthorized
 *
 */
@Component("appAuthorizedValidator")
public class AppAuthorizedValidator implements Validator {
	@Override
	public boolean supports(Class<?> clazz) {
		// Exact class match, so subclasses are not accepted; validate's cast relies on this check
		// having passed.
		return AppAuthorized.class.equals(clazz);
	}

	@Override
	public void validate(Object target, Errors errors) {
		AppAuthorized obj = (AppAuthorized) target;
		// appKey 可否为空
		if(obj.getAppKey()==null||StringUtil.isEmpty(obj.getAppKey())){
			errors.rejectValue("appKey","error.required.appAuthorized.appKey", "appKey是必需的");
		}
		// Runs only for a non-empty value, so a null or empty appKey gets just the required error,
		// never both.
		if(!StringUtil.isEmpty(obj.getAppKey())&&obj.getAppKey().length()>200){
			errors.rejectValue("appKey","error.length.appAuthorized.appKey", "请输入0至200个字符");
		}
		if(obj.getUserName()==null||StringUtil.isEmpty(obj.getUserName())){
			errors.rejectValue("userName","error.required.appAuthorized.userName", "用户名是必需的");
		}
		if(!StringUtil.isEmpty(obj.getUserName())&&obj.getUserName().length()>200){
			errors.rejectValue("userName","error.length.appAuthorized.userName", "请输入0至200个字符");
		}
	}

}

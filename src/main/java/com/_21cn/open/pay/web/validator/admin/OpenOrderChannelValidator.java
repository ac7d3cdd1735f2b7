/*
 * Spring validator for the pay channel admin form; it rejects a missing name or one longer than
 * 200 characters.
 */
package com._21cn.open.pay.web.validator.admin;

import com._21cn.framework.util.StringUtil;
import com._21cn.open.pay.entity.OpenOrderChannel;

import org.springframework.stereotype.Component;
import org.springframework.validation.Errors;
import org.springframework.validation.Validator;

/**
 * Web 表单校验：openOrderChannel
 */
@Component("openOrderChannelValidator")
public class OpenOrderChannelValidator implements Validator {

	@Override
	public boolean supports(Class<?> clazz) {
		// Exact class match, so subclasses of OpenOrderChannel are not supported.
		return OpenOrderChannel.class.equals(clazz);
	}

	@Override
	public void validate(Object target, Errors errors) {
		// The cast relies on supports having been checked; any other type throws
		// ClassCastException.
		OpenOrderChannel obj = (OpenOrderChannel) target;
		// name 可否为空
		if(obj.getName()==null||StringUtil.isEmpty(obj.getName())){
			errors.rejectValue("name","error.required.openOrderChannel.name", "支付渠道名称是必需的");
		}
		// A name is either empty or too long, never both, so at most one error is recorded.
		if(!StringUtil.isEmpty(obj.getName())&&obj.getName().length()>200){
			errors.rejectValue("name","error.length.openOrderChannel.name", "请输入0至200个字符");
		}
	}

}

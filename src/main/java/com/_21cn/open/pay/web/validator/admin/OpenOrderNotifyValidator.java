/*
 * Spring validator for the order notify admin form. appId (up to 200 characters) and orderNo (up
 * to 50) are required, and spBillno is capped at 200. The two URLs, when given, must pass
 * StringUtil.isUrl and stay within 500 characters. Every check runs, so all errors are collected,
 * not just the first.
 */
package com._21cn.open.pay.web.validator.admin;

import com._21cn.framework.util.StringUtil;
import com._21cn.open.pay.entity.OpenOrderNotify;

import org.springframework.stereotype.Component;
import org.springframework.validation.Errors;
import org.springframework.validation.Validator;

/**
 * Web 表单校验：openOrderNotify
 */
@Component("openOrderNotifyValidator")
public class OpenOrderNotifyValidator implements Validator {

	@Override
	public boolean supports(Class<?> clazz) {
		// Only the exact OpenOrderNotify class is supported, not its subclasses.
		return OpenOrderNotify.class.equals(clazz);
	}

	@Override
	public void validate(Object target, Errors errors) {
		OpenOrderNotify obj = (OpenOrderNotify) target;
		// appId 可否为空
		if(obj.getAppId()==null||StringUtil.isEmpty(obj.getAppId())){
			errors.rejectValue("appId","error.required.openOrderNotify.appId", "应用ID是必需的");
		}
		if(!StringUtil.isEmpty(obj.getAppId())&&obj.getAppId().length()>200){
			errors.rejectValue("appId","error.length.openOrderNotify.appId", "请输入0至200个字符");
		}
		// orderNo 可否为空
		if(obj.getOrderNo()==null||StringUtil.isEmpty(obj.getOrderNo())){
			errors.rejectValue("orderNo","error.required.openOrderNotify.orderNo", "综合平台的流水号是必需的");
		}
		// orderNo has a tighter cap of 50, against 200 for appId and spBillno.
		if(!StringUtil.isEmpty(obj.getOrderNo())&&obj.getOrderNo().length()>50){
			errors.rejectValue("orderNo","error.length.openOrderNotify.orderNo", "请输入0至50个字符");
		}
		// spBillno 长度上限
		if(!StringUtil.isEmpty(obj.getSpBillno())&&obj.getSpBillno().length()>200){
			errors.rejectValue("spBillno","error.length.openOrderNotify.spBillno", "请输入0至200个字符");
		}
		// notifyUrl 网址格式
		if(!StringUtil.isEmpty(obj.getNotifyUrl())&&!StringUtil.isUrl(obj.getNotifyUrl().trim())){
			errors.rejectValue("notifyUrl", "error.url.openOrderNotify.notifyUrl", "无效网址");
		}
		// notifyUrl 长度上限
		if(!StringUtil.isEmpty(obj.getNotifyUrl())&&obj.getNotifyUrl().length()>500){
			errors.rejectValue("notifyUrl", "error.length.openOrderNotify.notifyUrl", "请输入0至500个字符");
		}
		// callbackUrl 网址格式
		if(!StringUtil.isEmpty(obj.getCallbackUrl())&&!StringUtil.isUrl(obj.getCallbackUrl().trim())){
			errors.rejectValue("callbackUrl", "error.url.openOrderNotify.callbackUrl", "无效网址");
		}
		// callbackUrl 长度上限
		if(!StringUtil.isEmpty(obj.getCallbackUrl())&&obj.getCallbackUrl().length()>500){
			errors.rejectValue("callbackUrl", "error.length.openOrderNotify.callbackUrl", "请输入0至500个字符");
		}
	}

}

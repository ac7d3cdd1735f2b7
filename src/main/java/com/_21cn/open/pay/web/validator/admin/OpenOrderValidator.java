/*
 * Spring validator for the order admin form. appId (up to 200 characters) and orderNo (up to 50)
 * are required. spBillno, username, productName and bankBillno are optional but capped at 200.
 * Each field is checked on its own, so one submission can collect several errors.
 */
package com._21cn.open.pay.web.validator.admin;

import com._21cn.framework.util.StringUtil;
import com._21cn.open.pay.entity.OpenOrder;

import org.springframework.stereotype.Component;
import org.springframework.validation.Errors;
import org.springframework.validation.Validator;

/**
 * Web 表单校验：openOrder
 */
@Component("openOrderValidator")
public class OpenOrderValidator implements Validator {

	@Override
	public boolean supports(Class<?> clazz) {
		// Exact class match only.
		return OpenOrder.class.equals(clazz);
	}

	@Override
	public void validate(Object target, Errors errors) {
		// Another type reaches here only if supports is bypassed, and then the cast throws
		// ClassCastException.
		OpenOrder obj = (OpenOrder) target;
		// appId 可否为空
		if(obj.getAppId()==null||StringUtil.isEmpty(obj.getAppId())){
			// The required and length errors exclude each other: an empty appId gets only the
			// required error.
			errors.rejectValue("appId","error.required.openOrder.appId", "应用ID是必需的");
		}
		if(!StringUtil.isEmpty(obj.getAppId())&&obj.getAppId().length()>200){
			errors.rejectValue("appId","error.length.openOrder.appId", "请输入0至200个字符");
		}
		// orderNo 可否为空
		if(obj.getOrderNo()==null||StringUtil.isEmpty(obj.getOrderNo())){
			errors.rejectValue("orderNo","error.required.openOrder.orderNo", "流水号是必需的");
		}
		// The limit for orderNo is 50 characters, against 200 for the other fields of this form.
		if(!StringUtil.isEmpty(obj.getOrderNo())&&obj.getOrderNo().length()>50){
			errors.rejectValue("orderNo","error.length.openOrder.orderNo", "请输入0至50个字符");
		}
		// spBillno 长度上限
		if(!StringUtil.isEmpty(obj.getSpBillno())&&obj.getSpBillno().length()>200){
			errors.rejectValue("spBillno","error.length.openOrder.spBillno", "请输入0至200个字符");
		}
		// username 长度上限
		if(!StringUtil.isEmpty(obj.getUsername())&&obj.getUsername().length()>200){
			errors.rejectValue("username","error.length.openOrder.username", "请输入0至200个字符");
		}
		// productName 长度上限
		if(!StringUtil.isEmpty(obj.getProductName())&&obj.getProductName().length()>200){
			errors.rejectValue("productName","error.length.openOrder.productName", "请输入0至200个字符");
		}
		// bankBillno 长度上限
		if(!StringUtil.isEmpty(obj.getBankBillno())&&obj.getBankBillno().length()>200){
			errors.rejectValue("bankBillno","error.length.openOrder.bankBillno", "请输入0至200个字符");
		}
	}

}

/*
 * Declares further account operations that take a condition map and return a string; only
 * uploadPhoto takes a commons-httpclient FilePart with its text parts and may throw HttpException
 * or IOException.
 */
package com._21cn.open.openapi.account.service;

import java.io.IOException;
import java.util.Map;

import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.methods.multipart.FilePart;

/**
 * 帐号开放接口：验证码、注册、资料修改、头像上传、登录日志、注销
 */
public interface AccountOpenAPIService2 {

	String getCaptcha(Map<String, String> cond);

	String register(Map<String, String> cond);

	String updateUserInfo(Map<String, String> cond);

	String uploadPhoto(FilePart picFile, Map<String, String> stringParts) throws HttpException, IOException;

	String loginLog(Map<String, String> cond);

	String logout(Map<String, String> cond);
}

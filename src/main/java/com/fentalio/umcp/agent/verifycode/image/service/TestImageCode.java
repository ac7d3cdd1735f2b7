/*
 * Exercises both services in sequence. It first requests an image verify code and prints its
 * result, error description and secret data. It then submits a verify code together with that
 * secret data to the activation service and prints the outcome. Both requests share one token and
 * one timestamp, and any exception is printed instead of rethrown.
 */
package com.fentalio.umcp.agent.verifycode.image.service;

import com._21cn.framework.util.DateUtil;
import com._21cn.open.message.util.MessageUtil;

import java.util.Date;

public class TestImageCode {

	public static void main(String[] args) {
		try {
			String imageCodeUrl = "http://203.0.113.10:8180/agent/imageVerifyCodeService";
			// Giving the URL to the proxy overrides the address built into the locator.
			ImageVerifyCodeServiceProxy imageVerifyCode = new ImageVerifyCodeServiceProxy(imageCodeUrl);
			Date date = new Date();
			// The timestamp is formatted once, with milliseconds, and reused in the activation
			// request.
			String timeStamp = DateUtil.formatDate(date,"yyyy-MM-dd HH:mm:ss.SSS");
			String token = MessageUtil.getToken();
			GetImageVerifyCodeRequest requestImage = new GetImageVerifyCodeRequest();
			requestImage.setImageHeight(10);
			requestImage.setImageWidth(20);
			requestImage.setSenderSysID("180");
			requestImage.setPuserID("10000000001");
			requestImage.setPassport("user@mail.example");
			requestImage.setTimeStamp(timeStamp);
			requestImage.setVerifyType(1);
			GetImageVerifyCodeResponse responseImage = imageVerifyCode.getImageVerifyCode(token, requestImage);
			System.out.println(responseImage.getResult() +",#"+ responseImage.getErrorDescription()+",#"+responseImage.getSecretData());


			String activeImageCodeUrl = "http://203.0.113.10:8180/agent/userImageVerifyCodeActiveService";
			UserImageVerifyCodeActiveServiceProxy activeImageProxy = new UserImageVerifyCodeActiveServiceProxy(activeImageCodeUrl);
			UserImageVerifyCodeActiveRequest requestImageActive = new UserImageVerifyCodeActiveRequest();
			requestImageActive.setSenderSysID("180");
			requestImageActive.setPuserID("10000000001");
			requestImageActive.setVerifyCode("1234");
			// The activation request carries the secret data returned by the first call, so the
			// two calls must run in this order.
			requestImageActive.setSecretData(responseImage.getSecretData());
			requestImageActive.setTimeStamp(timeStamp);
			UserImageVerifyCodeActiveResponse responseImageActive = activeImageProxy.userImageVerifyCodeActive(token, requestImageActive);
			// getTypeDesc is static, so the last value printed comes from the response class
			// rather than from this response.
			System.out.println(responseImageActive.getResult() +",#"+ responseImageActive.getErrorDescription()+",#"+UserImageVerifyCodeActiveResponse.getTypeDesc());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}

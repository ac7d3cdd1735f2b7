/*
 * Maps account API URLs under /account to handlers. Each handler takes the parameter map already
 * stored on the request as the attribute requestData and passes it to the matching first account
 * service method. It then writes the service's raw response text straight to the HTTP response.
 * The map is not built here, so it must be on the request before any handler runs. Each handler
 * returns null after writing the body itself.
 */
package com._21cn.open.openapi.account.web.controller;

import com._21cn.framework.web.controller.BaseController;
import com._21cn.open.appKey.service.AppKeyService;
import com._21cn.open.common.util.PageDataResponseUtil;
import com._21cn.open.openapi.account.service.AccountOpenAPIService1;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/account")
public class AccountOpenAPIController1 extends BaseController {
    /**
     * With required set to false, the controller is still created when no matching bean exists,
     * and this field then stays null.
     */
    @Autowired(required = false)
    private AccountOpenAPIService1 accountOpenAPIService1;
    @Autowired(required = false)
    private AppKeyService          appKeyService;

    public AccountOpenAPIController1() {
        super("/account", "/account");
    }

    
    @RequestMapping("/login.do")
    public String login(HttpServletRequest request, HttpServletResponse response, ModelMap model) {
        // The cast is unchecked, so the attribute must be a map of strings. The service may add
        // keys such as clientId to this same map object.
        Map<String, String> requestData = (Map<String, String>) request
                .getAttribute("requestData");
        String innerResponseData = accountOpenAPIService1.login(requestData);
        PageDataResponseUtil.returnData(response, innerResponseData);
        return null;
    }


    @RequestMapping("/getUserInfo.do")
    public String getUserInfo(HttpServletRequest request,
            HttpServletResponse response, ModelMap model) {
        Map<String, String> requestData = (Map<String, String>) request
                .getAttribute("requestData");
        // This map is passed on unchanged, since getUserInfo adds no keys.
        String innerResponseData = accountOpenAPIService1
                .getUserInfo(requestData);
        PageDataResponseUtil.returnData(response, innerResponseData);
        return null;
    }

    /**
     * The URL uses qrCodeLogin.do while the handler and service method are named qrCodelogin. The
     * service sends the map unchanged to the inner QR code scan endpoint.
     */
    @RequestMapping("/qrCodeLogin.do")
    public String qrCodelogin(HttpServletRequest request,HttpServletResponse response, ModelMap model) {
        Map<String, String> requestData = (Map<String, String>) request.getAttribute("requestData");
        String innerResponseData = accountOpenAPIService1.qrCodelogin(requestData);
        PageDataResponseUtil.returnData(response, innerResponseData);
        return null;
    }

    @RequestMapping("/bind.do")
    public String bind(HttpServletRequest request, HttpServletResponse response, ModelMap model) {
        Map<String, String> requestData = (Map<String, String>) request
                .getAttribute("requestData");
        // The service adds clientId and a second access-token key to requestData before sending.
        String innerResponseData = accountOpenAPIService1.bind(requestData);
        PageDataResponseUtil.returnData(response, innerResponseData);
        return null;
    }

    @RequestMapping("/bindLogin.do")
    public String bindLogin(HttpServletRequest request, HttpServletResponse response, ModelMap model) {
        Map<String, String> requestData = (Map<String, String>) request
                .getAttribute("requestData");
        // Only clientId is added by the service here, unlike bind, which also copies the access
        // token.
        String innerResponseData = accountOpenAPIService1.bindLogin(requestData);
        PageDataResponseUtil.returnData(response, innerResponseData);
        return null;
    }

    @RequestMapping("/getBindList.do")
    public String getBindList(HttpServletRequest request, HttpServletResponse response, ModelMap model) {
        Map<String, String> requestData = (Map<String, String>) request
                .getAttribute("requestData");
        String innerResponseData = accountOpenAPIService1.getBindList(requestData);
        PageDataResponseUtil.returnData(response, innerResponseData);
        return null;
    }

    /**
     * The public URL deleteBind.do reaches the service method removeBind, which forwards the map
     * unchanged.
     */
    @RequestMapping("/deleteBind.do")
    public String removeBind(HttpServletRequest request, HttpServletResponse response, ModelMap model) {
        Map<String, String> requestData = (Map<String, String>) request
                .getAttribute("requestData");
        String innerResponseData = accountOpenAPIService1.removeBind(requestData);
        PageDataResponseUtil.returnData(response, innerResponseData);
        return null;
    }

    @RequestMapping("/updatePwd.do")
    public String updatePwd(HttpServletRequest request, HttpServletResponse response, ModelMap model) {
        Map<String, String> requestData = (Map<String, String>) request
                .getAttribute("requestData");
        // The service adds clientId and posts the map to the inner reset-password endpoint.
        String innerResponseData = accountOpenAPIService1.updatePwd(requestData);
        PageDataResponseUtil.returnData(response, innerResponseData);
        return null;
    }

    /**
     * The accessors let both services be set without field injection.
     */
    public AccountOpenAPIService1 getAccountOpenAPIService1() {
        return accountOpenAPIService1;
    }

    public void setAccountOpenAPIService1(
            AccountOpenAPIService1 accountOpenAPIService1) {
        this.accountOpenAPIService1 = accountOpenAPIService1;
    }

    public AppKeyService getAppKeyService() {
        return appKeyService;
    }

    public void setAppKeyService(AppKeyService appKeyService) {
        this.appKeyService = appKeyService;
    }

}

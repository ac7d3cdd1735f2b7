/*
 * Checks incoming signed requests and forwards account calls to an inner account server.
 * verifyRequestData reads the raw request fields, looks up the app by appId to get its secret,
 * recomputes and compares the signature, then decrypts the packed parameters. It writes everything
 * into a map the caller supplies. Each forwarding method sends its given map to one fixed inner
 * endpoint and returns the response body as text. Several of them first add keys to that map, so
 * the caller's map changes.
 */
package com._21cn.open.openapi.account.service.impl;

import com._21cn.framework.util.StringUtil;
import com._21cn.open.appKey.dao.AppKeyDao;
import com._21cn.open.appKey.entity.AppKey;
import com._21cn.open.openapi.account.entity.VerifyResult;
import com._21cn.open.openapi.account.service.AccountOpenAPIService1;
import com._21cn.open.openapi.common.ReqeustParasParseHelper;
import com._21cn.open.openapi.common.RequestSignatureHelper;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("accountOpenAPIService1")
public class AccountOpenAPIService1Impl implements AccountOpenAPIService1 {
    private static Log log = LogFactory.getLog(AccountOpenAPIService1Impl.class);

    /**
     * Queried by appId in verifyRequestData; the app secret it returns is used both to recompute
     * the signature and to decrypt the packed parameters.
     */
    @Autowired
    private AppKeyDao appKeyDao;

    @Override
    public String login(Map<String, String> requestData) {
        // Writes into the caller's map: the appId value is also sent under the key clientId, and
        // that extra entry stays in the map after the call.
        requestData.put("clientId", requestData.get("appId"));
        return ReqeustParasParseHelper.getDataFromInnerServer("http://e.189.cn/client/login.do",
                requestData);
    }

    @Override
    public String getUserInfo(Map<String, String> requestData) {
        // The map is sent unchanged here, with no clientId copy, unlike login.
        return ReqeustParasParseHelper.getDataFromInnerServer("http://e.189.cn/client/getUser.do",
                requestData);
    }

    @Override
    public String bind(Map<String, String> requestData) {
        // Two entries are added before sending: clientId copied from appId, and the accessToken
        // value copied under a second token key. Both stay in the caller's map.
        requestData.put("clientId", requestData.get("appId"));
        requestData.put("21cnAccessToken", requestData.get("accessToken"));
        return ReqeustParasParseHelper
                .getDataFromInnerServer("http://e.189.cn/client/bind.do", requestData);
    }

    @Override
    public String removeBind(Map<String, String> requestData) {
        return ReqeustParasParseHelper.getDataFromInnerServer(
                "http://e.189.cn/client/deleteBind.do", requestData);
    }

    @Override
    public String qrCodelogin(Map<String, String> requestData) {
        return ReqeustParasParseHelper.getDataFromInnerServer(
                "http://e.189.cn/api/qrcode/scan.do", requestData);
    }

    @Override
    public String bindLogin(Map<String, String> requestData) {
        requestData.put("clientId", requestData.get("appId"));
        return ReqeustParasParseHelper.getDataFromInnerServer(
                "http://e.189.cn/client/bindLogin.do", requestData);
    }

    @Override
    public String getBindList(Map<String, String> requestData) {
        return ReqeustParasParseHelper.getDataFromInnerServer(
                "http://e.189.cn/client/getBindList.do", requestData);
    }

    @Override
    public String updatePwd(Map<String, String> requestData) {
        requestData.put("clientId", requestData.get("appId"));
        return ReqeustParasParseHelper.getDataFromInnerServer(
                "http://e.189.cn/client/resetPwd.do", requestData);
    }

    /**
     * The ret code in the result names the first check that failed: -1 empty appId, -6 unknown
     * appId, -20005 missing or wrong sign, -20006 any exception. Success gives 0 and msg success,
     * and ok is set to true only on that path.
     */
    @Override
    public VerifyResult verifyRequestData(HttpServletRequest request,
            Map<String, String> paras) {
        VerifyResult result = new VerifyResult();
        String appId = request.getParameter("appId");
        String clientType = request.getParameter("clientType");
        String format = request.getParameter("format");
        String version = request.getParameter("version");
        String params = request.getParameter("paras");
        String sign = request.getParameter("sign");
        log.info("requestUrl=" + request.getRequestURI() + "   appId=" + appId + "   clientType="
                + clientType + "   format=" + format + "   version=" + version + "   sign=" + sign
                + "   paras=" + params);
        // The raw request fields go into paras before any check. They are therefore present even
        // when verification fails, and the decrypted fields are added to them later.
        paras.put("appId", appId);
        paras.put("clientType", clientType);
        paras.put("format", format);
        paras.put("version", version);
        paras.put("paras", params);
        paras.put("sign", sign);
        try {
            // An empty appId returns before the database lookup, so no query runs for it.
            if (StringUtil.isEmpty(appId)) {
                result.setRet(-1);
                result.setMsg("appId-is-null");
                return result;
            } else {
                // The timestamps only feed debug logs that measure the lookup, signature and
                // decrypt steps one by one.
                long time1 = System.currentTimeMillis();
                AppKey appKeyInfo = appKeyDao.selectByAppId(appId);
                if (appKeyInfo == null) {
                    result.setRet(-6);
                    result.setMsg("appId-invalid");
                    return result;
                }
                long time2 = System.currentTimeMillis();
                log.debug("Permission-selectByAppId-cost3:" + (time2 - time1));
                // The signature is recomputed from the request with the app's secret and compared
                // by exact string match. An empty sign fails the first test, so equals is never
                // called on null.
                String correctSignature = RequestSignatureHelper.generateRequestSignature(request,
                        appKeyInfo.getAppSecret());

                if (StringUtil.isEmpty(sign) || !sign.equals(correctSignature)) {
                    result.setRet(-20005);
                    result.setMsg("sign-invalid");
                    return result;
                }
                // Decryption runs only after the signature matched. It uses the same app secret
                // and writes the decoded fields into paras.
                long time3 = System.currentTimeMillis();
                log.debug("Permission-generateRequestSignature-cost4:" + (time3 - time2));

                //解析加密串到Map 中
                ReqeustParasParseHelper.parseXXTeaParasData(params, appKeyInfo.getAppSecret(),
                        paras);
                long time4 = System.currentTimeMillis();
                log.debug("Permission-parseXXTeaParasData-cost5:" + (time4 - time3));

                result.setMsg("success");
                result.setOk(true);
                result.setRet(0);

            }
        } catch (Exception ex) {
            // Any exception in the try block lands here, including one from the lookup or the
            // signature step, not only from decryption. It is reported as -20006 with a
            // decrypt-error message, and the fields already written into paras stay there.
            ex.printStackTrace();
            log.error(ex);
            result.setRet(-20006);
            result.setMsg("paras-decrypt-error");
        }
        return result;
    }

    /**
     * These accessors let the DAO be set without field injection.
     */
    public AppKeyDao getAppKeyDao() {
        return appKeyDao;
    }

    public void setAppKeyDao(AppKeyDao appKeyDao) {
        this.appKeyDao = appKeyDao;
    }
}

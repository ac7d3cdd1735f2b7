/*
 * Forwards further account operations to an inner account server. Most methods add a clientId copy
 * of appId to the caller's map and post it through the shared helper, returning the response body
 * as text. Photo upload instead builds a multipart POST from string fields plus one file part and
 * sends it with Commons HttpClient. The class is transactional and rolls back on any exception.
 */
package com._21cn.open.openapi.account.service.impl;

import com._21cn.open.openapi.account.service.AccountOpenAPIService2;
import com._21cn.open.openapi.common.ReqeustParasParseHelper;

import java.io.IOException;
import java.util.Map;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
@Service("AccountOpenAPIService2Impl")
public class AccountOpenAPIService2Impl implements AccountOpenAPIService2 {
    private static Log              log                       = LogFactory
                                                                      .getLog(AccountOpenAPIService1Impl.class);

    @Override
    public String getCaptcha(Map<String, String> cond) {
        // Writes into the caller's map: clientId gets the appId value, and that entry stays after
        // the call.
        cond.put("clientId",cond.get("appId"));
        return ReqeustParasParseHelper
                .getDataFromInnerServer("http://e.189.cn/client/captcha.do", cond);
    }

    @Override
    public String register(Map<String, String> cond) {
        cond.put("clientId",cond.get("appId"));
        return ReqeustParasParseHelper.getDataFromInnerServer("http://e.189.cn/client/register.do",
                cond);
    }

    @Override
    public String updateUserInfo(Map<String, String> cond) {
        cond.put("clientId",cond.get("appId"));
        return ReqeustParasParseHelper.getDataFromInnerServer(
                "http://e.189.cn/client/editProfile.do", cond);
    }

    /**
     * The part array is one longer than the string map. Each entry becomes a StringPart in the
     * map's iteration order, and the file part always goes last. Example: two string fields give
     * three parts, where 0 and 1 are strings and 2 is the file. HTTP and IO exceptions from the
     * call reach the caller.
     */
    @Override
    public String uploadPhoto(FilePart picFile, Map<String, String> stringParts)
            throws HttpException, IOException  {
          PostMethod postMethod = new PostMethod("http://avatar.e.189.cn/client/uploadPic.do");
          Part[] paramPart = new Part[stringParts.size()+1];
          int i=0;
          for (Map.Entry<String, String> item : stringParts.entrySet()) {
              paramPart[i]=new StringPart(item.getKey(), item.getValue());
              i++;
          }
          // After the loop, i equals the number of string entries, which is exactly the last free
          // slot.
          paramPart[i] = picFile;
          postMethod.setRequestEntity(new MultipartRequestEntity(paramPart, postMethod.getParams()));
          HttpClient client = new HttpClient();
          try {
              // The body has to be read here, before the finally block releases the connection.
              // The release runs whether the call succeeds or throws.
              client.executeMethod(postMethod);
              return  postMethod.getResponseBodyAsString();
          } finally {
              postMethod.releaseConnection();
          }
    }

    @Override
    public String loginLog(Map<String, String> cond) {
        // Same clientId copy as the other forwarding methods, added to the caller's map before
        // sending.
        cond.put("clientId",cond.get("appId"));
        return ReqeustParasParseHelper
                .getDataFromInnerServer("http://e.189.cn/client/loginLog.do", cond);
    }

    @Override
    public String logout(Map<String, String> cond) {
        cond.put("clientId",cond.get("appId"));
        return ReqeustParasParseHelper.getDataFromInnerServer("http://e.189.cn/client/logout.do",
                cond);
    }

}

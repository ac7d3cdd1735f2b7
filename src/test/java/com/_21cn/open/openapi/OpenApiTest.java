/*
 * Drives the open API endpoints over HTTP. Each test builds its parameters with signed(), which
 * passes them to RequestParasUtil.setParas with APP and SECRET, then posts them and reads the JSON
 * (or XML) answer. The key row for APP is inserted once in appKey, and every request here depends
 * on it. Refusal cases break one piece of a map after it has been signed. The other cases read the
 * path and params that the account server echoes back, to see what the gateway forwarded.
 */
package com._21cn.open.openapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.StringWriter;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.codehaus.jettison.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.web.context.support.WebApplicationContextUtils;

import com._21cn.open.WebTestSupport;
import com._21cn.open.openapi.account.service.AccountOpenAPIService2;
import com._21cn.open.openapi.common.ReqeustParasParseHelper;
import com._21cn.open.openapi.common.RequestParasUtil;

import standin.Launcher;

/**
 * Open API gateway: a third-party app's signed, XXTea-encrypted requests pass OpenApiPermissionFilter and
 * reach the account server (the stand-in), whose answer comes back as is.
 */
public class OpenApiTest extends WebTestSupport
{
    /**
     * APP and SECRET must match the T_OPEN_APP_KEY row inserted in appKey, and signed() uses both;
     * the assertions expect APP to come back as appId or clientId in the forwarded params.
     */
    private static final String APP = "openapi-app-4";

    private static final String SECRET = "secret-of-app-4";

    @BeforeClass
    public static void appKey() throws Exception
    {
        // Runs once before all tests of the class, so every test shares this one row; each request
        // below names APP, and the filter's lookup of it needs the row.
        sql("INSERT INTO T_OPEN_APP_KEY (SERVICE_ID, APP_KEY, APP_SECRET, STATUS, APP_NAME) VALUES (1, '" + APP
            + "', '" + SECRET + "', 1, 'open api app')");
    }

    /** Params signed and encrypted by the caller's helper. */
    private static Map<String, String> signed(String... nameValues)
    {
        Map<String, String> data = new LinkedHashMap<String, String>();
        // nameValues is read in pairs, name then value, so an odd count makes nameValues[i + 1]
        // throw ArrayIndexOutOfBoundsException; LinkedHashMap keeps the given order.
        for (int i = 0; i < nameValues.length; i += 2)
        {
            data.put(nameValues[i], nameValues[i + 1]);
        }
        // Adds the request fields and the signature; the tests below rely on the map then holding
        // appId, paras and sign, for example filterRefusals removes appId and overwrites sign and
        // paras.
        RequestParasUtil.setParas(data, APP, SECRET, "v1.0", "json", "web");
        return data;
    }

    @Test
    public void loginThenGetUserInfo() throws Exception
    {
        JSONObject login = new JSONObject(post("/account/login.do", signed("userName", "alice", "password", "pw")));
        assertEquals(0, login.getInt("result"));
        // The token from the login answer is reused for getUserInfo, so both calls must reach the
        // same account server session.
        String token = login.getString("accessToken");

        JSONObject user = new JSONObject(post("/account/getUserInfo.do", signed("accessToken", token)));
        assertEquals("alice", user.getString("userName"));
        assertEquals(login.getLong("userId"), user.getLong("userId"));

        // A token that was never issued must give result -99999, which is the account server's
        // answer passed through unchanged.
        JSONObject unknown = new JSONObject(post("/account/getUserInfo.do", signed("accessToken", "no-such")));
        assertEquals(-99999, unknown.getInt("result"));
    }

    @Test
    public void decryptedValuesStayOutOfTheLog() throws Exception
    {
        StringWriter log = new StringWriter();
        WriterAppender appender = new WriterAppender(new SimpleLayout(), log);
        // The appender goes on the logger of ReqeustParasParseHelper, whose decrypted output is
        // checked; removing it in finally stops it from collecting later tests' logs even if the
        // post throws.
        Logger logger = Logger.getLogger(ReqeustParasParseHelper.class);
        logger.addAppender(appender);
        try
        {
            assertEquals(0, new JSONObject(post("/account/login.do", signed("userName", "dave", "password",
                "pw-of-dave"))).getInt("result"));
        }
        finally
        {
            logger.removeAppender(appender);
        }
        // The parameter name must be logged but the value pw-of-dave must not; the whole log is
        // the failure message, so a failure shows what was written.
        assertTrue(log.toString(), log.toString().contains("password=") && !log.toString().contains("pw-of-dave"));
    }

    @Test
    public void otherAccountCallsAnswerTheAccountServersReply() throws Exception
    {
        // Each pair maps an open API method name to the account server path it must be forwarded
        // to, e.g. updatePwd must arrive at /client/resetPwd.do.
        String[][] calls = { { "qrCodeLogin", "/api/qrcode/scan.do" }, { "bind", "/client/bind.do" },
            { "bindLogin", "/client/bindLogin.do" }, { "getBindList", "/client/getBindList.do" },
            { "deleteBind", "/client/deleteBind.do" }, { "updatePwd", "/client/resetPwd.do" } };
        for (String[] call : calls)
        {
            JSONObject answer = new JSONObject(post("/account/" + call[0] + ".do", signed("accessToken", "t-1",
                "bindId", "b-9")));
            assertEquals(call[0], call[1], answer.getString("path"));
            JSONObject params = answer.getJSONObject("params");
            assertEquals("b-9", params.getString("bindId"));
            assertEquals(APP, params.getString("appId"));
            // Only the decrypted fields plus appId may be forwarded, never the incoming sign or
            // the encrypted paras.
            assertTrue(call[0], !params.has("sign") && !params.has("paras"));
        }
        // bind must also pass the token on as 21cnAccessToken and the app id as clientId.
        JSONObject bind = new JSONObject(post("/account/bind.do", signed("accessToken", "t-2")));
        assertEquals("t-2", bind.getJSONObject("params").getString("21cnAccessToken"));
        assertEquals(APP, bind.getJSONObject("params").getString("clientId"));
    }

    @Test
    public void filterRefusals() throws Exception
    {
        // Removing appId after signing and asking for xml makes the first check refuse, answered
        // in XML with result -1.
        Map<String, String> noAppId = signed("userName", "bob");
        noAppId.remove("appId");
        noAppId.put("format", "xml");
        String xml = post("/account/login.do", noAppId);
        assertTrue(xml, xml.contains("<result>-1</result><msg>appId-is-null</msg>"));

        Map<String, String> unknown = signed("userName", "bob");
        unknown.put("appId", "no-such-app");
        // An appId without a key row is refused with -6; the path is under /pay, so the filter
        // covers that prefix as well as /account.
        assertRefused(-6, "appId-invalid", post("/pay/getPaySign.do", unknown));

        Map<String, String> badSign = signed("userName", "bob");
        // A signature made with the right secret but over other text must fail with -20005.
        badSign.put("sign", RequestParasUtil.generateHmacSignature("tampered", SECRET));
        assertRefused(-20005, "sign-invalid", post("/account/login.do", badSign));

        Map<String, String> badParas = signed("userName", "bob");
        // paras is encrypted with another secret but signed correctly over APP, web, json, v1.0
        // and paras in that order, so it passes the signature check and fails only at decryption
        // with -20006.
        badParas.put("paras", ReqeustParasParseHelper.generateXXTeaParasData("userName=bob", "another-secret"));
        badParas.put("sign", RequestParasUtil.generateHmacSignature(APP + "webjsonv1.0" + badParas.get("paras"),
            SECRET));
        assertRefused(-20006, "paras-decrypt-error", post("/authorized/queryList.do", badParas));

        // 开放 API 以外的地址不经校验
        JSONObject appInfo = new JSONObject(get("/access/getAppInfo.do?format=json&appId=" + APP));
        // The request is unsigned, yet the answer must hold the secret stored by appKey.
        assertEquals(SECRET, appInfo.getString("appSecret"));
    }

    @Test
    public void accountService2ReachesTheAccountServer() throws Exception
    {
        // The bean is taken from the Spring context of the running servlet context and called
        // directly, so neither HTTP nor the filter is involved.
        AccountOpenAPIService2 service = (AccountOpenAPIService2) WebApplicationContextUtils
            .getRequiredWebApplicationContext(Launcher.servletContext()).getBean("AccountOpenAPIService2Impl");

        String[] paths = { "captcha", "register", "editProfile", "loginLog", "logout" };
        for (int i = 0; i < paths.length; i++)
        {
            Map<String, String> cond = new HashMap<String, String>();
            cond.put("appId", APP);
            cond.put("mobile", "1890000000" + i);
            // i picks the method to match paths[i]: 0 getCaptcha, 1 register, 2 updateUserInfo, 3
            // loginLog, 4 logout; for example, i = 2 must reach /client/editProfile.do.
            String answer = i == 0 ? service.getCaptcha(cond) : i == 1 ? service.register(cond)
                : i == 2 ? service.updateUserInfo(cond) : i == 3 ? service.loginLog(cond) : service.logout(cond);
            JSONObject json = new JSONObject(answer);
            assertEquals("/client/" + paths[i] + ".do", json.getString("path"));
            // cond's appId must arrive as clientId and mobile unchanged, e.g. 18900000002 for i =
            // 2.
            assertEquals(APP, json.getJSONObject("params").getString("clientId"));
            assertEquals("1890000000" + i, json.getJSONObject("params").getString("mobile"));
        }
    }

    @Test
    public void getDataFromOpenAPIServerPostsABuiltRequest() throws Exception
    {
        // The map is already signed; the returned text must be the account login answer for carol.
        String answer = RequestParasUtil.getDataFromOpenAPIServer("http://open.api.example/api/account/login.do",
            signed("userName", "carol", "password", "pw"));
        JSONObject login = new JSONObject(answer);
        assertEquals(0, login.getInt("result"));
        assertEquals("carol", login.getString("userName"));
    }
}

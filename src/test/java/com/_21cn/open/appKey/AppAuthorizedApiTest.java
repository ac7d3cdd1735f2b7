/*
 * Exercises app authorisation end to end against the running web application. A class-level setup
 * stores one app key, and each test signs its own user in at the account server to get an access
 * token. The test then drives the issue, query, list and revoke calls and checks both the answers
 * and the STATUS column of T_OPEN_APP_AUTHORIZED. The helpers inner and open build the two request
 * shapes: an unsigned GET carrying appId and accessToken, and a signed POST built by
 * RequestParasUtil.setParas. The tests share the app row, but each uses a different user name, so
 * their authorisation rows stay apart.
 */
package com._21cn.open.appKey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.LinkedHashMap;
import java.util.Map;

import org.codehaus.jettison.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.web.context.support.WebApplicationContextUtils;

import com._21cn.open.WebTestSupport;
import com._21cn.open.appKey.entity.AccessToken;
import com._21cn.open.appKey.service.AccessTokenService;
import com._21cn.open.openapi.common.RequestParasUtil;

import standin.Launcher;

/**
 * App authorisation: a user known by the account server's access token authorises apps, queries, lists and
 * revokes them, directly (/innerAppAuthorized) and through the open API (/authorized).
 */
public class AppAuthorizedApiTest extends WebTestSupport
{
    /**
     * The app key every request in this class names; SECRET is its secret, which open needs to
     * sign requests for the same app.
     */
    private static final String APP = "auth-app-5";

    private static final String SECRET = "secret-of-app-5";

    @BeforeClass
    public static void appKey() throws Exception
    {
        // Runs once before any test, so all tests share this row. The ampersand in APP_NAME is
        // what xmlAnswers expects escaped as &amp; and what the JSON check expects unchanged.
        sql("INSERT INTO T_OPEN_APP_KEY (SERVICE_ID, APP_KEY, APP_SECRET, STATUS, APP_NAME, APP_DESC) VALUES (1, '"
            + APP + "', '" + SECRET + "', 1, 'Weather & News', 'forecasts')");
    }

    /** Signs in at the account server and answers the access token it issued. */
    private static String token(String userName) throws Exception
    {
        // A LinkedHashMap keeps the form fields in insertion order when they are posted.
        Map<String, String> form = new LinkedHashMap<String, String>();
        form.put("userName", userName);
        form.put("password", "pw");
        // Only the accessToken field of the JSON login answer is used; if it is missing, getString
        // throws and the test fails at its first line.
        return new JSONObject(post("http://e.189.cn/client/login.do", form)).getString("accessToken");
    }

    /**
     * Calls one /innerAppAuthorized handler by GET with the app and token in the query string and
     * parses the body as JSON, so it suits only json-format calls. For example, inner("revoke", t,
     * "json") requests /innerAppAuthorized/revoke.do?format=json&appId=auth-app-5&accessToken=t.
     */
    private static JSONObject inner(String call, String token, String format) throws Exception
    {
        return new JSONObject(get("/innerAppAuthorized/" + call + ".do?format=" + format + "&appId=" + APP
            + "&accessToken=" + token));
    }

    /**
     * Reads this app's STATUS for the user. The tests expect 1 after an issue, 2 after a revoke,
     * and null when no row was ever written.
     */
    private static Object status(String userName) throws Exception
    {
        return value("SELECT STATUS FROM T_OPEN_APP_AUTHORIZED WHERE APP_KEY = '" + APP + "' AND USER_NAME = '"
            + userName + "'");
    }

    @Test
    public void authoriseQueryListAndRevoke() throws Exception
    {
        String token = token("auth5-dave");
        // Before any authorisation, queryStatus answers result "1" with the app's details, and
        // queryList is empty.
        JSONObject before = inner("queryStatus", token, "json");
        assertEquals("1", before.getString("result"));
        JSONObject app = before.getJSONObject("appDetailDesc");
        assertEquals("Weather & News", app.getString("appName"));
        assertEquals("10001", app.getJSONArray("eiList").getJSONObject(0).getString("eiId"));
        assertEquals(0, inner("queryList", token, "json").getJSONArray("appList").length());

        // Issuing authorises the app for the token's user: it answers result "0", echoes the user
        // name and leaves STATUS 1.
        JSONObject issued = inner("issueAccessToken", token, "json");
        assertEquals("0", issued.getString("result"));
        assertEquals("auth5-dave", issued.getString("userName"));
        assertEquals(1, status("auth5-dave"));
        // A second issue while the app is already authorised answers result "1".
        assertEquals("1", inner("issueAccessToken", token, "json").getString("result"));

        JSONObject authorized = inner("queryStatus", token, "json");
        // Once the app is authorised, queryStatus answers result 0 with msg Authorized, and
        // queryList names the app.
        assertEquals(0, authorized.getInt("result"));
        assertEquals("Authorized", authorized.getString("msg"));
        assertEquals(APP, inner("queryList", token, "json").getJSONArray("appList").getJSONObject(0)
            .getString("appId"));

        // Revoking sets STATUS to 2; the app then reads as not authorised again and drops out of
        // the list.
        assertEquals("revoke-success", inner("revoke", token, "json").getString("msg"));
        assertEquals(2, status("auth5-dave"));
        assertEquals("1", inner("queryStatus", token, "json").getString("result"));
        assertEquals(0, inner("queryList", token, "json").getJSONArray("appList").length());

        // Issuing again after a revoke succeeds and sets STATUS back to 1.
        assertEquals("0", inner("issueAccessToken", token, "json").getString("result"));
        assertEquals(1, status("auth5-dave"));
    }

    @Test
    public void xmlAnswers() throws Exception
    {
        String token = token("auth5-erin");
        // One query string serves every call. format=xml makes each handler answer XML, which is
        // checked by substrings only.
        String q = "?format=xml&appId=" + APP + "&accessToken=" + token;
        String status = get("/innerAppAuthorized/queryStatus.do" + q);
        // The element order data, result, appDetailDesc, appId, appName is part of the check, as
        // is the escaped ampersand from the app name.
        assertTrue(status, status.contains("<data><result>1</result><appDetailDesc><appId>" + APP
            + "</appId><appName>Weather &amp; News</appName>"));
        assertTrue(status, status.contains("<eiList><eiDetailDesc><eiId>10001</eiId>"));
        String empty = get("/innerAppAuthorized/queryList.do" + q);
        // An empty list is rendered as the self-closing appList element.
        assertTrue(empty, empty.contains("<data><result>0</result><appList/></data>"));

        get("/innerAppAuthorized/issueAccessToken.do" + q);
        // The issue answer is not checked; this list call shows its effect.
        String list = get("/innerAppAuthorized/queryList.do" + q);
        assertTrue(list, list.contains("<appList><appDetailDesc><appId>" + APP + "</appId>"));
    }

    @Test
    public void refusals() throws Exception
    {
        String token = token("auth5-frank");
        // assertRefused takes the expected result code, the message and the raw answer. The cases
        // are: no token, a token the account server never issued (-99999), no appId, and an
        // unknown appId whose value is appended to the message.
        assertRefused(-1, "accessToken-is-null", get("/innerAppAuthorized/queryList.do?format=json"));
        assertRefused(-99999, "accessToken-invalid", inner("revoke", "not-issued", "json").toString());
        assertRefused(-1, "appId-is-nul", get("/innerAppAuthorized/queryStatus.do?accessToken=" + token));
        assertRefused(-1, "not-exist-appId-nope", get("/innerAppAuthorized/issueAccessToken.do?appId=nope"
            + "&accessToken=" + token));
        // None of the refused calls may have written an authorisation row for this user.
        assertEquals(null, status("auth5-frank"));
    }

    @Test
    public void throughTheOpenApi() throws Exception
    {
        String token = token("auth5-grace");
        // The signed open API path gives the same answers and the same STATUS changes as the inner
        // calls.
        assertEquals("0", open("issueAccessToken", token).getString("result"));
        assertEquals(1, status("auth5-grace"));
        assertEquals("Authorized", open("queryStatus", token).getString("msg"));
        assertEquals(APP, open("queryList", token).getJSONArray("appList").getJSONObject(0).getString("appId"));
        assertEquals("revoke-success", open("revoke", token).getString("msg"));
        assertEquals(2, status("auth5-grace"));
    }

    /** A signed request of the app to the open API. */
    private static JSONObject open(String call, String token) throws Exception
    {
        // setParas adds to this map the request fields for APP signed with SECRET, so the token
        // goes out inside the signed parameters.
        Map<String, String> data = new LinkedHashMap<String, String>();
        data.put("accessToken", token);
        RequestParasUtil.setParas(data, APP, SECRET, "v1.0", "json", "android");
        return new JSONObject(post("/authorized/" + call + ".do", data));
    }

    @Test
    public void accessTokenServiceStoresAndFindsTokens() throws Exception
    {
        // Takes the service bean from the running application's Spring context rather than going
        // over HTTP; getRequiredWebApplicationContext throws if no context is attached.
        AccessTokenService service = WebApplicationContextUtils
            .getRequiredWebApplicationContext(Launcher.servletContext()).getBean(AccessTokenService.class);
        service.insertAccessToken(1, 4242, "tina", "token-a", 3600);
        AccessToken stored = service.selectByAccessToken("token-a");
        assertEquals("tina", stored.getUserName());
        assertEquals(stored.getId(), service.selectByUserId(4242).getId());

        // updateAccessToken rewrites the token and expiry of the row with that id and answers 1
        // changed row; the old token then finds nothing.
        assertEquals(1, service.updateAccessToken(stored.getId().intValue(), "token-b", 7200));
        assertEquals(null, service.selectByAccessToken("token-a"));
        assertEquals(Integer.valueOf(7200), service.selectByAccessToken("token-b").getExpiresIn());
        Map<String, Object> filter = new LinkedHashMap<String, Object>();
        filter.put("eqUserId", 4242);
        // Filtering by eqUserId 4242 on the first page of 10 answers a map keyed by row id, whose
        // first key is the stored row.
        assertEquals(stored.getId(), service.getMap(filter, 1, 10, true).keySet().iterator().next());
    }
}

/*
 * Checks /access/getAppInfo.do against one app key row inserted before the tests. It expects JSON
 * and XML answers for that row, and result -1 with appId-invalid for an unknown or empty appId.
 */
package com._21cn.open.appKey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.codehaus.jettison.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

import com._21cn.open.WebTestSupport;

/** App info: /access/getAppInfo.do answers a stored app key's data, in json or xml. */
public class AppInfoTest extends WebTestSupport
{
    @BeforeClass
    public static void storeAppKey() throws Exception
    {
        // The application is started before the row is inserted.
        startApplication();
        sql("INSERT INTO T_OPEN_APP_KEY (APP_KEY, APP_SECRET, STATUS, APP_TYPE, APP_NAME) "
            + "VALUES ('infoApp', 'infoSecret', 1, 'wap', 'Info App')");
    }

    @Test
    public void answersStoredAppKeyInJsonAndXml() throws Exception
    {
        JSONObject json = new JSONObject(get("/access/getAppInfo.do?appId=infoApp&format=json"));
        assertEquals(0, json.getInt("result"));
        assertEquals("success", json.getString("msg"));
        assertEquals("infoApp", json.getString("appId"));
        assertEquals("Info App", json.getString("appName"));
        assertEquals("infoSecret", json.getString("appSecret"));
        assertEquals(1, json.getInt("appStatus"));
        assertEquals("wap", json.getString("appType"));

        // Without a format parameter the handler answers XML, checked here by three substrings.
        String xml = get("/access/getAppInfo.do?appId=infoApp");
        assertTrue(xml, xml.contains("<data>") && xml.contains("<appSecret>infoSecret</appSecret>")
            && xml.contains("<result>0</result>"));
    }

    @Test
    public void refusesUnknownOrEmptyAppId() throws Exception
    {
        // An empty appId, sent as appId= with no value, gets the same refusal as an unknown one.
        for (String appId : new String[] { "nope", "" })
        {
            JSONObject json = new JSONObject(get("/access/getAppInfo.do?format=json&appId=" + appId));
            assertEquals(-1, json.getInt("result"));
            assertEquals("appId-invalid", json.getString("msg"));
        }
    }
}

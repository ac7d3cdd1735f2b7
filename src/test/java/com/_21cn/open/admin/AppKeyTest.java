/*
 * Runs the shared admin screen flow on appKey, finding rows by APP_KEY and blanking appSecret to
 * trigger its required message.
 */
package com._21cn.open.admin;

import org.junit.Test;

public class AppKeyTest extends AdminScreenTest
{
    @Test
    public void appKeyScreen() throws Exception
    {
        runScreen("appKey", "T_OPEN_APP_KEY", form("appKey", "key", "appSecret", "secret", "appType", "web", "appName", "应用",
            "notifyUrl", "http://sp.example/notify"), "appKey", "APP_KEY", "appSecret", "密钥是必需的");
    }
}

package com._21cn.open.admin;

import org.junit.Test;

public class AppAuthorizedTest extends AdminScreenTest
{
    @Test
    public void appAuthorizedScreen() throws Exception
    {
        runScreen("appAuthorized", "T_OPEN_APP_AUTHORIZED", form("appKey", "key", "userId", "7", "userName", "user"),
            "userName", "USER_NAME", "appKey", "appKey是必需的");
    }
}

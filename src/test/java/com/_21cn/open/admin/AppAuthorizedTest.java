package com._21cn.open.admin;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AppAuthorizedTest extends AdminScreenTest
{
    @Test
    public void appAuthorizedScreen() throws Exception
    {
        runScreen("appAuthorized", "T_OPEN_APP_AUTHORIZED", form("appKey", "key", "userId", "7", "userName", "user"),
            "userName", "USER_NAME", "appKey", "appKey是必需的");
    }

    /** The view parameter picks among the screen's own views; any other value shows the list page. */
    @Test
    public void viewOutsideTheScreenShowsTheList() throws Exception
    {
        // A view that names an outside redirect is not followed. The screen falls back to its list
        // page, which links to search.do.
        String list = get("/admin/appAuthorized/list.do?view=redirect:http://sp.example/");
        assertTrue(list, list.contains("search.do"));
    }
}

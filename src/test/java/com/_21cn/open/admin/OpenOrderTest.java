/*
 * Runs the shared admin screen flow on openOrder, keyed by orderNo, which is also the required
 * field, and adds a move.do step that reassigns the pay channel.
 */
package com._21cn.open.admin;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class OpenOrderTest extends AdminScreenTest
{
    @Test
    public void orderScreen() throws Exception
    {
        runScreen("openOrder", "T_OPEN_ORDER", form("appId", "key", "orderNo", "N", "username", "user", "money", "100",
            "channelId", "1001", "productName", "产品"), "orderNo", "ORDER_NO", "orderNo", "流水号是必需的");
    }

    /** move.do gives both orders another pay channel. */
    @Override
    protected void moreActions(String base, String table, long[] ids) throws Exception
    {
        get(base + "move.do?channelId=2001&inIds=" + ids[0] + "," + ids[1]);
        // Both saved orders must now have channel 2001. The expected 2L is a Long, so value has to
        // return a Long for COUNT(*) to compare equal.
        assertEquals(2L, value("SELECT COUNT(*) FROM T_OPEN_ORDER WHERE CHANNEL_ID = 2001 AND ID IN (" + ids[0] + "," + ids[1] + ")"));
    }
}

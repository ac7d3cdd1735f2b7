/*
 * Runs the shared admin screen flow on openOrderChannel, keyed by name, which is also the required
 * field.
 */
package com._21cn.open.admin;

import org.junit.Test;

public class OpenOrderChannelTest extends AdminScreenTest
{
    @Test
    public void channelScreen() throws Exception
    {
        runScreen("openOrderChannel", "T_OPEN_ORDER_CHANNEL", form("name", "渠道", "type", "1"), "name", "NAME", "name",
            "支付渠道名称是必需的");
    }
}

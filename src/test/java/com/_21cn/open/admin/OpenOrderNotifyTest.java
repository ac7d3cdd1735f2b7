/*
 * Runs the shared admin screen flow on openOrderNotify, finding rows by ORDER_NO and blanking
 * appId to trigger the validator's required message.
 */
package com._21cn.open.admin;

import org.junit.Test;

public class OpenOrderNotifyTest extends AdminScreenTest
{
    @Test
    public void notifyScreen() throws Exception
    {
        runScreen("openOrderNotify", "T_OPEN_ORDER_NOTIFY", form("appId", "key", "orderNo", "N", "spBillno", "sp1",
            "notifyUrl", "http://sp.example/notify", "notifyTimes", "0"), "orderNo", "ORDER_NO", "appId", "应用ID是必需的");
    }
}

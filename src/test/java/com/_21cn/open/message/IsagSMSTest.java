package com._21cn.open.message;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import com._21cn.open.WebTestSupport;

import standin.IsagStandIn;
import standin.isag.Received;

/**
 * SMS through the ISAG gateway (the stand-in SendSms service): a message, a ringtone and a logo, and the
 * delivery status, through /api/sms/*.do. The handlers print their results, so the tests read what they print.
 */
public class IsagSMSTest extends WebTestSupport
{
    /** Posts to a handler of /api/sms; answers what it printed. */
    private static String printed(String handler, String... params) throws Exception
    {
        Map<String, String> form = new LinkedHashMap<String, String>();
        form.put("sendnum", "10659000");
        form.put("productionid", "p-1");
        form.put("serviceid", "s-1");
        for (int i = 0; i < params.length; i += 2)
        {
            form.put(params[i], params[i + 1]);
        }
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true, "UTF-8"));
        try
        {
            post("/sms/" + handler, form);
        }
        finally
        {
            System.setOut(out);
        }
        return buf.toString("UTF-8");
    }

    private static String requestIdentifier(String printed)
    {
        Matcher m = Pattern.compile("RequestIdentifier:(\\S+)").matcher(printed);
        assertTrue(printed, m.find());
        return m.group(1);
    }

    @Test
    public void sendsTheMessageToEachNumber() throws Exception
    {
        String printed = printed("issueVerifyCode.do", "destMobileNums", "13300000001,8613300000002",
            "message", "您的验证码是 123456");
        assertTrue(printed, printed.contains("短信发送成功！"));
        requestIdentifier(printed);
        for (String address : new String[] { "tel:+8613300000001", "tel:+8613300000002" })
        {
            Received received = IsagStandIn.received(address);
            assertEquals("sendSms", received.operation);
            assertEquals("10659000", received.senderName);
            assertEquals("您的验证码是 123456", received.content);
            assertEquals(ResourceBundle.getBundle("orders").getString("isag.receiptUrl"),
                received.receiptRequest.getEndpoint().toString());
            assertTrue(printed, printed.contains("Correlator:" + received.receiptRequest.getCorrelator()));
        }
    }

    @Test
    public void theGatewayRefusesWhenNoNumberIsAMobile() throws Exception
    {
        String printed = printed("issueVerifyCode.do", "destMobileNums", "tel:10086", "message", "hi");
        assertTrue(printed, printed.contains("短信发送失败！"));
        assertTrue(printed, printed.contains("MessageId:SVC0004"));
        assertTrue(printed, printed.contains("Text:No valid addresses provided in message part %1"));
        assertNull(IsagStandIn.received("tel:10086"));
    }

    @Test
    public void sendsARingtone() throws Exception
    {
        String printed = printed("sendSmsRingTone.do", "destMobileNums", "13300000003", "ringtone", "MThd-tune");
        assertTrue(printed, printed.contains("彩铃发送成功！"));
        Received received = IsagStandIn.received("tel:+8613300000003");
        assertEquals("sendSmsRingtone", received.operation);
        assertEquals("MThd-tune", received.content);
    }

    @Test
    public void sendsALogo() throws Exception
    {
        String printed = printed("sendSmsLogo.do", "destMobileNums", "13300000004", "image", "GIF89a-logo");
        assertTrue(printed, printed.contains("图片发送成功！"));
        Received received = IsagStandIn.received("tel:+8613300000004");
        assertEquals("sendSmsLogo", received.operation);
        assertArrayEquals("GIF89a-logo".getBytes(), (byte[]) received.content);
    }

    @Test
    public void showsTheDeliveryStatusOfEachNumber() throws Exception
    {
        String id = requestIdentifier(printed("issueVerifyCode.do", "destMobileNums", "13300000005,tel:+86123",
            "message", "hi"));
        String printed = printed("getSmsDeliverStatus.do", "result", id);
        assertTrue(printed, printed.contains("发送号码：tel:+8613300000005\n发送状态：DeliveredToTerminal"));
        assertTrue(printed, printed.contains("发送号码：tel:+86123\n发送状态：DeliveryImpossible"));
        String page = post("/sms/getSmsDeliverStatus.do", java.util.Collections.singletonMap("result", id));
        assertTrue(page, page.contains("<td>tel:+8613300000005</td><td>DeliveredToTerminal</td>"));
    }
}

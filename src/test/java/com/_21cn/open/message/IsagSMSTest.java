/*
 * Drives the SMS handlers over HTTP and checks what the gateway got for each destination address,
 * through IsagStandIn.received: operation, sender, content and the delivery receipt request. send
 * fills the three form fields every handler is given and adds the call's own pairs. JSON answers
 * are parsed with JSONObject and XML ones read with element. The last test sends first, then looks
 * up the request identifier on the delivery status page.
 */
package com._21cn.open.message;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.codehaus.jettison.json.JSONObject;
import org.junit.Test;

import com._21cn.open.WebTestSupport;

import standin.IsagStandIn;
import standin.isag.Received;

/**
 * SMS through the ISAG gateway (the stand-in SendSms service): a message, a ringtone and a logo, and the
 * delivery status, through /api/sms/*.do. The send handlers answer the gateway's result in json or xml.
 */
public class IsagSMSTest extends WebTestSupport
{
    /** Posts to a handler of /api/sms; answers its answer. */
    private static String send(String handler, String... params) throws Exception
    {
        // Every request carries sender number 10659000, which the gateway reports as senderName,
        // plus a production and a service id.
        Map<String, String> form = new LinkedHashMap<String, String>();
        form.put("sendnum", "10659000");
        form.put("productionid", "p-1");
        form.put("serviceid", "s-1");
        // params alternate name and value. An odd count throws ArrayIndexOutOfBoundsException, and
        // a repeated name keeps only its last value.
        for (int i = 0; i < params.length; i += 2)
        {
            form.put(params[i], params[i + 1]);
        }
        return post("/sms/" + handler, form);
    }

    /** The text of an element of an xml answer. */
    private static String element(String xml, String name)
    {
        // The pattern is non-greedy and has no DOTALL, so it takes the first element of that name
        // whose text has no line break; a missing element fails the test.
        Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">").matcher(xml);
        assertTrue(xml, m.find());
        return m.group(1);
    }

    @Test
    public void sendsTheMessageToEachNumber() throws Exception
    {
        // Numbers given with or without a leading 86 both reach the gateway as tel:+86 addresses.
        JSONObject answer = new JSONObject(send("issueVerifyCode.do", "destMobileNums", "13300000001,8613300000002",
            "message", "您的验证码是 123456", "format", "json"));
        assertEquals(0, answer.getInt("result"));
        assertEquals("短信发送成功", answer.getString("msg"));
        assertTrue(answer.toString(), answer.getString("requestIdentifier").length() > 0);
        for (String address : new String[] { "tel:+8613300000001", "tel:+8613300000002" })
        {
            Received received = IsagStandIn.received(address);
            assertEquals("sendSms", received.operation);
            assertEquals("10659000", received.senderName);
            assertEquals("您的验证码是 123456", received.content);
            // Each message asks for a delivery receipt at the isag.receiptUrl setting, under the
            // correlator the answer shows.
            assertEquals(ResourceBundle.getBundle("orders").getString("isag.receiptUrl"),
                received.receiptRequest.getEndpoint().toString());
            assertEquals(received.receiptRequest.getCorrelator(), answer.getString("correlator"));
        }
    }

    @Test
    public void eachSendHasItsOwnCorrelator() throws Exception
    {
        java.util.Set<String> correlators = new java.util.HashSet<String>();
        for (int i = 0; i < 3; i++)
        {
            // Three sends to one number must give three distinct correlators, so the set ends with
            // three entries.
            correlators.add(new JSONObject(send("issueVerifyCode.do", "destMobileNums", "13300000006", "message", "hi",
                "format", "json")).getString("correlator"));
        }
        assertEquals(correlators.toString(), 3, correlators.size());
    }

    @Test
    public void theGatewayRefusesWhenNoNumberIsAMobile() throws Exception
    {
        // A tel: address that is not a mobile number leaves no valid destination. The gateway's
        // fault id and text are passed on with result -58 and no request identifier, and nothing
        // is delivered.
        JSONObject answer = new JSONObject(send("issueVerifyCode.do", "destMobileNums", "tel:10086", "message", "hi",
            "format", "json"));
        assertEquals(-58, answer.getInt("result"));
        assertEquals("SVC0004", answer.getString("messageId"));
        assertEquals("No valid addresses provided in message part %1", answer.getString("text"));
        assertTrue(answer.toString(), !answer.has("requestIdentifier"));
        assertNull(IsagStandIn.received("tel:10086"));
    }

    @Test
    public void sendsARingtone() throws Exception
    {
        JSONObject answer = new JSONObject(send("sendSmsRingTone.do", "destMobileNums", "13300000003",
            "ringtone", "MThd-tune", "format", "json"));
        assertEquals("彩铃发送成功", answer.getString("msg"));
        Received received = IsagStandIn.received("tel:+8613300000003");
        assertEquals("sendSmsRingtone", received.operation);
        assertEquals("MThd-tune", received.content);
    }

    @Test
    public void sendsALogo() throws Exception
    {
        // With no format the answer is XML, and the logo reaches the gateway as the bytes of the
        // image parameter.
        String answer = send("sendSmsLogo.do", "destMobileNums", "13300000004", "image", "GIF89a-logo");
        assertEquals("0", element(answer, "result"));
        assertEquals("图片发送成功", element(answer, "msg"));
        Received received = IsagStandIn.received("tel:+8613300000004");
        assertEquals("sendSmsLogo", received.operation);
        assertArrayEquals("GIF89a-logo".getBytes(), (byte[]) received.content);
    }

    @Test
    public void showsTheDeliveryStatusOfEachNumber() throws Exception
    {
        // One valid and one invalid address. The status page, looked up by the request identifier
        // posted as result, reports DeliveredToTerminal for the first and DeliveryImpossible for
        // the second.
        String answer = send("issueVerifyCode.do", "destMobileNums", "13300000005,tel:+86123", "message", "hi");
        String id = element(answer, "requestIdentifier");
        String page = post("/sms/getSmsDeliverStatus.do", java.util.Collections.singletonMap("result", id));
        assertTrue(page, page.contains("<td>tel:+8613300000005</td><td>DeliveredToTerminal</td>"));
        assertTrue(page, page.contains("<td>tel:+86123</td><td>DeliveryImpossible</td>"));
    }
}

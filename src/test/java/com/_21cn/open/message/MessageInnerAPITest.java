/*
 * Calls the /imessage handlers by GET and checks both their answers and what UmcpPlatform
 * recorded: sent messages, issued codes, balances and pay types. Passport sends need a code from
 * issueVerifyCode first, which IssueVerifyCode.verifyCode keeps per puserID. The tests reach into
 * that map and into the platform's balances to provoke each refusal. Each test uses its own
 * puserID, but the sent list is shared, so the checks read its last entry or compare its size.
 */
package com._21cn.open.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;
import org.junit.Test;

import com._21cn.open.WebTestSupport;
import com._21cn.open.message.tool.IssueVerifyCode;
import com._21cn.open.openapi.common.RequestParasUtil;

import standin.umcp.UmcpPlatform;
import standin.umcp.UmcpPlatform.SentMessage;

/**
 * SMS through the UMCP platform (the stand-in): verify codes, sending, balances and paid-SMS permits,
 * through /api/imessage/*.do as the inner servers call it, and through the signed open API.
 */
public class MessageInnerAPITest extends WebTestSupport
{
    private static JSONObject json(String url) throws Exception
    {
        // Appends &format=json, so the url passed in must already contain a query string.
        return new JSONObject(get("/imessage/" + url + "&format=json"));
    }

    /** Has the platform issue a code to the user; answers the code the user's SMS brought. */
    private static String issueCode(String puserId) throws Exception
    {
        assertEquals(0, json("issueVerifyCode.do?puserID=" + puserId + "&sourceMobileNum=13900000001").getInt("result"));
        // Takes the code the platform recorded for the user, as the user's SMS would bring it.
        return UmcpPlatform.lastCode(puserId);
    }

    private static int sendPassport(String puserId, String code) throws Exception
    {
        return json("sendMsgPassport.do?puserID=" + puserId + "&sourceMobileNum=13900000001"
            + "&destMobileNums=13900000002,13900000003&message=hello&verifyCode=" + code).getInt("result");
    }

    private static SentMessage lastSent()
    {
        // The most recent message the platform recorded; this throws if nothing has been sent yet.
        return UmcpPlatform.sent.get(UmcpPlatform.sent.size() - 1);
    }

    @Test
    public void passportUserSendsWithTheCodeAndUsesTheBalance() throws Exception
    {
        // Before any send, p-1 has two account types, the first being 00 with balance 20.
        JSONArray types = json("messageRemain.do?puserID=p-1").getJSONArray("types");
        assertEquals(2, types.length());
        assertEquals("00", types.getJSONObject(0).getString("accountType"));
        assertEquals("20", types.getJSONObject(0).getString("balance"));

        assertEquals(0, sendPassport("p-1", issueCode("p-1")));
        SentMessage sent = lastSent();
        assertEquals(Arrays.asList("13900000002", "13900000003"), sent.destinations);
        assertEquals("p-1", sent.chargedUser);
        assertEquals("hello", sent.content);

        String xml = get("/imessage/messageRemain.do?puserID=p-1");
        // After one send to two numbers, the 00 balance is 18 against a quota of 20, so each
        // destination costs one.
        assertTrue(xml, xml.contains("<result>0</result><types><type><accountType>00</accountType><quota>20</quota>"
            + "<balance>18</balance></type><type><accountType>01</accountType>"));
    }

    @Test
    public void passportSendingRefusals() throws Exception
    {
        int sent = UmcpPlatform.sent.size();
        issueCode("p-2");
        assertEquals("a wrong code: the platform refuses", -58, sendPassport("p-2", "wrong"));

        String code = issueCode("p-3");
        // verifyCode stores each entry as code#issue time in milliseconds. Rewriting the time
        // 600000 ms into the past makes the right code count as expired, which is refused with
        // -59.
        String secret = IssueVerifyCode.verifyCode.get("p-3").split("#")[0];
        IssueVerifyCode.verifyCode.put("p-3", secret + "#" + (System.currentTimeMillis() - 10 * 60 * 1000));
        assertEquals("a code issued 10 minutes ago", -59, sendPassport("p-3", code));

        code = issueCode("p-4");
        // With both account types emptied, the send fails with -60 before anything is sent, as the
        // unchanged sent count confirms.
        UmcpPlatform.setBalance("p-4", "00", 0);
        UmcpPlatform.setBalance("p-4", "01", 0);
        assertEquals("no balance left", -60, sendPassport("p-4", code));
        assertEquals(sent, UmcpPlatform.sent.size());
    }

    @Test
    public void sendOnOwnNetworkOrWholeNetwork() throws Exception
    {
        String params = "sourceMobileNum=13900000005&destMobileNums=13900000006,13900000007&message=";
        // accessWay 1 sends through smsService and 2 through sysSmsService. The message text is
        // the word appended to params, own or all.
        assertEquals(0, json("sendMsg.do?accessWay=1&" + params + "own").getInt("result"));
        assertEquals("smsService", lastSent().service);
        assertEquals(Arrays.asList("13900000006", "13900000007"), lastSent().destinations);

        String xml = get("/imessage/sendMsg.do?accessWay=2&" + params + "all");
        assertTrue(xml, xml.contains("<result>0</result>"));
        assertEquals("sysSmsService", lastSent().service);
        assertEquals("all", lastSent().content);
    }

    @Test
    public void permitOpensOnceForPostpaidUsers() throws Exception
    {
        // A new user's permit reads N with pay type 0. Opening succeeds once, and a second open
        // answers -64.
        assertEquals("N", json("permitQuery.do?puserID=p-5").getString("operType"));
        assertEquals("0", json("queryPayType.do?puserID=p-5").getString("payType"));
        assertEquals(0, json("permitOpen.do?puserID=p-5").getInt("result"));
        assertEquals("Y", json("permitQuery.do?puserID=p-5").getString("operType"));
        assertEquals(-64, json("permitOpen.do?puserID=p-5").getInt("result"));

        UmcpPlatform.setPayType("p-6", "1");
        // Pay type 1 makes the open fail with -63.
        assertEquals(-63, json("permitOpen.do?puserID=p-6").getInt("result"));
        assertEquals("a prepaid user's permit stays closed", "N", json("permitQuery.do?puserID=p-6").getString("operType"));
    }

    @Test
    public void openApiForwardsToTheInnerServer() throws Exception
    {
        // The app key row matches the id and secret that setParas signs with below.
        sql("INSERT INTO T_OPEN_APP_KEY (SERVICE_ID, APP_KEY, APP_SECRET, STATUS, APP_NAME) VALUES (1, 'sms-app',"
            + " 'sms-secret', 1, 'sms app')");
        Map<String, String> data = new LinkedHashMap<String, String>();
        data.put("sourceMobileNum", "13900000008");
        data.put("destMobileNums", "13900000009");
        data.put("message", "via open api");
        data.put("accessWay", "1");
        RequestParasUtil.setParas(data, "sms-app", "sms-secret", "v1.0", "json", "web");
        // The signed /message call reaches the platform, which records the same text.
        assertEquals(0, new JSONObject(post("/message/sendMsg.do", data)).getInt("result"));
        assertEquals("via open api", lastSent().content);
    }
}

/*
 * Runs the payment flow through the running application. Orders are created with /innerpay calls,
 * and the channel data and signatures are checked against keys from the orders resource bundle.
 * Gateway reports are posted to /payresult with each channel's own signature scheme, and the
 * merchant's notification is caught by an embedded HTTP server. startMerchant runs once to insert
 * the app key and start that server, whose URL every order carries as notifyUrl; merchantAccepts
 * resets the queue and the merchant's answer before each test. Order state is read straight from
 * T_OPEN_ORDER and T_OPEN_ORDER_NOTIFY, and MODIFY_TIME or STATUS is rewritten with SQL to reach
 * the retry and already-paid branches.
 */
package com._21cn.open.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Scanner;
import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.codehaus.jettison.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com._21cn.open.WebTestSupport;
import com._21cn.open.common.cipher.ByteFormat;
import com._21cn.open.common.cipher.MACTool;
import com._21cn.open.common.cipher.XXTea;
import com._21cn.open.openapi.common.RequestParasUtil;
import com.sun.net.httpserver.HttpServer;

/**
 * Orders, pay-channel data, gateway reports and the merchant's notification, through the running application.
 */
public class PayTest extends WebTestSupport
{
    /**
     * SECRET is also the HMAC key, and, as hex of its UTF-8 bytes, the XXTea key with which
     * assertMerchantNotified checks and decrypts the notification.
     */
    private static final String APP = "payApp", SECRET = "paySecret0123456";

    /**
     * tenpay.key, bestpay.key and the alipay.client keys read from here must be the ones the
     * application signs and verifies with, or every expected signature differs.
     */
    private static final ResourceBundle CONF = ResourceBundle.getBundle("orders");

    /** the notifications the merchant's server received, and what it answers */
    private static final BlockingQueue<Map<String, String>> NOTICES = new LinkedBlockingQueue<Map<String, String>>();

    /**
     * volatile because the server's handler thread reads it while the test thread sets it.
     */
    private static volatile String merchantAnswer;

    /**
     * Set once in startMerchant; order() puts it in every order, and getPaySign must store it as
     * NOTIFY_URL.
     */
    private static String notifyUrl;

    @BeforeClass
    public static void startMerchant() throws Exception
    {
        sql("INSERT INTO T_OPEN_APP_KEY (APP_KEY, APP_SECRET, STATUS, APP_NAME) VALUES ('" + APP + "', '" + SECRET + "', 1, 'pay')");
        // Port 0 lets the system pick a free port, which is read back after start to build
        // notifyUrl.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/notify", ex -> {
            // The \A delimiter makes next() return the whole body as one token; an empty body has
            // no token and yields a map with one empty key.
            Scanner body = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A");
            NOTICES.add(query(body.hasNext() ? body.next() : ""));
            byte[] answer = merchantAnswer.getBytes("UTF-8");
            ex.sendResponseHeaders(200, answer.length);
            ex.getResponseBody().write(answer);
            ex.close();
        });
        server.start();
        notifyUrl = "http://localhost:" + server.getAddress().getPort() + "/notify";
    }

    @Before
    public void merchantAccepts()
    {
        // Clearing drops notifications left by an earlier test so poll sees only this test's; the
        // answer with result 0 is the merchant accepting.
        NOTICES.clear();
        merchantAnswer = "{\"result\":\"0\"}";
    }

    @Test
    public void getPaySignStoresTheOrderAndAnswersSignedChannelData() throws Exception
    {
        JSONObject data = call("getPaySign", order("2001", "sp-sign"));
        String orderNo = orderNo("sp-sign");
        assertEquals(0, data.getInt("result"));
        assertEquals(orderNo, data.getString("sp_billno"));
        // money 100 comes back as total_fee 100 for channel 2001, while channels 1001 and 3002
        // show it as 1.00, so money is in hundredths.
        assertEquals("100", data.getString("total_fee"));
        Map<String, String> fields = new TreeMap<String, String>();
        for (Iterator<?> it = data.keys(); it.hasNext();)
        {
            String key = (String) it.next();
            fields.put(key, data.getString(key));
        }
        // result is added beside the channel fields and is not signed; every other key goes to
        // tenpaySign, which skips sign itself.
        fields.remove("result");
        assertEquals(tenpaySign(fields), data.getString("sign"));
        // STATUS 1 is a stored, unpaid order; the report tests see it become 2 once paid.
        assertEquals(1, value("SELECT STATUS FROM T_OPEN_ORDER WHERE ORDER_NO='" + orderNo + "'"));
        // The URL-encoded product name must be stored decoded.
        assertEquals("会员 月卡", value("SELECT PRODUCT_NAME FROM T_OPEN_ORDER WHERE ORDER_NO='" + orderNo + "'"));
        assertEquals(notifyUrl, value("SELECT NOTIFY_URL FROM T_OPEN_ORDER_NOTIFY WHERE ORDER_NO='" + orderNo + "'"));

        // Repeating the request soon after gives the payment-in-progress message instead of a new
        // order.
        assertEquals("支付进行中，稍后再试", call("getPaySign", order("2001", "sp-sign")).getString("msg"));
        // Moving MODIFY_TIME six minutes back puts the order outside that window, so the same
        // request is answered again with the same order number.
        sql("UPDATE T_OPEN_ORDER SET MODIFY_TIME = DATEADD('MINUTE', -6, CURRENT_TIMESTAMP) WHERE ORDER_NO='" + orderNo + "'");
        assertEquals(orderNo, call("getPaySign", order("2001", "sp-sign")).getString("sp_billno"));
        // Once STATUS is 2 (paid), the request is refused with the already-paid message.
        sql("UPDATE T_OPEN_ORDER SET STATUS = 2 WHERE ORDER_NO='" + orderNo + "'");
        assertEquals("订单已经支付", call("getPaySign", order("2001", "sp-sign")).getString("msg"));
    }

    @Test
    public void aResubmittedOrderIsStoredWithTheAmountTheChannelIsAskedFor() throws Exception
    {
        for (String[] c : new String[][] { { "getPaySign", "2001", "sp-again" }, { "sdkSubmit", "3002", "sp-again-sdk" } })
        {
            call(c[0], order(c[1], c[2]));
            String orderNo = orderNo(c[2]);
            // Ageing the order makes the next request count as a resubmission rather than an
            // in-progress refusal.
            sql("UPDATE T_OPEN_ORDER SET MODIFY_TIME = DATEADD('MINUTE', -6, CURRENT_TIMESTAMP) WHERE ORDER_NO='" + orderNo + "'");
            Map<String, String> p = order(c[1], c[2]);
            p.put("money", "250");
            String answer = post("/innerpay/" + c[0] + ".do", p);
            // The new money 250 must reach the channel, as total_fee 250 for 2001 and ORDERAMOUNT
            // 2.50 for 3002, and MONEY must be updated to 250 as well.
            assertTrue(answer, answer.contains(c[1].equals("2001") ? "\"total_fee\":\"250\"" : "ORDERAMOUNT=2.50&"));
            assertEquals(250L, value("SELECT MONEY FROM T_OPEN_ORDER WHERE ORDER_NO='" + orderNo + "'"));
        }
    }

    @Test
    public void getPaySignRefusesIncompleteOrders() throws Exception
    {
        // Each case breaks one field of an otherwise valid order and gives the message expected,
        // e.g. money 0 as an invalid amount and channelId 9999 as an invalid channel.
        String[][] cases = { { "channelId", "9999", "支付渠道不合法" }, { "productName", "", "产品名称不能为空" },
            { "notifyUrl", "", "接收通知的URL不能为空" }, { "appId", "", "AppId不能为空" }, { "money", "0", "订单金额不合法" },
            { "userName", "", "用户名不能为空" }, { "spBillno", "", "订单流水号不能为空" } };
        for (String[] c : cases)
        {
            Map<String, String> p = order("2001", "sp-refused");
            p.put(c[0], c[1]);
            assertEquals(c[0], c[2], call("getPaySign", p).getString("msg"));
        }
        // No refused request may leave a row for sp-refused.
        assertNull(orderNo("sp-refused"));
    }

    @Test
    public void sdkSubmitAnswersTheSignedGatewayUrl() throws Exception
    {
        JSONObject answer = call("sdkSubmit", order("3002", "sp-sdk"));
        String orderNo = orderNo("sp-sdk");
        String url = answer.getString("url");
        assertEquals(0, answer.getInt("result"));
        assertTrue(url, url.startsWith("https://wappaywg.bestpay.com.cn/payWap.do?MERCHANTID=0250000001&ORDERSEQ=" + orderNo + "&"));
        Map<String, String> q = query(url.substring(url.indexOf('?') + 1));
        assertEquals("1.00", q.get("ORDERAMOUNT"));
        assertEquals("会员 月卡", q.get("PRODUCTDESC"));
        // MAC is the upper-case MD5 hex of MERCHANTID, ORDERSEQ, ORDERDATE and ORDERAMOUNT joined
        // in this order with KEY appended; ORDERDATE is taken from the URL because the test cannot
        // know it.
        assertEquals(md5("MERCHANTID=0250000001&ORDERSEQ=" + orderNo + "&ORDERDATE=" + q.get("ORDERDATE")
            + "&ORDERAMOUNT=1.00&KEY=" + CONF.getString("bestpay.key")).toUpperCase(), q.get("MAC"));
        assertEquals("http://merchant.example/back", value("SELECT CALLBACK_URL FROM T_OPEN_ORDER_NOTIFY WHERE ORDER_NO='" + orderNo + "'"));

        Map<String, String> noCallback = order("3002", "sp-sdk-2");
        noCallback.remove("callbackUrl");
        // Unlike getPaySign, sdkSubmit needs callbackUrl.
        assertEquals("返回的URL不能为空", call("sdkSubmit", noCallback).getString("msg"));
        // the Alipay client channel pays in the app: no gateway page
        assertEquals("错误发生了!", call("sdkSubmit", order("1001", "sp-sdk-3")).getString("msg"));
    }

    @Test
    public void alipayClientReportMarksTheOrderPaidAndNotifiesTheMerchant() throws Exception
    {
        String orderInfo = call("getPaySign", order("1001", "sp-alipay")).getString("orderInfo");
        String orderNo = orderNo("sp-alipay");
        assertTrue(orderInfo, orderInfo.contains("&out_trade_no=\"" + orderNo + "\"&") && orderInfo.contains("&total_fee=\"1.00\"&"));
        // Everything before &sign=" is the signed content; at + 7 skips those seven characters,
        // and the value runs to the next quote, URL-decoded and then Base64-decoded.
        int at = orderInfo.indexOf("&sign=\"");
        Signature verify = Signature.getInstance("SHA1withRSA");
        verify.initVerify(KeyFactory.getInstance("RSA").generatePublic(
            new X509EncodedKeySpec(Base64.getDecoder().decode(CONF.getString("alipay.client.alipayPublicKey")))));
        verify.update(orderInfo.substring(0, at).getBytes("UTF-8"));
        assertTrue(verify.verify(Base64.getDecoder().decode(URLDecoder.decode(orderInfo.substring(at + 7, orderInfo.indexOf('"', at + 7)), "UTF-8"))));

        String notifyData = "<notify><trade_status>TRADE_FINISHED</trade_status><total_fee>1.00</total_fee><out_trade_no>"
            + orderNo + "</out_trade_no><trade_no>2015010100001</trade_no></notify>";
        Map<String, String> report = new HashMap<String, String>();
        report.put("notify_data", notifyData);
        report.put("sign_type", "RSA");
        // The signature covers total_fee 0.01 while the posted XML says 1.00, so verification
        // fails: the answer is fail and STATUS stays 1.
        report.put("sign", rsaSign("notify_data=" + notifyData.replace("1.00", "0.01")));
        assertEquals("fail", post("/payresult/clientPayNotify.do", report));
        assertEquals(1, value("SELECT STATUS FROM T_OPEN_ORDER WHERE ORDER_NO='" + orderNo + "'"));

        // Signed over notify_data= plus the exact XML, the report is accepted; the order becomes 2
        // and trade_no is stored as BANK_BILLNO.
        report.put("sign", rsaSign("notify_data=" + notifyData));
        assertEquals("success", post("/payresult/clientPayNotify.do", report));
        assertEquals(2, value("SELECT STATUS FROM T_OPEN_ORDER WHERE ORDER_NO='" + orderNo + "'"));
        assertEquals("2015010100001", value("SELECT BANK_BILLNO FROM T_OPEN_ORDER WHERE ORDER_NO='" + orderNo + "'"));
        assertMerchantNotified(orderNo, "sp-alipay", "1001");
        // Notify STATUS 1 follows the merchant's result 0; compare 0 below, where the merchant
        // answers -1.
        assertEquals(1, value("SELECT STATUS FROM T_OPEN_ORDER_NOTIFY WHERE ORDER_NO='" + orderNo + "'"));
    }

    @Test
    public void tenpayReportNotifiesAgainWhenTheMerchantRefuses() throws Exception
    {
        call("getPaySign", order("2001", "sp-tenpay"));
        String orderNo = orderNo("sp-tenpay");
        Map<String, String> report = new TreeMap<String, String>();
        report.put("ver", "2.0");
        report.put("pay_result", "0");
        report.put("transaction_id", "1200000001201501010001");
        report.put("sp_billno", orderNo);
        report.put("total_fee", "100");
        report.put("bargainor_id", "1200000001");
        // The signature covers total_fee 100; changing it to 1 afterwards breaks the signature, so
        // the report is refused and the order stays at 1.
        report.put("sign", tenpaySign(report));
        report.put("total_fee", "1");
        assertEquals("fail", post("/payresult/oneClickTenpayNotify.do", report));
        assertEquals(1, value("SELECT STATUS FROM T_OPEN_ORDER WHERE ORDER_NO='" + orderNo + "'"));

        report.put("total_fee", "100");
        // The merchant now refuses, yet the report is answered success and recorded, while the
        // notify row keeps STATUS 0 with NOTIFY_TIMES 1.
        merchantAnswer = "{\"result\":\"-1\"}";
        assertEquals("success", post("/payresult/oneClickTenpayNotify.do", report));
        assertEquals("1200000001201501010001", value("SELECT BANK_BILLNO FROM T_OPEN_ORDER WHERE ORDER_NO='" + orderNo + "'"));
        assertMerchantNotified(orderNo, "sp-tenpay", "2001");
        assertEquals(0, value("SELECT STATUS FROM T_OPEN_ORDER_NOTIFY WHERE ORDER_NO='" + orderNo + "'"));
        assertEquals(1, value("SELECT NOTIFY_TIMES FROM T_OPEN_ORDER_NOTIFY WHERE ORDER_NO='" + orderNo + "'"));
    }

    @Test
    public void bestpayReportMarksTheOrderPaid() throws Exception
    {
        call("sdkSubmit", order("3002", "sp-bestpay"));
        String orderNo = orderNo("sp-bestpay");
        Map<String, String> report = new HashMap<String, String>();
        report.put("UPTRANSEQ", "20150101000001");
        report.put("TRANDATE", "20150101");
        report.put("RETNCODE", "0000");
        report.put("RETNINFO", "0000");
        report.put("ORDERSEQ", orderNo);
        report.put("ORDERAMOUNT", "0.01");
        // The signed string covers ORDERAMOUNT 1.00 and includes MERCHANTID, which the report
        // lacks, so the application must add its own merchant id; the posted 0.01 makes the first
        // report fail, giving an empty body and a failure page.
        report.put("SIGN", md5("UPTRANSEQ=20150101000001&MERCHANTID=0250000001&ORDERSEQ=" + orderNo
            + "&ORDERAMOUNT=1.00&RETNCODE=0000&RETNINFO=0000&TRANDATE=20150101&KEY=" + CONF.getString("bestpay.key")).toUpperCase());
        assertEquals("", post("/payresult/bestpayNotify.do", report));
        assertTrue(post("/payresult/bestpayCallback.do", report).contains("支付失败"));
        assertEquals(1, value("SELECT STATUS FROM T_OPEN_ORDER WHERE ORDER_NO='" + orderNo + "'"));

        report.put("ORDERAMOUNT", "1.00");
        // An accepted report is answered with UPTRANSEQ_ followed by the transaction number.
        assertEquals("UPTRANSEQ_20150101000001", post("/payresult/bestpayNotify.do", report).trim());
        assertEquals("20150101000001", value("SELECT BANK_BILLNO FROM T_OPEN_ORDER WHERE ORDER_NO='" + orderNo + "'"));
        assertMerchantNotified(orderNo, "sp-bestpay", "3002");
        assertTrue(post("/payresult/bestpayCallback.do", report).contains("支付成功"));
    }

    @Test
    public void openApiForwardsASignedRequestToTheInnerServer() throws Exception
    {
        Map<String, String> p = order("3002", "sp-openapi");
        p.remove("appId");
        // appId is removed first because setParas supplies it, here with client type 20100.
        RequestParasUtil.setParas(p, APP, SECRET, "v1.0", "json", "20100");
        JSONObject answer = new JSONObject(post("/pay/getPaySign.do", p));
        assertEquals(orderNo("sp-openapi"), answer.getString("ORDERSEQ"));
        assertEquals("1.00", answer.getString("ORDERAMOUNT"));
    }

    private static void assertMerchantNotified(String orderNo, String spBillno, String channelId) throws Exception
    {
        // Waits up to five seconds, since the notification may arrive after the report's response;
        // on timeout n is null and n.get throws, failing the test.
        Map<String, String> n = NOTICES.poll(5, TimeUnit.SECONDS);
        assertEquals("json", n.get("format"));
        assertEquals(APP, n.get("appId"));
        // sign is HMAC-SHA1 over format, appId and paras concatenated, keyed with SECRET.
        assertEquals(MACTool.encodeHmacSHA1(("json" + APP + n.get("paras")).getBytes("UTF-8"), SECRET.getBytes("UTF-8")), n.get("sign"));
        String paras = XXTea.decrypt(n.get("paras"), "UTF-8", ByteFormat.toHex(SECRET.getBytes("UTF-8")));
        // Fields must appear in this order, with money 100 as ordered; the timestamp value is not
        // checked.
        assertTrue(paras, paras.startsWith("result=0&orderNo=" + orderNo + "&spBillno=" + spBillno + "&money=100&channelId=" + channelId + "&timestamp="));
    }

    private static Map<String, String> order(String channelId, String spBillno) throws Exception
    {
        Map<String, String> p = new LinkedHashMap<String, String>();
        p.put("appId", APP);
        p.put("spBillno", spBillno);
        // userName and productName are sent URL-encoded and are expected back decoded.
        p.put("userName", URLEncoder.encode("用户1", "UTF-8"));
        p.put("money", "100");
        p.put("channelId", channelId);
        p.put("productName", URLEncoder.encode("会员 月卡", "UTF-8"));
        p.put("notifyUrl", notifyUrl);
        p.put("callbackUrl", "http://merchant.example/back");
        return p;
    }

    private static JSONObject call(String job, Map<String, String> p) throws Exception
    {
        return new JSONObject(post("/innerpay/" + job + ".do", p));
    }

    private static String orderNo(String spBillno) throws Exception
    {
        // Looks the order up by app and merchant bill number, so each test uses its own spBillno.
        return (String) value("SELECT ORDER_NO FROM T_OPEN_ORDER WHERE APP_ID='" + APP + "' AND SP_BILLNO='" + spBillno + "'");
    }

    private static Map<String, String> query(String text) throws java.io.UnsupportedEncodingException
    {
        Map<String, String> map = new HashMap<String, String>();
        for (String pair : text.split("&"))
        {
            // Limit 2 keeps any '=' inside a value; a pair without '=' gets an empty value.
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return map;
    }

    /** Tenpay: non-empty fields but sign, sorted, plus &key=, MD5 upper case */
    private static String tenpaySign(Map<String, String> fields) throws Exception
    {
        StringBuilder sb = new StringBuilder();
        // The TreeMap copy sorts by key even for a HashMap argument, e.g. {total_fee=100, ver=2.0,
        // sign=x} gives total_fee=100&ver=2.0&key= plus the key before MD5.
        for (Map.Entry<String, String> e : new TreeMap<String, String>(fields).entrySet())
        {
            if (!e.getKey().equals("sign") && !e.getValue().isEmpty())
            {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        return md5(sb + "key=" + CONF.getString("tenpay.key")).toUpperCase();
    }

    private static String rsaSign(String content) throws Exception
    {
        Signature sign = Signature.getInstance("SHA1withRSA");
        sign.initSign(KeyFactory.getInstance("RSA").generatePrivate(
            new PKCS8EncodedKeySpec(Base64.getDecoder().decode(CONF.getString("alipay.client.privateKey")))));
        sign.update(content.getBytes("UTF-8"));
        return Base64.getEncoder().encodeToString(sign.sign());
    }

    private static String md5(String text) throws Exception
    {
        // Lower case here; callers upper-case it where the channel expects that.
        return ByteFormat.toHex(MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))).toLowerCase();
    }
}

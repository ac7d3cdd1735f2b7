/*
 * Checks the library utilities directly, without the web application. The DES, triple DES and PBOC
 * helpers are compared against the JDK's own Cipher, and the MD5, XML, JSONP, pay and
 * request-parameter helpers against fixed expected values. The main methods several of these
 * classes carry are also checked, through output captured by runMain. Tests that need another
 * party build it locally: a dynamic proxy implements HttpServletResponse, and a JDK HttpServer on
 * a free loopback port answers product notifications.
 */
package com._21cn.open.common;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Map;
import java.util.ResourceBundle;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;

import com._21cn.open.common.cipher.DES;
import com._21cn.open.common.cipher.Md5Tool;
import com._21cn.open.common.cipher.PBOC;
import com._21cn.open.common.cipher.StringUtil;
import com._21cn.open.common.util.PageDataResponseUtil;
import com._21cn.open.openapi.common.ReqeustParasParseHelper;
import com._21cn.open.openapi.common.RequestParasUtil;
import com._21cn.open.openapi.common.RequestSignatureHelper;
import com._21cn.open.pay.util.PayUtil;
import com._21cn.open.pay.util.XMLUtil;
import com.sun.net.httpserver.HttpServer;

/**
 * The library utilities and their command-line mains.
 */
public class UtilitiesTest
{
    /**
     * Invokes the class's static main with an empty argument array and answers everything printed
     * to System.out, decoded as UTF-8. The finally block restores System.out even when main
     * throws, so later tests print normally. Because System.out is global, output from other
     * threads during the call is captured too.
     */
    private static String runMain(Class<?> c) throws Exception
    {
        PrintStream old = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true, "UTF-8"));
        try {
            // The cast to Object makes the array the single argument; without it, invoke would
            // take the String[] as its varargs array and pass no arguments.
            c.getMethod("main", String[].class).invoke(null, (Object) new String[0]);
        } finally {
            System.setOut(old);
        }
        return buf.toString("UTF-8");
    }

    @Test
    public void md5ToolMainPrintsEachDigestBesideTheExpectedOne() throws Exception
    {
        // The main prints a line ending in ----- before each pair of lines that must match. The
        // test requires exactly four such pairs, and the last two lines of output must also be
        // equal.
        String[] lines = runMain(Md5Tool.class).split("\r?\n");
        int pairs = 0;
        for (int i = 0; i < lines.length; i++) {
            if (lines[i].endsWith("-----")) {
                // A marker among the last two lines would index past the array and fail the test.
                assertEquals(lines[i + 2], lines[i + 1]);
                pairs++;
            }
        }
        assertEquals(4, pairs);
        assertEquals(lines[lines.length - 2], lines[lines.length - 1]);
        assertEquals("900150983CD24FB0D6963F7D28E17F72", Md5Tool.getMd5Str("abc"));
        assertEquals("5Lit5paHYWJj", Md5Tool.getBase64Code("中文abc"));
    }

    @Test
    public void desMainDecryptsItsCardData() throws Exception
    {
        // The main decrypts card data; only one known plain value in its output is checked.
        assertTrue(runMain(DES.class).contains("0198683001076749221444"));
        // FIPS 81 vector
        assertEquals("85e813540f0ab405", StringUtil.toHex(DES.encrypt(StringUtil.hex2Bytes("0123456789ABCDEF"),
                StringUtil.hex2Bytes("133457799BBCDFF1"), DES.ALGORITHM_DES_ECB_NOPADDING)).toLowerCase());
    }

    @Test
    public void desAndTripleDesRoundTripInEveryNamedMode() throws Exception
    {
        // k8 is one DES key of 8 bytes in hex and k16 is two keys. k16 + k8 is three keys, the
        // third repeating the first, because k8 equals the first half of k16.
        String k8 = "0123456789ABCDEF", k16 = "0123456789ABCDEFFEDCBA9876543210";
        for (String mode : new String[] { "ECB", "CBC" }) {
            for (String pad : new String[] { "NoPadding", "PKCS5Padding", "PKCS7Padding" }) {
                // NoPadding needs whole 8-byte blocks, so it gets 16 ASCII characters; the padded
                // modes get text with multi-byte characters.
                String plain = pad.equals("NoPadding") ? "abcdefgh12345678" : "三重 DES text";
                for (String key : new String[] { k8, k16, k16 + k8 }) {
                    // The algorithm follows the key length: 16 hex digits (8 bytes) pick DES, and
                    // longer keys pick DESede.
                    String alg = (key.length() == 16 ? "DES/" : "DESede/") + mode + "/" + pad;
                    String c = DES.encrypt(plain, key, alg);
                    assertEquals(alg, plain, DES.decrypt(c, key, alg));
                    String ivc = DES.encrypt(plain, key, "12345678", alg);
                    assertEquals(alg, plain, DES.decrypt(ivc, key, "12345678", alg));
                    // only CBC uses the initial vector
                    assertEquals(alg, mode.equals("ECB"), c.equals(ivc));
                }
                // a 16-byte key is two-key triple DES: K1 K2 K1
                String alg = "DESede/" + mode + "/" + pad;
                assertEquals(DES.encrypt(plain, k16 + k8, alg), DES.encrypt(plain, k16, alg));
            }
        }
        // Empty plaintext answers an empty string, not a padded block.
        assertEquals("", DES.encrypt("", k8, DES.ALGORITHM_DES_CBC_PKCS5Padding));
    }

    /**
     * Reference for PBOC built on the JDK cipher. It encrypts dataHex with two-key triple DES in
     * ECB, the 16-byte key extended by its first 8 bytes, then encrypts the digit-wise complement
     * of dataHex and joins both hex results. So 8 input bytes give 16 output bytes.
     */
    private static String tdes(String keyHex, String dataHex) throws Exception
    {
        Cipher c = Cipher.getInstance("DESede/ECB/NoPadding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(StringUtil.hex2Bytes(keyHex + keyHex.substring(0, 16)), "DESede"));
        StringBuilder not = new StringBuilder();
        for (char d : dataHex.toCharArray()) {
            // Subtracting each hex digit from 15 flips its four bits, e.g. 3 becomes c and 0
            // becomes f.
            not.append(Integer.toHexString(15 - Character.digit(d, 16)));
        }
        return StringUtil.toHex(c.doFinal(StringUtil.hex2Bytes(dataHex)))
                + StringUtil.toHex(c.doFinal(StringUtil.hex2Bytes(not.toString())));
    }

    @Test
    public void pbocDerivesTheCardKeyFromTheMasterKeyTheRandomPicks() throws Exception
    {
        String iccid = "98683001076749221444";
        // The master keys come from the orders resource bundle on the classpath.
        ResourceBundle settings = ResourceBundle.getBundle("orders");
        // last byte & 7, mod 5: cf -> 7 -> km3, 0d -> 5 -> km1
        for (String[] c : new String[][] { { "8f29f1cf", "pboc.km3" }, { "1234560d", "pboc.km1" } }) {
            // The card key is the chosen master key applied by tdes to 00 followed by the last 14
            // ICCID digits, 8 bytes in all. The expected value is that card key applied to the
            // 4-byte random padded with 20202020, upper-cased.
            String cardKey = tdes(settings.getString(c[1]), "00" + iccid.substring(6));
            assertEquals(tdes(cardKey, c[0] + "20202020").toUpperCase(), PBOC.generateKc(iccid, c[0]));
        }
        assertTrue(runMain(PBOC.class).contains("seedK: " + PBOC.generateKc(iccid, "8f29f1cf")));
        // generateKc answers null for a 19- or 21-digit ICCID, a 7-digit random or no random; the
        // valid ICCID has 20 digits.
        assertNull(PBOC.generateKc(iccid.substring(1), "8f29f1cf"));
        assertNull(PBOC.generateKc(iccid + "1", "8f29f1cf"));
        assertNull(PBOC.generateKc(iccid, "8f29f1c"));
        assertNull(PBOC.generateKc(iccid, null));
    }

    @Test
    public void xmlUtilReadsAGatewayNotifyAndRefusesADoctype() throws Exception
    {
        // The main parses a sample notify; a nested element's value is printed as its child XML.
        assertTrue(runMain(XMLUtil.class).contains("trade_status=<a>aa</a><b>bb</b>"));
        // parseXml maps each child of the root element to its text, keeping non-ASCII text intact.
        Map<String, Object> map = XMLUtil.parseXml("<notify><total_fee>1.5</total_fee><subject>羽毛球拍</subject></notify>");
        assertEquals("1.5", map.get("total_fee"));
        assertEquals("羽毛球拍", map.get("subject"));
        // A document with a DOCTYPE declaration answers null instead of a map, as does an empty
        // string.
        assertNull(XMLUtil.parseXml("<!DOCTYPE n [<!ENTITY x SYSTEM \"file:///etc/hostname\">]><n><a>&x;</a></n>"));
        assertNull(XMLUtil.parseXml(""));
    }

    /**
     * Runs returnData against a proxy response whose getWriter writes into a StringWriter and
     * answers what was written. Every other proxy method answers null, which only works while
     * returnData calls no method returning a primitive; a null return there makes the proxy throw.
     */
    private static String jsonp(String callback) throws Exception
    {
        final java.io.StringWriter body = new java.io.StringWriter();
        HttpServletResponse response = (HttpServletResponse) Proxy.newProxyInstance(UtilitiesTest.class.getClassLoader(),
                new Class<?>[] { HttpServletResponse.class }, (proxy, method, args) ->
                        method.getName().equals("getWriter") ? new PrintWriter(body) : null);
        PageDataResponseUtil.returnData(response, "json", callback, Collections.singletonMap("result", 0));
        return body.toString();
    }

    @Test
    public void jsonpWrapsTheAnswerOnlyInAnIdentifier() throws Exception
    {
        // A dotted identifier as callback wraps the JSON as callback(...); a callback containing a
        // hyphen is ignored and the plain JSON is answered.
        assertEquals("app.done({\"result\":0})", jsonp("app.done"));
        assertEquals("{\"result\":0}", jsonp("app-done"));
    }

    @Test
    public void payUtilRules() throws Exception
    {
        // Eleven-digit numbers on the listed prefixes are accepted. A 134 prefix, ten or twelve
        // digits, or a +86 form are refused.
        for (String m : new String[] { "13300000000", "15312345678", "18000000000", "18100000000", "18987654321" }) {
            assertTrue(m, PayUtil.isTelecomMoble(m));
        }
        for (String m : new String[] { "13400000000", "1890000000", "189000000001", "+8618900000000" }) {
            assertFalse(m, PayUtil.isTelecomMoble(m));
        }
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        // Each row is start date, months and expected end. The end keeps the start's day of month
        // unless the target month is shorter, in which case it is that month's last day:
        // 2011-03-31 plus 3 is 2011-06-30, and 2012-02-29 plus 12 is 2013-02-28.
        String[][] endDates = { { "2011-12-31", "12", "2012-12-31" }, { "2011-12-29", "12", "2012-12-29" },
                { "2011-02-28", "12", "2012-02-28" }, { "2011-10-31", "3", "2012-01-31" },
                { "2011-03-31", "3", "2011-06-30" }, { "2011-03-01", "3", "2011-06-01" },
                { "2010-11-01", "3", "2011-02-01" }, { "2012-02-29", "12", "2013-02-28" } };
        for (String[] c : endDates) {
            assertEquals(c[0], c[2], f.format(PayUtil.getEndDate(f.parse(c[0]), Integer.parseInt(c[1]))));
        }
        // getMonths counts calendar months between the dates, 14 from November 2010 to January
        // 2012 and 0 within March. getUseMonthsBetween counts 3 from 03-01 to 05-31 but 2 from
        // 03-02, so in these cases a first month not used from its start is not counted.
        assertEquals(14, PayUtil.getMonths(f.parse("2010-11-30"), f.parse("2012-01-01")));
        assertEquals(0, PayUtil.getMonths(f.parse("2011-03-01"), f.parse("2011-03-31")));
        assertEquals(3, PayUtil.getUseMonthsBetween(f.parse("2011-03-01"), f.parse("2011-05-31")));
        assertEquals(2, PayUtil.getUseMonthsBetween(f.parse("2011-03-02"), f.parse("2011-05-31")));

        // encode percent-encodes in the given charset with spaces as +, so 中 becomes three bytes
        // in UTF-8 and two in GBK. A null input encodes to the empty string, and an empty input
        // decodes to it.
        assertEquals("a+b%26%E4%B8%AD", PayUtil.encode("a b&中", "UTF-8"));
        assertEquals("a+b%26%D6%D0", PayUtil.encode("a b&中", "GBK"));
        assertEquals("a b&中", PayUtil.decode("a+b%26%D6%D0", "GBK"));
        assertEquals("", PayUtil.encode(null, "UTF-8"));
        assertEquals("", PayUtil.decode("", "UTF-8"));
    }

    @Test
    public void notifyProductPostsToTheProductServerAndReadsItsAnswer() throws Exception
    {
        // answer holds the body the handler sends next and is set before each call; posted
        // receives the last request body. Both are written on the server's thread and read after
        // notifyProduct returns.
        final String[] answer = new String[1];
        final StringBuilder posted = new StringBuilder();
        // Port 0 lets the system pick a free port, which is read back to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/notify", ex -> {
            InputStream in = ex.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (int b; (b = in.read()) >= 0;) {
                body.write(b);
            }
            posted.setLength(0);
            posted.append(body.toString("UTF-8"));
            byte[] out = answer[0].getBytes("UTF-8");
            ex.sendResponseHeaders(200, out.length);
            OutputStream os = ex.getResponseBody();
            os.write(out);
            os.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/notify";
            answer[0] = "{\"streamingNo\":\"S1\",\"resultCode\":0,\"extension\":\"{\\\"password\\\":\\\"pw1\\\"}\"}";
            // The arguments are posted as URL-encoded pairs in a fixed field order. The answer
            // maps the streamingNo to its resultCode, and adds extension with the password when
            // the extension JSON carries one.
            Map<String, Object> r = PayUtil.notifyProduct(url, "S1", 2, "P2", "P1", "D2", "D1", "u1", 1, "sig");
            assertEquals(0, r.get("S1"));
            assertEquals("pw1", r.get("extension"));
            assertEquals("streamingNo=S1&opType=2&packageID=P2&oldPackageID=P1&productID=D2&oldProductID=D1"
                    + "&userID=u1&userIDType=1&signMsg=sig", posted.toString());

            answer[0] = "{\"streamingNo\":\"S2\",\"resultCode\":3}";
            // Without an extension, the map holds only the streamingNo entry.
            assertEquals("{S2=3}", PayUtil.notifyProduct(url, "S2", 1, "P", "", "D", "", "u", 1, "s").toString());

            answer[0] = "busy";
            // A body that is not JSON gives result code 100 for the streaming number.
            assertEquals("{S3=100}", PayUtil.notifyProduct(url, "S3", 1, "P", "", "D", "", "u", 1, "s").toString());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void encryptedParametersReadBackAndMainsPrintCipherAndSignature() throws Exception
    {
        // The main prints an encrypted parameter string; decrypting it with APP_SECRET must give
        // six parameters.
        String out = runMain(ReqeustParasParseHelper.class).trim();
        Map<String, String> paras = ReqeustParasParseHelper.parseXXTeaParasData(out, "APP_SECRET");
        assertEquals("http://www.baidu.com", paras.get("notifyUrl"));
        assertEquals(6, paras.size());

        // Pairs are split on & and each pair at its first =, so a value containing = or ? survives
        // whole and the trailing & adds no empty entry. The map keeps the original order.
        String text = ReqeustParasParseHelper.generateXXTeaParasData("a=1&url=http://x/?p=q&name=中文&", "s3cret");
        paras = ReqeustParasParseHelper.parseXXTeaParasData(text, "s3cret");
        assertEquals("{a=1, url=http://x/?p=q, name=中文}", paras.toString());

        // what a client sends (encrypted with a timeStamp, signed), as the server reads it
        Map<String, String> req = new java.util.HashMap<String, String>();
        req.put("mobile", "18900000000");
        // With a null format the request is still signed as json. The signed text is the app id,
        // client type, format and version followed by the encrypted paras, with no separators:
        // here app1, 1, json, v1.0.
        RequestParasUtil.setParas(req, "app1", "s3cret", "v1.0", null, "1");
        paras = ReqeustParasParseHelper.parseXXTeaParasData(req.get("paras"), "s3cret");
        assertEquals("18900000000", paras.get("mobile"));
        // Besides the given fields, the encrypted parameters gain a timeStamp in yyyy-MM-dd
        // HH:mm:ss form.
        assertTrue(paras.get("timeStamp").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals(RequestSignatureHelper.generateBase64HmacSignature("app11jsonv1.0" + req.get("paras"), "s3cret"),
                req.get("sign"));

        // Expected signature for the main: the HMAC-SHA1 of its fixed input under key APP_SECRET,
        // written as lowercase hex, then Base64 of those hex characters. The main's output must
        // end with it.
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec("APP_SECRET".getBytes(), "HmacSHA1"));
        byte[] hmac = mac.doFinal(("test1jsonv1.0B3BDD29418234190B38396190FE2F10BAC6A25ABB06E1AFD58527FA7510CC9DAF3D51F3A4"
                + "C0681513B23CB8A04C1B16E5F9BD514").getBytes());
        String expected = java.util.Base64.getEncoder().encodeToString(StringUtil.toHex(hmac).toLowerCase().getBytes());
        assertTrue(runMain(RequestSignatureHelper.class).trim().endsWith(expected));
    }
}

package com._21cn.open;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Map;

import org.codehaus.jettison.json.JSONObject;
import org.junit.BeforeClass;

import standin.Launcher;

/**
 * Base of the tests: the running application (embedded Jetty at /api) with the stand-in server,
 * requests sent as its callers send them, and the application's database.
 */
public abstract class WebTestSupport
{
    protected static final String API = Launcher.APP_URL;

    @BeforeClass
    public static void startApplication() throws Exception
    {
        // Runs before each test class, so start is reached once per subclass.
        Launcher.start();
    }

    /** GET url (relative to /api when it starts with /); answers the body. */
    protected static String get(String url) throws Exception
    {
        // Absolute URLs pass through unchanged, so a test can call servers other than the
        // application.
        return read((HttpURLConnection) new URL(url.startsWith("/") ? API + url : url).openConnection());
    }

    /** POST a form to url (relative to /api when it starts with /); answers the body. */
    protected static String post(String url, Map<String, String> form) throws Exception
    {
        HttpURLConnection conn = (HttpURLConnection) new URL(url.startsWith("/") ? API + url : url).openConnection();
        conn.setDoOutput(true);
        // The declared charset matches the UTF-8 bytes written below.
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        OutputStream out = conn.getOutputStream();
        out.write(formBody(form).getBytes("UTF-8"));
        out.close();
        return read(conn);
    }

    protected static String formBody(Map<String, String> form) throws Exception
    {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : form.entrySet())
        {
            sb.append(sb.length() > 0 ? "&" : "").append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    private static String read(HttpURLConnection conn) throws Exception
    {
        // This must be set before getResponseCode sends the request. A redirect then comes back as
        // the answer itself, with an empty body.
        conn.setInstanceFollowRedirects(false);
        // Error bodies are read too. getErrorStream may be null, which the loop checks.
        InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; in != null && (n = in.read(buf)) > 0;)
        {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    /** Runs an update on the application's database. */
    protected static int sql(String update) throws Exception
    {
        // A named in-memory database reaches the application's data only inside the same JVM.
        Connection c = DriverManager.getConnection("jdbc:h2:mem:open", "sa", "");
        try
        {
            Statement st = c.createStatement();
            return st.executeUpdate(update);
        }
        finally
        {
            c.close();
        }
    }

    /** The first column of the first row of a query on the application's database, or null. */
    protected static Object value(String query) throws Exception
    {
        Connection c = DriverManager.getConnection("jdbc:h2:mem:open", "sa", "");
        try
        {
            ResultSet rs = c.createStatement().executeQuery(query);
            // A query with no rows answers null.
            return rs.next() ? rs.getObject(1) : null;
        }
        finally
        {
            c.close();
        }
    }

    /** A json answer refused with this result and msg. */
    protected static void assertRefused(int result, String msg, String answer) throws Exception
    {
        JSONObject json = new JSONObject(answer);
        // The whole answer serves as the assertion message.
        assertEquals(answer, result, json.getInt("result"));
        assertEquals(msg, json.getString("msg"));
    }
}

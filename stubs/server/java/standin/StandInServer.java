/*
 * Stand-in server (not part of the war): plays the outside servers the application calls.
 * The application's JVM runs with http.proxyHost=localhost and http.proxyPort=<this port>, so every
 * outbound HTTP request (to the UMCP platform, ISAG, the account server, or this application under
 * its public host names) arrives here with its absolute URL and is answered by its path:
 * - /client/*, /api/qrcode/scan.do: the account server (AccountStandIn);
 * - any other /api/...: forwarded to the application itself (those hosts name this application);
 * - everything else: the SOAP services of UMCP and ISAG on an embedded Axis engine (AxisStandIn).
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class StandInServer implements HttpHandler
{
    private final String appUrl;

    private HttpServer server;

    /**
     * @param appUrl where the application itself listens, e.g. http://localhost:8080
     */
    public StandInServer(String appUrl)
    {
        this.appUrl = appUrl;
    }

    public void start(int port) throws IOException
    {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 50);
        server.createContext("/", this);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public void stop()
    {
        server.stop(0);
    }

    public void handle(HttpExchange exchange) throws IOException
    {
        try
        {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/client/") || path.equals("/api/qrcode/scan.do"))
            {
                AccountStandIn.handle(exchange);
            }
            else if (path.startsWith("/api/"))
            {
                forward(exchange);
            }
            else
            {
                AxisStandIn.handle(exchange);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            reply(exchange, 500, "text/plain", String.valueOf(e));
        }
        finally
        {
            exchange.close();
        }
    }

    /** Hands a request for one of this application's public hosts on to the application. */
    private void forward(HttpExchange exchange) throws IOException
    {
        String query = exchange.getRequestURI().getRawQuery();
        URL url = new URL(appUrl + exchange.getRequestURI().getRawPath() + (query == null ? "" : "?" + query));
        HttpURLConnection conn = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
        conn.setRequestMethod(exchange.getRequestMethod());
        for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet())
        {
            if (!h.getKey().equalsIgnoreCase("Host") && !h.getKey().equalsIgnoreCase("Content-length"))
            {
                conn.setRequestProperty(h.getKey(), h.getValue().get(0));
            }
        }
        byte[] body = readAll(exchange.getRequestBody());
        if (body.length > 0)
        {
            conn.setDoOutput(true);
            conn.getOutputStream().write(body);
        }
        int status = conn.getResponseCode();
        InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
        byte[] answer = in == null ? new byte[0] : readAll(in);
        String type = conn.getContentType();
        reply(exchange, status, type == null ? "text/plain" : type, answer);
    }

    static byte[] readAll(InputStream in) throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0;)
        {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void reply(HttpExchange exchange, int status, String contentType, String body) throws IOException
    {
        reply(exchange, status, contentType, body.getBytes("UTF-8"));
    }

    static void reply(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException
    {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}

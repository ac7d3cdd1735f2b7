/*
 * Starts the application (an embedded Jetty 9.4 serving src/main/webapp at /api) together with the
 * stand-in server, in one JVM whose outbound HTTP goes through the stand-in (http.proxyHost/Port).
 * Ports: -Dapp.port (default 8080), -Dstandin.port (default 8180).
 */
package standin;

import javax.servlet.ServletContext;

import org.eclipse.jetty.annotations.AnnotationConfiguration;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.WebAppContext;

public class Launcher
{
    public static final int APP_PORT = Integer.getInteger("app.port", 8080);

    public static final int STANDIN_PORT = Integer.getInteger("standin.port", 8180);

    /** The application's own address, e.g. http://localhost:8080/api */
    public static final String APP_URL = "http://localhost:" + APP_PORT + "/api";

    private static Server jetty;

    public static void main(String[] args) throws Exception
    {
        start();
        System.out.println("application at " + APP_URL + "/ , stand-in server on port " + STANDIN_PORT);
        jetty.join();
    }

    /** Starts both once per JVM. */
    public static synchronized void start() throws Exception
    {
        if (jetty != null)
        {
            return;
        }
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(STANDIN_PORT));
        new StandInServer("http://localhost:" + APP_PORT).start(STANDIN_PORT);

        Server server = new Server(APP_PORT);
        Configuration.ClassList.setServerDefault(server).addBefore(
            "org.eclipse.jetty.webapp.JettyWebXmlConfiguration", AnnotationConfiguration.class.getName());
        WebAppContext webapp = new WebAppContext("src/main/webapp", "/api");
        webapp.setParentLoaderPriority(true);
        webapp.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern",
            ".*/[^/]*servlet-api-[^/]*\\.jar$|.*/javax.servlet.jsp.jstl-.*\\.jar$|.*/[^/]*taglibs.*\\.jar$|.*/jstl-[^/]*\\.jar$");
        server.setHandler(webapp);
        server.start();
        if (!webapp.isAvailable())
        {
            server.stop();
            throw new IllegalStateException("the application did not start: see the log above");
        }
        jetty = server;
    }

    /** The started application's servlet context (its Spring root context hangs there). */
    public static ServletContext servletContext()
    {
        return ((WebAppContext) jetty.getHandler()).getServletContext();
    }
}

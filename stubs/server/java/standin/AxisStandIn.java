/*
 * Stand-in for the UMCP platform's and the ISAG gateway's web services: an embedded Axis 1.4 engine
 * (AxisServer with a SimpleProvider configuration) answering the SOAP requests the stand-in server
 * receives. The UMCP services (standin.umcp) and the services IsagStandIn deploys share the engine.
 * A request goes to the service by its operation name, whatever the path: an operation of the UMCP
 * services to theirs; any other to the service deployed by IsagStandIn that has the operation (or is
 * named by the last segment of the path).
 */
package standin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.axis.AxisFault;
import org.apache.axis.Constants;
import org.apache.axis.Message;
import org.apache.axis.MessageContext;
import org.apache.axis.configuration.SimpleProvider;
import org.apache.axis.encoding.TypeMapping;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.apache.axis.handlers.soap.SOAPService;
import org.apache.axis.providers.java.RPCProvider;
import org.apache.axis.server.AxisServer;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.fentalio.umcp.UmcpSoapStub;
import com.sun.net.httpserver.HttpExchange;

import standin.umcp.AgentService;
import standin.umcp.SmsService;
import standin.umcp.UmcpPlatform;

public class AxisStandIn
{
    private static AxisServer engine;

    /** UMCP operation name -> service name */
    private static final Map<String, String> umcpOperations = new HashMap<String, String>();

    /** the names of the services IsagStandIn deployed */
    private static final List<String> otherServices = new ArrayList<String>();

    private static synchronized AxisServer engine() throws Exception
    {
        if (engine == null)
        {
            SimpleProvider provider = new SimpleProvider()
            {
                public void deployService(QName name, SOAPService service)
                {
                    if (service.getName() == null)
                    {
                        service.setName(name.getLocalPart());
                    }
                    super.deployService(name, service);
                    if (!umcpOperations.containsValue(name.getLocalPart()))
                    {
                        otherServices.add(name.getLocalPart());
                    }
                }
            };
            deployUmcp(provider, "UmcpAgentService", AgentService.class);
            deployUmcp(provider, "UmcpSmsService", SmsService.class);
            IsagStandIn.deploy(provider);
            engine = new AxisServer(provider);
        }
        return engine;
    }

    /** Deploys a UMCP service class (rpc/encoded, the UMCP beans registered) under name. */
    private static void deployUmcp(SimpleProvider provider, String name, Class<?> serviceClass) throws Exception
    {
        for (Method m : serviceClass.getDeclaredMethods())
        {
            umcpOperations.put(m.getName(), name);
        }
        SOAPService service = new SOAPService(new RPCProvider());
        service.setOption("className", serviceClass.getName());
        service.setOption("allowedMethods", "*");
        service.setOption("scope", "Application");
        TypeMapping tm = (TypeMapping) service.getTypeMappingRegistry().getOrMakeTypeMapping(Constants.URI_SOAP11_ENC);
        for (Class<?> bean : UmcpPlatform.BEANS)
        {
            QName type = UmcpSoapStub.xmlType(bean);
            tm.register(bean, type, new BeanSerializerFactory(bean, type), new BeanDeserializerFactory(bean, type));
        }
        service.getServiceDescription().setTypeMapping(tm);
        provider.deployService(name, service);
    }

    static void handle(HttpExchange exchange) throws IOException
    {
        byte[] body = StandInServer.readAll(exchange.getRequestBody());
        MessageContext mc;
        try
        {
            mc = new MessageContext(engine());
        }
        catch (Exception e)
        {
            throw new IOException(e);
        }
        Message response;
        int status = 200;
        try
        {
            mc.setRequestMessage(new Message(new ByteArrayInputStream(body), false,
                exchange.getRequestHeaders().getFirst("Content-Type"), null));
            mc.setProperty(MessageContext.TRANS_URL, exchange.getRequestURI().toString());
            String service = serviceFor(operation(body), exchange.getRequestURI().getPath(), mc);
            if (service != null)
            {
                mc.setTargetService(service);
            }
            engine.invoke(mc);
            response = mc.getResponseMessage();
        }
        catch (AxisFault fault)
        {
            response = new Message(fault);
            response.setMessageContext(mc);
            status = 500;
        }
        if (response == null)
        {
            StandInServer.reply(exchange, 202, "text/xml", new byte[0]);
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try
        {
            response.writeTo(out);
        }
        catch (javax.xml.soap.SOAPException e)
        {
            throw new IOException(e);
        }
        StandInServer.reply(exchange, status, response.getContentType(mc.getSOAPConstants()), out.toByteArray());
    }

    /** The service for an operation: a UMCP one, else the one deployed by IsagStandIn that serves it. */
    private static String serviceFor(String operation, String path, MessageContext mc) throws AxisFault
    {
        if (umcpOperations.containsKey(operation))
        {
            return umcpOperations.get(operation);
        }
        String lastSegment = path.substring(path.lastIndexOf('/') + 1);
        String named = null;
        for (String name : otherServices)
        {
            SOAPService service = mc.getAxisEngine().getService(name);
            if (service.getInitializedServiceDesc(mc).getOperationsByName(operation) != null)
            {
                return name;
            }
            if (name.equals(lastSegment) || otherServices.size() == 1)
            {
                named = name;
            }
        }
        return named;
    }

    /** The local name of the first element in the SOAP body, or null. */
    private static String operation(byte[] body)
    {
        try
        {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element envelope = factory.newDocumentBuilder().parse(new ByteArrayInputStream(body)).getDocumentElement();
            for (Node n = envelope.getFirstChild(); n != null; n = n.getNextSibling())
            {
                if ("Body".equals(n.getLocalName()))
                {
                    for (Node op = n.getFirstChild(); op != null; op = op.getNextSibling())
                    {
                        if (op.getNodeType() == Node.ELEMENT_NODE)
                        {
                            return op.getLocalName();
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            // not a SOAP envelope: Axis answers the fault
        }
        return null;
    }
}

/*
 * Stand-in for the ISAG (China Telecom Parlay X 2.1) client class generated from the WSDL by Axis 1.4:
 * the ServiceException fault (the gateway refuses a request: messageId such as SVC0004, text, variables).
 */
package cn.com.chinatelecom.www.schema.ctcc.common.v2_1;

import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;
import org.apache.axis.description.ElementDesc;
import org.apache.axis.description.TypeDesc;
import org.apache.axis.encoding.SerializationContext;

public class ServiceException extends AxisFault
{
    private String messageId;

    private String text;

    private String[] variables;

    private static final TypeDesc typeDesc = Types.describe(ServiceException.class,
        "messageId", "text", "variables");

    static
    {
        // variables: repeated elements of xsd:string
        ElementDesc variables = (ElementDesc) typeDesc.getFieldByName("variables");
        variables.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        variables.setMaxOccursUnbounded(true);
    }

    public static TypeDesc getTypeDesc()
    {
        return typeDesc;
    }

    public ServiceException()
    {
    }

    public ServiceException(String messageId, String text, String[] variables)
    {
        super(text);
        this.messageId = messageId;
        this.text = text;
        this.variables = variables;
    }

    public String getMessageId()
    {
        return messageId;
    }

    public void setMessageId(String messageId)
    {
        this.messageId = messageId;
    }

    public String getText()
    {
        return text;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    public String[] getVariables()
    {
        return variables;
    }

    public void setVariables(String[] variables)
    {
        this.variables = variables;
    }

    /** Writes the fault's detail element: this bean. */
    public void writeDetails(QName qname, SerializationContext context) throws java.io.IOException
    {
        context.serialize(qname, null, this);
    }
}

/*
 * Stand-in for the ISAG (China Telecom Parlay X 2.1) client class generated from the WSDL by Axis 1.4:
 * the common type SimpleReference (where and under which correlator the delivery receipts go).
 */
package cn.com.chinatelecom.www.schema.ctcc.common.v2_1;

import org.apache.axis.description.TypeDesc;
import org.apache.axis.types.URI;

/**
 * Unlike an Axis-generated bean, this stub has no equals or hashCode; instances with equal fields
 * differ.
 */
public class SimpleReference implements java.io.Serializable
{
    private URI endpoint;

    private String interfaceName;

    private String correlator;

    private static final TypeDesc typeDesc = Types.describe(SimpleReference.class,
        "endpoint", "interfaceName", "correlator");

    public static TypeDesc getTypeDesc()
    {
        return typeDesc;
    }

    public URI getEndpoint()
    {
        return endpoint;
    }

    public void setEndpoint(URI endpoint)
    {
        this.endpoint = endpoint;
    }

    public String getInterfaceName()
    {
        return interfaceName;
    }

    public void setInterfaceName(String interfaceName)
    {
        this.interfaceName = interfaceName;
    }

    public String getCorrelator()
    {
        return correlator;
    }

    public void setCorrelator(String correlator)
    {
        this.correlator = correlator;
    }
}

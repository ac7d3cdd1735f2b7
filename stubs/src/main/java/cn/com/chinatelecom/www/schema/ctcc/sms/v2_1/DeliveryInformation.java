/*
 * Stand-in for the ISAG (China Telecom Parlay X 2.1) client class generated from the WSDL by Axis 1.4:
 * the type DeliveryInformation (the delivery status of a sent message for one address).
 */
package cn.com.chinatelecom.www.schema.ctcc.sms.v2_1;

import org.apache.axis.description.TypeDesc;
import org.apache.axis.types.URI;

import cn.com.chinatelecom.www.schema.ctcc.common.v2_1.Types;

/**
 * Unlike an Axis-generated bean, this stub has no equals or hashCode, so equal fields compare
 * unequal.
 */
public class DeliveryInformation implements java.io.Serializable
{
    private URI address;

    private DeliveryStatus deliveryStatus;

    private static final TypeDesc typeDesc = Types.describe(DeliveryInformation.class,
        "address", "deliveryStatus");

    public static TypeDesc getTypeDesc()
    {
        return typeDesc;
    }

    public DeliveryInformation()
    {
    }

    public DeliveryInformation(URI address, DeliveryStatus deliveryStatus)
    {
        this.address = address;
        this.deliveryStatus = deliveryStatus;
    }

    public URI getAddress()
    {
        return address;
    }

    public void setAddress(URI address)
    {
        this.address = address;
    }

    public DeliveryStatus getDeliveryStatus()
    {
        return deliveryStatus;
    }

    public void setDeliveryStatus(DeliveryStatus deliveryStatus)
    {
        this.deliveryStatus = deliveryStatus;
    }
}

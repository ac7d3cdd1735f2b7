/*
 * Stand-in for the ISAG (China Telecom Parlay X 2.1) client class generated from the WSDL by Axis 1.4:
 * the enumeration DeliveryStatus of a message to one address; Axis writes toString() and reads fromString.
 */
package cn.com.chinatelecom.www.schema.ctcc.sms.v2_1;

public enum DeliveryStatus
{
    DeliveredToNetwork, DeliveryUncertain, DeliveryImpossible, MessageWaiting, DeliveredToTerminal,
    DeliveryNotificationNotSupported;

    public static DeliveryStatus fromString(String value)
    {
        return valueOf(value);
    }
}

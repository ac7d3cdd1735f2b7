/*
 * Stand-in for the ISAG (China Telecom Parlay X 2.1) client class generated from the WSDL by Axis 1.4:
 * the enumeration SmsFormat (how a ringtone or logo is coded); Axis writes toString() and reads fromString.
 */
package cn.com.chinatelecom.www.schema.ctcc.sms.v2_1;

public enum SmsFormat
{
    Ems;

    public static SmsFormat fromString(String value)
    {
        return valueOf(value);
    }
}

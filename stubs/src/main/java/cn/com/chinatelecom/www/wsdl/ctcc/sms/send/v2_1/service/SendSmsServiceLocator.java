/*
 * Stand-in for the ISAG (China Telecom Parlay X 2.1) client class generated from the WSDL by Axis 1.4:
 * the SendSmsService locator, which gives the SendSms port at an address.
 */
package cn.com.chinatelecom.www.wsdl.ctcc.sms.send.v2_1.service;

import cn.com.chinatelecom.www.wsdl.ctcc.sms.send.v2_1._interface.SendSms;

public class SendSmsServiceLocator extends org.apache.axis.client.Service
{
    public SendSms getSendSms(java.net.URL portAddress) throws javax.xml.rpc.ServiceException
    {
        try
        {
            SendSmsBindingStub stub = new SendSmsBindingStub(portAddress, this);
            stub.setPortName("SendSms");
            return stub;
        }
        catch (org.apache.axis.AxisFault e)
        {
            return null;
        }
    }
}

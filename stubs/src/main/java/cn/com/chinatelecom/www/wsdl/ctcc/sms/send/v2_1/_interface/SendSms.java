/*
 * Stand-in for the ISAG (China Telecom Parlay X 2.1) client interface generated from the WSDL by Axis 1.4:
 * the SendSms port (send a message, a ringtone or a logo; query the delivery status of a request).
 */
package cn.com.chinatelecom.www.wsdl.ctcc.sms.send.v2_1._interface;

import java.rmi.RemoteException;

import org.apache.axis.types.URI;

import cn.com.chinatelecom.www.schema.ctcc.common.v2_1.ChargingInformation;
import cn.com.chinatelecom.www.schema.ctcc.common.v2_1.ServiceException;
import cn.com.chinatelecom.www.schema.ctcc.common.v2_1.SimpleReference;
import cn.com.chinatelecom.www.schema.ctcc.sms.v2_1.DeliveryInformation;
import cn.com.chinatelecom.www.schema.ctcc.sms.v2_1.SmsFormat;

public interface SendSms extends java.rmi.Remote
{
    String sendSms(URI[] addresses, String senderName, ChargingInformation charging, String message,
        SimpleReference receiptRequest) throws RemoteException, ServiceException;

    String sendSmsLogo(URI[] addresses, String senderName, ChargingInformation charging, byte[] image,
        SmsFormat smsFormat, SimpleReference receiptRequest) throws RemoteException, ServiceException;

    String sendSmsRingtone(URI[] addresses, String senderName, ChargingInformation charging, String ringtone,
        SmsFormat smsFormat, SimpleReference receiptRequest) throws RemoteException, ServiceException;

    DeliveryInformation[] getSmsDeliveryStatus(String requestIdentifier) throws RemoteException, ServiceException;
}

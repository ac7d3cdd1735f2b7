/*
 * Stand-in for the ISAG gateway's Parlay X 2.1 SendSms service, served by the stand-in's Axis engine:
 * it issues a request identifier for each send, keeps what each address received and a delivery status
 * per address, and refuses a request as the gateway does (ServiceException SVC0004 when no address is a
 * mobile number, SVC0002 for an unknown request identifier).
 */
package standin.isag;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Pattern;

import org.apache.axis.types.URI;

import cn.com.chinatelecom.www.schema.ctcc.common.v2_1.ChargingInformation;
import cn.com.chinatelecom.www.schema.ctcc.common.v2_1.ServiceException;
import cn.com.chinatelecom.www.schema.ctcc.common.v2_1.SimpleReference;
import cn.com.chinatelecom.www.schema.ctcc.sms.v2_1.DeliveryInformation;
import cn.com.chinatelecom.www.schema.ctcc.sms.v2_1.DeliveryStatus;
import cn.com.chinatelecom.www.schema.ctcc.sms.v2_1.SmsFormat;
import cn.com.chinatelecom.www.wsdl.ctcc.sms.send.v2_1._interface.SendSms;

public class SendSmsService implements SendSms
{
    /** a mobile number in China: tel:+86 and 11 digits starting with 1 */
    private static final Pattern MOBILE = Pattern.compile("tel:\\+?861\\d{10}");

    private static final AtomicLong NEXT_ID = new AtomicLong(100000);

    /** request identifier -> address -> what it received */
    private static final Map<String, Map<String, Received>> REQUESTS = new ConcurrentHashMap<String, Map<String, Received>>();

    /** address -> the last thing delivered to it */
    private static final Map<String, Received> LAST = new ConcurrentHashMap<String, Received>();

    public String sendSms(URI[] addresses, String senderName, ChargingInformation charging, String message,
        SimpleReference receiptRequest) throws ServiceException
    {
        // Charging information is ignored here and in the other two send methods, along with the
        // SMS format, so no one is billed. A Parlay X gateway bills according to the charging
        // information.
        return send("sendSms", addresses, senderName, message, receiptRequest);
    }

    public String sendSmsLogo(URI[] addresses, String senderName, ChargingInformation charging, byte[] image,
        SmsFormat smsFormat, SimpleReference receiptRequest) throws ServiceException
    {
        return send("sendSmsLogo", addresses, senderName, image, receiptRequest);
    }

    public String sendSmsRingtone(URI[] addresses, String senderName, ChargingInformation charging, String ringtone,
        SmsFormat smsFormat, SimpleReference receiptRequest) throws ServiceException
    {
        return send("sendSmsRingtone", addresses, senderName, ringtone, receiptRequest);
    }

    private String send(String operation, URI[] addresses, String senderName, Object content,
        SimpleReference receiptRequest) throws ServiceException
    {
        Map<String, Received> request = new LinkedHashMap<String, Received>();
        boolean anyValid = false;
        for (URI address : addresses == null ? new URI[0] : addresses)
        {
            boolean valid = MOBILE.matcher(address.toString()).matches();
            anyValid |= valid;
            // Each status is fixed at send time and nothing reaches a handset. The receipt request
            // is only stored, so no delivery receipt is ever sent to its endpoint, whereas a
            // Parlay X gateway notifies that endpoint.
            request.put(address.toString(), new Received(address, operation, senderName, valid ? content : null,
                receiptRequest, valid ? DeliveryStatus.DeliveredToTerminal : DeliveryStatus.DeliveryImpossible));
        }
        if (!anyValid)
        {
            throw new ServiceException("SVC0004", "No valid addresses provided in message part %1",
                new String[] { "addresses" });
        }
        String requestIdentifier = String.valueOf(NEXT_ID.incrementAndGet());
        REQUESTS.put(requestIdentifier, request);
        for (Map.Entry<String, Received> e : request.entrySet())
        {
            if (e.getValue().content != null)
            {
                LAST.put(e.getKey(), e.getValue());
            }
        }
        return requestIdentifier;
    }

    public DeliveryInformation[] getSmsDeliveryStatus(String requestIdentifier) throws ServiceException
    {
        Map<String, Received> request = requestIdentifier == null ? null : REQUESTS.get(requestIdentifier);
        if (request == null)
        {
            throw new ServiceException("SVC0002", "Invalid input value for message part %1",
                new String[] { "requestIdentifier" });
        }
        DeliveryInformation[] info = new DeliveryInformation[request.size()];
        int i = 0;
        for (Received received : request.values())
        {
            info[i++] = new DeliveryInformation(received.address, received.status);
        }
        return info;
    }

    public static Received received(String address)
    {
        return LAST.get(address);
    }
}

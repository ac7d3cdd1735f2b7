/*
 * Part of the stand-in for the ISAG gateway's SendSms service: what the gateway received for one address.
 */
package standin.isag;

import org.apache.axis.types.URI;

import cn.com.chinatelecom.www.schema.ctcc.common.v2_1.SimpleReference;
import cn.com.chinatelecom.www.schema.ctcc.sms.v2_1.DeliveryStatus;

public class Received
{
    public final URI address;

    /** sendSms, sendSmsRingtone or sendSmsLogo */
    public final String operation;

    public final String senderName;

    /** the message or ringtone text, or the logo's bytes; null when it could not be delivered */
    public final Object content;

    /** where the delivery receipt goes, and its correlator */
    public final SimpleReference receiptRequest;

    public final DeliveryStatus status;

    Received(URI address, String operation, String senderName, Object content, SimpleReference receiptRequest,
        DeliveryStatus status)
    {
        this.address = address;
        this.operation = operation;
        this.senderName = senderName;
        this.content = content;
        this.receiptRequest = receiptRequest;
        this.status = status;
    }
}

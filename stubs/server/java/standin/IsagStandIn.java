/*
 * Stand-in for the ISAG gateway's Parlay X 2.1 SendSms web service, deployed on the Axis engine of AxisStandIn.
 */
package standin;

import javax.xml.namespace.QName;

import org.apache.axis.configuration.SimpleProvider;
import org.apache.axis.constants.Style;
import org.apache.axis.constants.Use;
import org.apache.axis.encoding.TypeMapping;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.apache.axis.encoding.ser.EnumDeserializerFactory;
import org.apache.axis.encoding.ser.EnumSerializerFactory;
import org.apache.axis.handlers.soap.SOAPService;
import org.apache.axis.providers.java.RPCProvider;

import cn.com.chinatelecom.www.schema.ctcc.common.v2_1.ChargingInformation;
import cn.com.chinatelecom.www.schema.ctcc.common.v2_1.ServiceException;
import cn.com.chinatelecom.www.schema.ctcc.common.v2_1.SimpleReference;
import cn.com.chinatelecom.www.schema.ctcc.common.v2_1.Types;
import cn.com.chinatelecom.www.schema.ctcc.sms.v2_1.DeliveryInformation;
import cn.com.chinatelecom.www.schema.ctcc.sms.v2_1.DeliveryStatus;
import cn.com.chinatelecom.www.schema.ctcc.sms.v2_1.SmsFormat;
import standin.isag.Received;
import standin.isag.SendSmsService;

public class IsagStandIn
{
    /** Deploys the SendSms service on the stand-in's Axis engine. */
    public static void deploy(SimpleProvider provider)
    {
        SOAPService service = new SOAPService(new RPCProvider());
        service.setOption("className", SendSmsService.class.getName());
        service.setOption("allowedMethods", "*");
        service.setOption("scope", "Application");
        service.setStyle(Style.WRAPPED);
        service.setUse(Use.LITERAL);
        service.getServiceDescription().setDefaultNamespace(Types.SEND_LOCAL);
        TypeMapping mapping = (TypeMapping) service.getTypeMappingRegistry().getOrMakeTypeMapping("");
        for (Class<?> type : new Class<?>[] { ChargingInformation.class, SimpleReference.class,
            ServiceException.class, DeliveryInformation.class })
        {
            QName name = Types.typeName(type);
            mapping.register(type, name, new BeanSerializerFactory(type, name), new BeanDeserializerFactory(type, name));
        }
        for (Class<?> type : new Class<?>[] { SmsFormat.class, DeliveryStatus.class })
        {
            QName name = Types.typeName(type);
            mapping.register(type, name, new EnumSerializerFactory(type, name), new EnumDeserializerFactory(type, name));
        }
        provider.deployService("SendSms", service);
    }

    /** What the address (e.g. tel:+8613300000001) last received through the SendSms service, or null. */
    public static Received received(String address)
    {
        return SendSmsService.received(address);
    }
}

/*
 * Stand-in for the ISAG gateway's Parlay X 2.1 SendSms web service, deployed on the Axis engine of AxisStandIn:
 * standin.isag.SendSmsService served document/literal wrapped as the SendSms WSDL describes it.
 */
package standin;

import java.util.Arrays;

import javax.xml.namespace.QName;

import org.apache.axis.Constants;
import org.apache.axis.configuration.SimpleProvider;
import org.apache.axis.constants.Style;
import org.apache.axis.constants.Use;
import org.apache.axis.description.FaultDesc;
import org.apache.axis.description.JavaServiceDesc;
import org.apache.axis.description.OperationDesc;
import org.apache.axis.description.ParameterDesc;
import org.apache.axis.encoding.TypeMapping;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.apache.axis.encoding.ser.EnumDeserializerFactory;
import org.apache.axis.encoding.ser.EnumSerializerFactory;
import org.apache.axis.handlers.soap.SOAPService;
import org.apache.axis.providers.java.RPCProvider;
import org.apache.axis.types.URI;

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
        service.setStyle(Style.WRAPPED);
        service.setUse(Use.LITERAL);
        JavaServiceDesc desc = (JavaServiceDesc) service.getServiceDescription();
        desc.setDefaultNamespace(Types.SEND_LOCAL);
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
        // the operations of the class, with the element names, types and faults of the SendSms WSDL
        desc.setAllowedMethods(Arrays.asList("sendSms", "sendSmsLogo", "sendSmsRingtone", "getSmsDeliveryStatus"));
        desc.loadServiceDescByIntrospection(SendSmsService.class, mapping);
        QName fault = Types.typeName(ServiceException.class);
        for (Object o : desc.getOperations())
        {
            OperationDesc operation = (OperationDesc) o;
            for (Object p : operation.getParameters())
            {
                if (((ParameterDesc) p).getJavaType() == URI[].class)
                {
                    ((ParameterDesc) p).setTypeQName(Constants.XSD_ANYURI);
                }
            }
            operation.setReturnQName(new QName(Types.SEND_LOCAL, "result"));
            if (operation.getReturnClass() == DeliveryInformation[].class)
            {
                operation.setReturnType(Types.typeName(DeliveryInformation.class));
            }
            FaultDesc faultDesc = operation.getFaultByClass(ServiceException.class);
            faultDesc.setQName(fault);
            faultDesc.setXmlType(fault);
        }
        provider.deployService("SendSms", service);
    }

    /** What the address (e.g. tel:+8613300000001) last received through the SendSms service, or null. */
    public static Received received(String address)
    {
        return SendSmsService.received(address);
    }
}

/*
 * Stand-in for the ISAG (China Telecom Parlay X 2.1) client class generated from the WSDL by Axis 1.4:
 * the SendSms binding stub. It calls its endpoint with Axis (SOAP 1.1, document/literal wrapped, the
 * operations and types of the SendSms WSDL) and throws the gateway's ServiceException faults.
 */
package cn.com.chinatelecom.www.wsdl.ctcc.sms.send.v2_1.service;

import java.rmi.RemoteException;

import javax.xml.namespace.QName;

import org.apache.axis.AxisEngine;
import org.apache.axis.AxisFault;
import org.apache.axis.NoEndPointException;
import org.apache.axis.client.Call;
import org.apache.axis.constants.Style;
import org.apache.axis.constants.Use;
import org.apache.axis.description.FaultDesc;
import org.apache.axis.description.OperationDesc;
import org.apache.axis.description.ParameterDesc;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.apache.axis.encoding.ser.EnumDeserializerFactory;
import org.apache.axis.encoding.ser.EnumSerializerFactory;
import org.apache.axis.soap.SOAPConstants;
import org.apache.axis.types.URI;
import org.apache.axis.utils.JavaUtils;

import cn.com.chinatelecom.www.schema.ctcc.common.v2_1.ChargingInformation;
import cn.com.chinatelecom.www.schema.ctcc.common.v2_1.ServiceException;
import cn.com.chinatelecom.www.schema.ctcc.common.v2_1.SimpleReference;
import cn.com.chinatelecom.www.schema.ctcc.common.v2_1.Types;
import cn.com.chinatelecom.www.schema.ctcc.sms.v2_1.DeliveryInformation;
import cn.com.chinatelecom.www.schema.ctcc.sms.v2_1.DeliveryStatus;
import cn.com.chinatelecom.www.schema.ctcc.sms.v2_1.SmsFormat;
import cn.com.chinatelecom.www.wsdl.ctcc.sms.send.v2_1._interface.SendSms;

/**
 * Builds the four operation descriptions once, when the class loads: the three sends go through
 * operation(), which adds smsFormat to every send except sendSms, and getSmsDeliveryStatus is
 * built by hand. Each public method passes its arguments in the WSDL's order to invoke. invoke
 * makes a new Axis Call for every request and registers the bean and enum mappings on it. It sends
 * SOAP 1.1, document/literal wrapped, with an empty SOAPAction, and converts the reply to the
 * operation's return class. A fault whose detail is a ServiceException is rethrown as that
 * exception, and with no endpoint URL invoke throws NoEndPointException before building a call.
 */
public class SendSmsBindingStub extends org.apache.axis.client.Stub implements SendSms
{
    private static final String XSD = "http://www.w3.org/2001/XMLSchema";

    private static final Class<?>[] BEANS = { ChargingInformation.class, SimpleReference.class,
        ServiceException.class, DeliveryInformation.class };

    private static final Class<?>[] ENUMS = { SmsFormat.class, DeliveryStatus.class };

    private static final OperationDesc SEND_SMS = operation("sendSms", "message", String.class);

    private static final OperationDesc SEND_SMS_LOGO = operation("sendSmsLogo", "image", byte[].class);

    private static final OperationDesc SEND_SMS_RINGTONE = operation("sendSmsRingtone", "ringtone", String.class);

    private static final OperationDesc GET_SMS_DELIVERY_STATUS = new OperationDesc();

    static
    {
        GET_SMS_DELIVERY_STATUS.setName("getSmsDeliveryStatus");
        GET_SMS_DELIVERY_STATUS.addParameter(param("requestIdentifier", String.class, false));
        finish(GET_SMS_DELIVERY_STATUS, Types.typeName(DeliveryInformation.class), DeliveryInformation[].class);
    }

    /** A send operation: addresses, senderName, charging, its content, [smsFormat,] receiptRequest. */
    private static OperationDesc operation(String name, String content, Class<?> contentType)
    {
        OperationDesc oper = new OperationDesc();
        oper.setName(name);
        oper.addParameter(param("addresses", URI[].class, false));
        oper.addParameter(param("senderName", String.class, true));
        oper.addParameter(param("charging", ChargingInformation.class, true));
        oper.addParameter(param(content, contentType, false));
        if (!name.equals("sendSms"))
        {
            oper.addParameter(param("smsFormat", SmsFormat.class, false));
        }
        oper.addParameter(param("receiptRequest", SimpleReference.class, true));
        finish(oper, new QName(XSD, "string"), String.class);
        return oper;
    }

    private static ParameterDesc param(String name, Class<?> type, boolean omittable)
    {
        QName xmlType = type == URI[].class ? new QName(XSD, "anyURI") : type == String.class ? new QName(XSD,
            "string") : type == byte[].class ? new QName(XSD, "base64Binary") : Types.typeName(type);
        ParameterDesc param = new ParameterDesc(new QName(Types.SEND_LOCAL, name), ParameterDesc.IN, xmlType, type,
            false, false);
        param.setOmittable(omittable);
        return param;
    }

    private static void finish(OperationDesc oper, QName returnType, Class<?> returnClass)
    {
        oper.setReturnType(returnType);
        oper.setReturnClass(returnClass);
        oper.setReturnQName(new QName(Types.SEND_LOCAL, "result"));
        oper.setStyle(Style.WRAPPED);
        oper.setUse(Use.LITERAL);
        QName fault = Types.typeName(ServiceException.class);
        oper.addFault(new FaultDesc(fault, ServiceException.class.getName(), fault, true));
    }

    public SendSmsBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws AxisFault
    {
        super.service = service == null ? new org.apache.axis.client.Service() : service;
        ((org.apache.axis.client.Service) super.service).setTypeMappingVersion("1.2");
        super.cachedEndpoint = endpointURL;
    }

    private Object invoke(OperationDesc oper, Object[] args) throws RemoteException
    {
        if (super.cachedEndpoint == null)
        {
            throw new NoEndPointException();
        }
        Call call;
        try
        {
            call = super._createCall();
        }
        catch (javax.xml.rpc.ServiceException e)
        {
            throw new AxisFault("Failure trying to get the Call object", e);
        }
        call.setTargetEndpointAddress(super.cachedEndpoint);
        call.setEncodingStyle(null);
        for (Class<?> type : BEANS)
        {
            call.registerTypeMapping(type, Types.typeName(type), BeanSerializerFactory.class,
                BeanDeserializerFactory.class, false);
        }
        for (Class<?> type : ENUMS)
        {
            call.registerTypeMapping(type, Types.typeName(type), EnumSerializerFactory.class,
                EnumDeserializerFactory.class, false);
        }
        call.setOperation(oper);
        call.setUseSOAPAction(true);
        call.setSOAPActionURI("");
        call.setProperty(Call.SEND_TYPE_ATTR, Boolean.FALSE);
        call.setProperty(AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
        call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
        call.setOperationName(new QName(Types.SEND_LOCAL, oper.getName()));
        setRequestHeaders(call);
        setAttachments(call);
        try
        {
            Object resp = call.invoke(args);
            if (resp instanceof RemoteException)
            {
                throw (RemoteException) resp;
            }
            extractAttachments(call);
            return resp == null ? null : JavaUtils.convert(resp, oper.getReturnClass());
        }
        catch (AxisFault fault)
        {
            if (fault.detail instanceof ServiceException)
            {
                throw (ServiceException) fault.detail;
            }
            throw fault;
        }
    }

    public String sendSms(URI[] addresses, String senderName, ChargingInformation charging, String message,
        SimpleReference receiptRequest) throws RemoteException, ServiceException
    {
        return (String) invoke(SEND_SMS, new Object[] { addresses, senderName, charging, message, receiptRequest });
    }

    public String sendSmsLogo(URI[] addresses, String senderName, ChargingInformation charging, byte[] image,
        SmsFormat smsFormat, SimpleReference receiptRequest) throws RemoteException, ServiceException
    {
        return (String) invoke(SEND_SMS_LOGO,
            new Object[] { addresses, senderName, charging, image, smsFormat, receiptRequest });
    }

    public String sendSmsRingtone(URI[] addresses, String senderName, ChargingInformation charging, String ringtone,
        SmsFormat smsFormat, SimpleReference receiptRequest) throws RemoteException, ServiceException
    {
        return (String) invoke(SEND_SMS_RINGTONE,
            new Object[] { addresses, senderName, charging, ringtone, smsFormat, receiptRequest });
    }

    public DeliveryInformation[] getSmsDeliveryStatus(String requestIdentifier) throws RemoteException,
        ServiceException
    {
        return (DeliveryInformation[]) invoke(GET_SMS_DELIVERY_STATUS, new Object[] { requestIdentifier });
    }
}

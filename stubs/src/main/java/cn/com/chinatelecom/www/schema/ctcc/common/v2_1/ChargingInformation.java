/*
 * Stand-in for the ISAG (China Telecom Parlay X 2.1) client class generated from the WSDL by Axis 1.4:
 * the common type ChargingInformation (what a message is charged).
 */
package cn.com.chinatelecom.www.schema.ctcc.common.v2_1;

import java.math.BigDecimal;

import org.apache.axis.description.TypeDesc;

/**
 * Unlike an Axis-generated bean, this stub has no equals or hashCode, so equal fields still give
 * unequal instances.
 */
public class ChargingInformation implements java.io.Serializable
{
    private String description;

    private String currency;

    private BigDecimal amount;

    private String code;

    private static final TypeDesc typeDesc = Types.describe(ChargingInformation.class,
        "description", "currency", "amount", "code");

    public static TypeDesc getTypeDesc()
    {
        return typeDesc;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getCurrency()
    {
        return currency;
    }

    public void setCurrency(String currency)
    {
        this.currency = currency;
    }

    public BigDecimal getAmount()
    {
        return amount;
    }

    public void setAmount(BigDecimal amount)
    {
        this.amount = amount;
    }

    public String getCode()
    {
        return code;
    }

    public void setCode(String code)
    {
        this.code = code;
    }
}

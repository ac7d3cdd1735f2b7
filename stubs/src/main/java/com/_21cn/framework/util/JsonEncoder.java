/*
 * Stand-in for the 21CN framework (com._21cn.framework), which no registry serves:
 * writes maps, collections, arrays and beans (through their getters) as JSON text.
 */
package com._21cn.framework.util;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.Set;

public class JsonEncoder
{
    public static String encode(Object obj)
    {
        return encode(obj, null);
    }

    /**
     * @param props 只输出 bean 的这些属性；null 时全部输出
     */
    public static String encode(Object obj, Set<String> props)
    {
        StringBuilder sb = new StringBuilder();
        write(sb, obj, props);
        return sb.toString();
    }

    private static void write(StringBuilder sb, Object obj, Set<String> props)
    {
        if (obj == null)
        {
            sb.append("null");
        }
        else if (obj instanceof Number || obj instanceof Boolean)
        {
            sb.append(obj);
        }
        else if (obj instanceof Date)
        {
            quote(sb, DateUtil.formatDate((Date) obj, "yyyy-MM-dd HH:mm:ss"));
        }
        else if (obj instanceof CharSequence || obj instanceof Character || obj instanceof Enum)
        {
            quote(sb, obj.toString());
        }
        else if (obj instanceof Map)
        {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) obj).entrySet())
            {
                sb.append(first ? "" : ",");
                first = false;
                quote(sb, String.valueOf(e.getKey()));
                sb.append(':');
                write(sb, e.getValue(), props);
            }
            sb.append('}');
        }
        else if (obj instanceof Collection || obj.getClass().isArray())
        {
            Object[] items = obj instanceof Collection ? ((Collection<?>) obj).toArray() : toArray(obj);
            sb.append('[');
            for (int i = 0; i < items.length; i++)
            {
                sb.append(i > 0 ? "," : "");
                write(sb, items[i], props);
            }
            sb.append(']');
        }
        else
        {
            writeBean(sb, obj, props);
        }
    }

    private static Object[] toArray(Object array)
    {
        Object[] items = new Object[Array.getLength(array)];
        for (int i = 0; i < items.length; i++)
        {
            items[i] = Array.get(array, i);
        }
        return items;
    }

    private static void writeBean(StringBuilder sb, Object bean, Set<String> props)
    {
        sb.append('{');
        try
        {
            BeanInfo info = Introspector.getBeanInfo(bean.getClass(), Object.class);
            boolean first = true;
            for (PropertyDescriptor pd : info.getPropertyDescriptors())
            {
                if (pd.getReadMethod() == null || (props != null && !props.contains(pd.getName())))
                {
                    continue;
                }
                sb.append(first ? "" : ",");
                first = false;
                quote(sb, pd.getName());
                sb.append(':');
                write(sb, pd.getReadMethod().invoke(bean), props);
            }
        }
        catch (Exception e)
        {
            throw new IllegalStateException("cannot encode " + bean.getClass().getName(), e);
        }
        sb.append('}');
    }

    private static void quote(StringBuilder sb, String s)
    {
        sb.append('"');
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            switch (c)
            {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                case '<': sb.append("\\u003c"); break;
                default:
                    if (c < 0x20)
                    {
                        sb.append(String.format("\\u%04x", (int) c));
                    }
                    else
                    {
                        sb.append(c);
                    }
            }
        }
        sb.append('"');
    }
}

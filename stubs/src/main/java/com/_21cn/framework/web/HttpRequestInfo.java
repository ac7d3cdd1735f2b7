/*
 * Stand-in for the 21CN framework (com._21cn.framework), which no registry serves:
 * typed access to a request's parameters.
 */
package com._21cn.framework.web;

import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

public class HttpRequestInfo
{
    private final HttpServletRequest request;

    public HttpRequestInfo(HttpServletRequest request)
    {
        this.request = request;
    }

    public String getParameter(String name)
    {
        return request.getParameter(name);
    }

    /** 参数不存在或为空时返回 defaultValue */
    public String getParameter(String name, String defaultValue)
    {
        String value = request.getParameter(name);
        return value == null || value.length() == 0 ? defaultValue : value;
    }

    public int getIntParameter(String name)
    {
        return getIntParameter(name, 0);
    }

    public int getIntParameter(String name, int defaultValue)
    {
        try
        {
            return Integer.parseInt(request.getParameter(name).trim());
        }
        catch (RuntimeException e)
        {
            return defaultValue;
        }
    }

    public long getLongParameter(String name)
    {
        return getLongParameter(name, 0L);
    }

    public long getLongParameter(String name, long defaultValue)
    {
        try
        {
            return Long.parseLong(request.getParameter(name).trim());
        }
        catch (RuntimeException e)
        {
            return defaultValue;
        }
    }

    /** 客户端 IP，经代理时取 X-Forwarded-For 的第一个 */
    public String getUserIp()
    {
        String forwarded = request.getHeader("X-Forwarded-For");
        if (forwarded != null && forwarded.trim().length() > 0)
        {
            return forwarded.split(",")[0].trim();
        }
        return request.getRemoteAddr();
    }

    public String getFullUrl()
    {
        String query = request.getQueryString();
        return request.getRequestURL() + (query == null ? "" : "?" + query);
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder(request.getRequestURI()).append(" {");
        Enumeration<String> names = request.getParameterNames();
        while (names.hasMoreElements())
        {
            String name = names.nextElement();
            sb.append(name).append('=').append(request.getParameter(name)).append(names.hasMoreElements() ? ", " : "");
        }
        return sb.append('}').toString();
    }
}

/*
 * Stand-in for the 21CN framework (com._21cn.framework), which no registry serves:
 * a business error with a message key and a text for the error page.
 */
package com._21cn.framework.exception;

public class BusinessRuntimeException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    /** 错误码（消息键） */
    private final String code;

    public BusinessRuntimeException(String code, String message)
    {
        super(message);
        this.code = code;
    }

    public String getCode()
    {
        return code;
    }
}

/*
 * Stand-in for the 21CN framework (com._21cn.framework), which no registry serves.
 */
package com._21cn.framework.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil
{
    public static String formatDate(Date date, String pattern)
    {
        return date == null ? "" : new SimpleDateFormat(pattern).format(date);
    }
}

/*
 * Stand-in for the 21CN framework (com._21cn.framework), which no registry serves:
 * the string helpers the project calls.
 */
package com._21cn.framework.util;

import java.util.Random;
import java.util.regex.Pattern;

public class StringUtil
{
    private static final Pattern URL = Pattern.compile("^(?i)(https?|ftp)://[^\\s/?#]+[^\\s]*$");

    private static final Random RANDOM = new Random();

    public static boolean isEmpty(String s)
    {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isUrl(String s)
    {
        return s != null && URL.matcher(s).matches();
    }

    public static String toHex(byte[] bytes)
    {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes)
        {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }

    public static byte[] hex2Bytes(String hex)
    {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++)
        {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /**
     * 取小于 max 的随机数，左补 0 至 length 位
     */
    public static String getRandomNumberString(int max, int length)
    {
        StringBuilder sb = new StringBuilder(String.valueOf(RANDOM.nextInt(max)));
        while (sb.length() < length)
        {
            sb.insert(0, '0');
        }
        return sb.toString();
    }
}

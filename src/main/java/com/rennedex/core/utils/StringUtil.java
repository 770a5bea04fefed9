package com.rennedex.core.utils;

/**
 * 字符串整理
 */
public class StringUtil {
    /** null 变为空串；maxLength 大于 0 时截到该长度 */
    public static String normalize(String s, int maxLength) {
        if (s == null) {
            return "";
        }
        return maxLength > 0 && s.length() > maxLength ? s.substring(0, maxLength) : s;
    }
}

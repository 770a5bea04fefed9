/*
 * Small helpers for 1/0 flags, null-or-empty strings, length truncation and lenient long parsing.
 */
package com.weldalin.pome.util;

public abstract class ValueUtil {
    /** 等值转换 **/
    public static boolean isEqualToOne(int v) {
        return v == 1;
    }
    public static int boolToInt(boolean b) {
        return b ? 1 : 0;
    }

    /** 非空检查 **/
    public static String nullToEmpty(String v) {
        return v == null ? "" : v;
    }
    public static boolean isEmpty(String v) {
        return v == null || v.length() == 0;
    }
    public static boolean isNotEmpty(String v) {
        return v != null && v.length() > 0;
    }

    /** 长度裁剪 **/
    public static String truncateWithSuffix(String value, int max, String suffix) {
        // The result can exceed max by the suffix length: "abcdef", 4, "..." gives "abcd...".
        return value.length() > max ? value.substring(0, max) + suffix : value;
    }
    public static String truncate(String value, int max) {
        return value.length() > max ? value.substring(0, max) : value;
    }

    /** 类型转换 **/
    public static long parseLongOrZero(String v) {
        try {
            // Null, non-numeric or out-of-range input gives 0.
            return Long.parseLong(v);
        } catch (Exception ignored) { }
        return 0;
    }
}

package com.obverex.common;

import android.text.TextUtils;

/**
 * 字符串参数校验
 */
public final class ValidationUtils {
    public static boolean isNotEmpty(String[] values) {
        return allNotEmpty(values);
    }

    public static boolean allNotEmpty(String[] values) {
        for (String value : values) {
            if (TextUtils.isEmpty(value)) return false;
        }
        return true;
    }

    public static boolean isAnyNotEmpty(String[] values) {
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) return true;
        }
        return false;
    }
}

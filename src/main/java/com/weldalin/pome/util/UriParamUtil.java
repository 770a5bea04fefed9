/*
 * Reads one query parameter of a URI string as a long, returning defaultValue when the key is
 * missing or parsing throws.
 */
package com.weldalin.pome.util;

import android.net.Uri;

public abstract class UriParamUtil {
    /** 安全解析 URI 中的 long 参数 */
    public static long parseLongParam(String uri, String key, long defaultValue) {
        try {
            String val = Uri.parse(uri).getQueryParameter(key);
            return val != null ? Long.parseLong(val) : defaultValue;
        } catch (Exception ignored) {}
        return defaultValue;
    }
}

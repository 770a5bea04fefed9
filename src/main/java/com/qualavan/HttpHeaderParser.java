package com.qualavan;

import java.util.Map;

/**
 * Reads the charset and the cache entry from response headers.
 */
public final class HttpHeaderParser {
    private HttpHeaderParser() {
    }

    public static String parseCharset(Map headers, String defaultCharset) {
        Object contentType = headers == null ? null : headers.get("Content-Type");
        if (contentType != null) {
            for (String param : contentType.toString().split(";")) {
                String[] pair = param.trim().split("=");
                if (pair.length == 2 && pair[0].equalsIgnoreCase("charset")) {
                    return pair[1];
                }
            }
        }
        return defaultCharset;
    }

    public static ResponseCallbacks.ResponseCallback parseCacheHeaders(NetworkResponse response) {
        ResponseCallbacks.ResponseCallback entry = new ResponseCallbacks.ResponseCallback();
        entry.data = response.data;
        entry.responseHeaders = response.headers;
        return entry;
    }
}

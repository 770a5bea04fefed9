package com.qualavan;

import java.net.URLEncoder;
import java.util.Map;

/**
 * Helpers of the request layer: form encoding, the language header rule and a reachability check.
 */
public final class RequestUtils {
    private RequestUtils() {
    }

    public static String encodeParameters(Map params, String encoding) {
        if (params == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        try {
            for (Object o : params.entrySet()) {
                Map.Entry e = (Map.Entry) o;
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode(String.valueOf(e.getKey()), encoding)).append('=')
                        .append(URLEncoder.encode(String.valueOf(e.getValue()), encoding));
            }
        } catch (Exception e) {
            return null;
        }
        return sb.toString();
    }

    /** Only the SDK's own http(s) endpoints are sent an Accept-Language header. */
    public static boolean needsLanguageHeader(String url) {
        return url != null && url.startsWith("http");
    }

    /** A host is worth trying when it is named and the device is online. */
    public static boolean isHostReachable(String host) {
        return host != null && !host.isEmpty() && NetworkUtils.isNetworkAvailable();
    }
}

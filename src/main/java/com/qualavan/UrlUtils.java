/*
 * Form-encodes a string for URLs with UTF-8 through URLEncoder, so spaces become '+'; null input
 * or any thrown error gives an empty string.
 */
package com.qualavan;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public abstract class UrlUtils {

    public static String urlEncode(String s) {
        if (s == null) {
            return "";
        }
        try {
            s = new String(s.getBytes(), StandardCharsets.UTF_8);
            return URLEncoder.encode(s, "UTF-8");
        } catch (Throwable e) {
            AdgainLog.errorWithThrowable("toURLEncoded error: ", e);
        }
        return "";
    }

}

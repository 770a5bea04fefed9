package com.quaralix.sdk;

import java.net.HttpURLConnection;
import java.util.HashSet;

/**
 * Lazily built code sets; creation is unsynchronised, so concurrent first calls may each build a
 * set.
 */
public final class StatusCodes {

    public static HashSet<Integer> redirectCodes;
    public static HashSet<Integer> temporaryErrorCodes;
    public static HashSet<Integer> codeSet;

    public static boolean isRedirectCode(int code) {
        if(redirectCodes == null) {
            redirectCodes = new HashSet<>();
            // Besides HTTP 301, 302, 303 and 304, code 5 also counts as a redirect.
            redirectCodes.add(5);
            redirectCodes.add(301);
            redirectCodes.add(302);
            redirectCodes.add(HttpURLConnection.HTTP_SEE_OTHER);
            redirectCodes.add(HttpURLConnection.HTTP_NOT_MODIFIED);
        }
        return redirectCodes.contains(code);
    }

    public static boolean isTemporaryErrorCode(int code) {
        if (temporaryErrorCodes == null) {
            temporaryErrorCodes = new HashSet<>();
            // 303 and 304 appear in both sets, so such codes are redirects and temporary errors at
            // once.
            temporaryErrorCodes.add(103);
            temporaryErrorCodes.add(104);
            temporaryErrorCodes.add(HttpURLConnection.HTTP_SEE_OTHER);
            temporaryErrorCodes.add(HttpURLConnection.HTTP_NOT_MODIFIED);
            temporaryErrorCodes.add(HttpURLConnection.HTTP_FORBIDDEN);
            temporaryErrorCodes.add(HttpURLConnection.HTTP_NOT_FOUND);
        }
        return temporaryErrorCodes.contains(code);
    }

}

package com.quaralix.sdk;

import java.net.HttpURLConnection;
import java.util.HashSet;

/**
 * Lazily built code sets; creation is unsynchronised, so concurrent first calls may each build a
 * set.
 */
public final class StatusCodes {

    public static HashSet<Integer> fullScreenStyles;
    public static HashSet<Integer> temporaryErrorCodes;
    public static HashSet<Integer> codeSet;

    public static boolean isFullScreenStyle(int style) {
        if(fullScreenStyles == null) {
            fullScreenStyles = new HashSet<>();
            fullScreenStyles.add(5);
            fullScreenStyles.add(301);
            fullScreenStyles.add(302);
            fullScreenStyles.add(HttpURLConnection.HTTP_SEE_OTHER);
            fullScreenStyles.add(HttpURLConnection.HTTP_NOT_MODIFIED);
        }
        return fullScreenStyles.contains(style);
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

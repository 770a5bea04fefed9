package com.quaralix.sdk;

import java.util.HashSet;

/**
 * Lazily built ad-style sets; creation is unsynchronised, so concurrent first calls may each build a
 * set.
 */
public final class StatusCodes {

    public static HashSet<Integer> fullScreenStyles;
    public static HashSet<Integer> landscapeStyles;
    public static HashSet<Integer> codeSet;

    public static boolean isFullScreenStyle(int style) {
        if(fullScreenStyles == null) {
            fullScreenStyles = new HashSet<>();
            fullScreenStyles.add(5);
            fullScreenStyles.add(301);
            fullScreenStyles.add(302);
            fullScreenStyles.add(303);
            fullScreenStyles.add(304);
        }
        return fullScreenStyles.contains(style);
    }

    public static boolean isLandscapeStyle(int style) {
        if (landscapeStyles == null) {
            landscapeStyles = new HashSet<>();
            // 303 and 304 appear in both sets, so such styles are full-screen and landscape at
            // once.
            landscapeStyles.add(103);
            landscapeStyles.add(104);
            landscapeStyles.add(303);
            landscapeStyles.add(304);
            landscapeStyles.add(403);
            landscapeStyles.add(404);
        }
        return landscapeStyles.contains(style);
    }

}

/*
 * Null-tolerant string helpers: a replace that returns the input unchanged on empty patterns or
 * errors, and an emptiness test that also treats the text "null" as empty.
 */
package com.quaralix.sdk;

public final class StringUtils {
    public static String replaceSafe(String origin, CharSequence oldSeq, CharSequence newSeq) {
        try {
            if (oldSeq != null) {
                if (oldSeq.length() > 0) {
                    origin = origin.replace(oldSeq, newSeq);
                }
            }
        } catch (Exception ignore) {
        }
        return origin;
    }

    public static boolean isNullOrEmpty(String content) {
        return content == null || content.isEmpty() || content.equals("null");
    }
}

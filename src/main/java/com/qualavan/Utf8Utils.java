/*
 * Counts how many bytes a string, or a char range of it, takes when encoded as UTF-8, walking the
 * chars without building a byte array.
 */
package com.qualavan;

public abstract class Utf8Utils {
    public static long utf8Length(String string) {
        // A null string fails here with NullPointerException from length(), before the range
        // method's check is reached.
        return utf8LengthRange(string, 0, string.length());
    }

    public static long utf8LengthRange(String string, int beginIndex, int endIndex) {
        if (string == null) {
            throw new IllegalArgumentException("string == null");
        } else if (beginIndex < 0) {
            throw new IllegalArgumentException("beginIndex < 0: " + beginIndex);
        } else if (endIndex < beginIndex) {
            throw new IllegalArgumentException("endIndex < beginIndex: " + endIndex + " < " + beginIndex);
        } else if (endIndex > string.length()) {
            throw new IllegalArgumentException("endIndex > string.length: " + endIndex + " > " + string.length());
        } else {
            char c;
            long result = 0;
            // The range is half-open: beginIndex is included and endIndex is not. For example, a,
            // é, € and a surrogate-pair emoji give 1 + 2 + 3 + 4 = 10 bytes.
            for (int i = beginIndex; i < endIndex; ++i) {
                c = string.charAt(i);
                if (c < 128) {
                    result += 1L;
                } else if (c < 2048) {
                    result += 2L;
                } else if (c >= '\ud800' && c <= '\udfff') {
                    // 代理对：高位后跟低位时占 4 字节，否则按 1 字节计
                    char low = i + 1 < endIndex ? string.charAt(i + 1) : 0;
                    // A high surrogate followed by a low one inside the range is one 4-byte code
                    // point; a lone surrogate, or a high one cut off by endIndex, counts as 1
                    // byte.
                    if (c <= '\udbff' && low >= '\udc00' && low <= '\udfff') {
                        result += 4L;
                        // Skips the low surrogate that was already counted.
                        ++i;
                    } else {
                        result += 1L;
                    }
                } else {
                    result += 3L;
                }
            }

            return result;
        }
    }
}

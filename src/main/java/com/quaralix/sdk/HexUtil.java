/*
 * Converts a hex string to bytes two characters at a time, high digit first.
 */
package com.quaralix.sdk;

public final class HexUtil {
    /**
     * 16进制表示的字符串转换为字节数组
     */
    public static byte[] hexToBytes(String hex) {
        // An empty string returns null instead of an empty array.
        if (hex.length() < 1) {
            return null;
        } else {
            // Length is halved with floor, so "abc" yields one byte from "ab" and ignores "c";
            // "0aff" yields 0x0a and (byte) 255, which is -1. A non-hex digit makes parseInt throw
            // NumberFormatException.
            byte[] result = new byte[hex.length() / 2];
            for (int i = 0; i < hex.length() / 2; i++) {
                int high = Integer.parseInt(hex.substring(i * 2, i * 2 + 1), 16);
                int low = Integer.parseInt(hex.substring(i * 2 + 1, i * 2 + 2), 16);
                result[i] = (byte) (high * 16 + low);
            }
            return result;
        }
    }
}

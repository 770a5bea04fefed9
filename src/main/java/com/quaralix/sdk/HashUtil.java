/*
 * Returns the lowercase hex MD5 of a string's bytes, or null if hashing throws.
 */
package com.quaralix.sdk;

import java.security.MessageDigest;

public final class HashUtil {

    public static String md5Hex(String data) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] mdBytes = md.digest(data.getBytes());
            StringBuilder md5hex = new StringBuilder();
            for (byte mdbyte : mdBytes) {
                // OR-ing in 0x100 forces three hex digits and the range 1..3 keeps the last two,
                // so byte 0x0a becomes "0a" rather than "a".
                md5hex.append(Integer.toHexString(0xFF & mdbyte | 0x100), 1, 3);
            }
            return md5hex.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}

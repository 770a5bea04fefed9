package com.selvavio.core.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Digests of device identifiers, as lower-case hex. */
public class HashUtils {

    /** The hex digest of the text with the algorithm (e.g. "MD5"), or "" when it cannot be made. */
    public static String calculateHash(String text, String algorithm) {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (Exception e) {
            return "";
        }
    }
}

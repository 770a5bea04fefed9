package com.obverex.hash;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * 文件名哈希：链接的 MD5 十六进制串
 */
public final class HashUtils {
    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return String.valueOf(text.hashCode());
        }
    }
}

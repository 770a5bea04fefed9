package com.quaralix.sdk;

/**
 * Log level of the cache and thread helpers, and the thread name prefix they share.
 */
public final class FileUtil {
    public static int logLevel = 0;

    public static String formatPrefix(String prefix) {
        return "YoAd-" + (prefix != null ? prefix : "");
    }

    public static void delete(String path) {
        new java.io.File(path).delete();
    }
}

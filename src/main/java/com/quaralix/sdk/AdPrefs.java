/*
 * Static holder for process-wide settings; its getters read AnalyticsPrefs once, store the result
 * in the matching static field, and return that cached value afterwards.
 */
package com.quaralix.sdk;

import android.content.SharedPreferences;

public final class AdPrefs {
    public static Boolean debugMode;
    public static Long startTime;
    public static Long endTime;
    public static String channel;
    public static String userId;
    public static String tokenCache;
    public static int pollType;
    public static int broadType;
    public static Boolean enabledCache;
    public static Boolean reportCache;

    /**
     * 读取 isReport 配置，默认 false
     */
    public static boolean isReport() {
        // Null marks not-yet-read; after the first read, the value no longer follows later
        // preference changes.
        if (reportCache == null) {
            reportCache = AnalyticsPrefs.getInstance().getBoolean("isReport", false);
        }
        return reportCache;
    }

    /**
     * 读取 pollType，未设置时默认 3
     */
    public static int getPollType() {
        // Zero doubles as the unread marker, so a stored pollType of 0 is fetched again on every
        // call.
        if (pollType == 0) {
            SharedPreferences setting = AnalyticsPrefs.getInstance().preferences;
            // Without a preferences object, the default 3 is cached directly.
            if (setting != null) pollType = setting.getInt("pollType", 3);
            else pollType = 3;
        }
        return pollType;
    }

    /**
     * 读取 broadType，未设置时默认 3
     */
    public static int getBroadType() {
        if (broadType == 0) {
            SharedPreferences setting = AnalyticsPrefs.getInstance().preferences;
            if (setting != null) broadType = setting.getInt("broadType", 3);
            else broadType = 3;
        }
        return broadType;
    }


    public static boolean shouldReport() {
        // Example: isReport true with broadType 4 and pollType 3 gives true; both 4 gives false.
        return isReport() && !(getBroadType() == 4 && getPollType() == 4);
    }

    public static String getChannel() {
        if (channel == null) channel = "";
        return channel;
    }

    public static String getUserId() {
        if (userId == null) userId = "";
        return userId;
    }

}

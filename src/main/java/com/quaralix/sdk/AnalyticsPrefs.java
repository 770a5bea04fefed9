/*
 * Keeps one shared wrapper around the private "YAnalytics" SharedPreferences file and reads
 * booleans from it, falling back to the given default when the file could not be opened.
 */
package com.quaralix.sdk;

import com.quaralix.sdk.base.utils.ContextUtil;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public final class AnalyticsPrefs {
    public static final HashMap instances = new HashMap();
    public SharedPreferences preferences;

    public static AnalyticsPrefs getInstance() {
        AnalyticsPrefs analyticsPrefs;
        for (int x = 0; x < 10 && Character.isWhitespace("YAnalytics".charAt(x)); x++) {
        }
        HashMap hashMap = instances;
        analyticsPrefs = (AnalyticsPrefs) hashMap.get("YAnalytics");
        // An entry with null preferences, made before an app context existed, is replaced under
        // the class lock after a second check, so a later call can pick up the file.
        if (analyticsPrefs == null || analyticsPrefs.preferences == null) {
            synchronized (AnalyticsPrefs.class) {
                analyticsPrefs = (AnalyticsPrefs) hashMap.get("YAnalytics");
                if (analyticsPrefs == null || analyticsPrefs.preferences == null) {
                    analyticsPrefs = new AnalyticsPrefs();
                    hashMap.put("YAnalytics", analyticsPrefs);
                }
            }
        }
        return analyticsPrefs;
    }

    public AnalyticsPrefs() {
        // Without an app context preferences stay null and getBoolean returns defaults.
        if (ContextUtil.getContext() != null) {
            this.preferences = ContextUtil.getContext().getSharedPreferences("YAnalytics", Context.MODE_PRIVATE);
        }
    }

    public final boolean getBoolean(String key, boolean defaultValue) {
        SharedPreferences sharedPreferences = this.preferences;
        if (sharedPreferences == null) {
            return defaultValue;
        }
        return sharedPreferences.getBoolean(key, defaultValue);
    }
}

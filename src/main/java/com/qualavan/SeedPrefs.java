/*
 * Static helpers over the private "adgain_seed" preferences file, which is opened on the first
 * getPrefs call and reused by every getter and putter. Getters fall back to an empty string, zero
 * or a caller default when a key is missing. Each putter writes a single value and commits it
 * synchronously.
 */
package com.qualavan;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class SeedPrefs {
    /**
     * Stays null until the first getPrefs call, which needs SdkManager to already hold a context.
     */
    public static SharedPreferences prefs;

    public static SharedPreferences getPrefs() {
        // Cached after the first call; the application context avoids holding an activity.
        return prefs != null ? prefs : (prefs = SdkManager.getInstance().getContext().getApplicationContext().getSharedPreferences("adgain_seed", Context.MODE_PRIVATE));
    }

    public static String getStringOrEmpty(String key) {
        return getPrefs().getString(key, "");
    }

    public static String getStringOrDefault(String key, String def) {
        return getPrefs().getString(key, def);
    }

    public static Boolean putString(String key, String value) {
        SharedPreferences.Editor prefEditor = getPrefs().edit();
        prefEditor.putString(key, value);
        // commit blocks until the write finishes and returns whether it succeeded.
        return prefEditor.commit();
    }

    public static long getLongOrZero(String key) {
        return getPrefs().getLong(key, 0L);
    }

    public static long getLongOrDefault(String key, long def) {
        return getPrefs().getLong(key, def);
    }

    public static Boolean putLong(String key, long value) {
        SharedPreferences.Editor prefEditor = getPrefs().edit();
        prefEditor.putLong(key, value);
        return prefEditor.commit();
    }
}

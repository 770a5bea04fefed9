package com.obverex.cache2;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's own preferences (crash log, template versions, what the init config allows). */
public final class PrefsMigrator {
    private static final PrefsMigrator instance = new PrefsMigrator();
    public final Store store = new Store();

    public static PrefsMigrator getInstance() {
        return instance;
    }

    /** Opens the SDK's preferences of this app, once. */
    public void migrateLegacyPrefs(Context context) {
        if (store.prefs == null) {
            store.prefs = context.getApplicationContext().getSharedPreferences("yt_ad_sdk_sp", Context.MODE_PRIVATE);
        }
    }

    public static final class Store {
        private SharedPreferences prefs;

        public String getString(String key, String defaultValue) {
            return prefs == null ? defaultValue : prefs.getString(key, defaultValue);
        }

        public String get(String key, String defaultValue) {
            return getString(key, defaultValue);
        }

        public void put(String key, String value) {
            if (prefs != null) {
                prefs.edit().putString(key, value).commit();
            }
        }

        public void put(String key, boolean value) {
            if (prefs != null) {
                prefs.edit().putBoolean(key, value).apply();
            }
        }

        public void remove(String key) {
            if (prefs != null) {
                prefs.edit().remove(key).apply();
            }
        }
    }
}

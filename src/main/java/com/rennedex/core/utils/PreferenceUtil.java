package com.rennedex.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.rennedex.base.AdConfigHolder;

/**
 * SDK 的偏好存储
 */
public class PreferenceUtil {
    private static final PreferenceUtil INSTANCE = new PreferenceUtil();

    public static PreferenceUtil getInstance() {
        return INSTANCE;
    }

    public String getString(String key, String def) {
        Context context = AdConfigHolder.getContext();
        if (context == null) {
            return def;
        }
        SharedPreferences prefs = context.getSharedPreferences("mgms_sdk", Context.MODE_PRIVATE);
        return prefs.getString(key, def);
    }
}

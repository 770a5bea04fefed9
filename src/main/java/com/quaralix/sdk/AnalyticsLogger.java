/*
 * Debug logger for the analytics code. It writes to Logcat only when debugEnabled is set. The flag
 * is decided once, at class load: a value already cached in AdConfigFlags.enabled wins. Otherwise
 * the system property debug.report.log.enabled is read and the result is cached back for later
 * readers.
 */
package com.quaralix.sdk;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import java.lang.reflect.Method;

@SuppressWarnings("ALL")
public final class AnalyticsLogger {

    public static boolean debugEnabled;

    static {
        Boolean enabled = AdConfigFlags.enabled;
        if (enabled == null) {
            /* 默认关闭，可通过 adb shell setprop debug.report.log.enabled 1 来开启日志 */
            String value = "0";
            // SystemProperties is a hidden platform class, so it is reached by reflection. Any
            // failure keeps the default 0, which leaves logging off.
            try {
                Class systemPropertiesClazz = Class.forName("android.os.SystemProperties");
                Method getMethod = systemPropertiesClazz.getMethod("get", String.class, String.class);
                value = (String) getMethod.invoke(systemPropertiesClazz, "debug.report.log.enabled", "0");
            } catch (Exception ignored) {

            }
            // Only the exact string 1 turns logging on.
            enabled = TextUtils.equals("1", value);
            AdConfigFlags.enabled = enabled;
        }
        debugEnabled = enabled;
    }

    public static void logError(@NonNull String classSimpleName, @NonNull String error) {
        if (debugEnabled) {
            // Tags take the form YAnalytics_ followed by the given class name.
            Log.e("YAnalytics_" + classSimpleName, error);
        }
    }

    public static void logDebug(@NonNull String classSimpleName, @NonNull String data) {
        if (debugEnabled) {
            Log.d("YAnalytics_" + classSimpleName, data);
        }
    }
}

package cj.mobile.common;

import android.util.Log;

/** The SDK's log: written to logcat while AppConfig.isDebugLog is on. */
public class AdLogger {
    public static final String TAG = "CJMobileAd";

    public static void log(String tag, String message) {
        if (AppConfig.isDebugLog) {
            Log.d(TAG, tag + ": " + message);
        }
    }

    /** logDebug is another name for log. */
    public static void logDebug(String tag, String message) {
        log(tag, message);
    }

    /** debug is another name for log. */
    public static void debug(String tag, String message) {
        log(tag, message);
    }
}

package cj.mobile.jt.common.log;

import android.util.Log;

/** The jt SDK's log, under one tag. */
public final class AdLogger {
    public static final String TAG = "JuTuiAd";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}

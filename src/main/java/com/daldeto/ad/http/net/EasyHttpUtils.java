/*
 * Writes debug and error log lines under one fixed tag, but only while the static sisOpen flag is
 * true, which it is not until something sets it.
 */
package com.daldeto.ad.http.net;

import android.util.Log;

public class EasyHttpUtils {

    public static final String TAG = "EasyHttpUtils";

    public static boolean sisOpen;

    public static void d(String message) {
        if (sisOpen)
            Log.d(TAG, "-"+message);
    }

    public static void e(String message) {
        if (sisOpen)
            Log.e(TAG, "-"+message);
    }

}

/*
 * Static logging helpers over android.util.Log that do nothing unless enabled is true. The plain
 * methods take a tag as given, and the object-taking methods build one with getPureClassName.
 * logReport prints a state and every entry of a map as one info message.
 */
package com.obverex.utils;

import android.util.Log;

import java.util.Map;

public class AdLog extends Thread {
    public static boolean enabled;

    private static final String TAG = "e";

    private static String getPureClassName(final Object object) {
        if (null == object) {
            logError(TAG, "getPureClassName() : object is null.");
            return null;
        }
        final Class<? extends Object> oclass = object.getClass();
        String fullClassName = oclass.getName();
        // A String argument becomes the tag text itself, so "SDKCacheAdFileUtils" gives
        // AD_ALLIANCE_SDK_SDKCacheAdFileUtils. Any other object gives its simple class name: an
        // instance of a.b.Foo gives AD_ALLIANCE_SDK_Foo. A null object logs an error and yields a
        // null tag.
        if (String.class.getName().equals(fullClassName)) {
            return "AD_ALLIANCE_SDK_" + object.toString();
        }
        final int index = fullClassName.lastIndexOf('.');
        return "AD_ALLIANCE_SDK_" + (index > 0 ? fullClassName.substring(index + 1) : fullClassName);
    }

    public static void logError(final String tag, final String message) {
        if (enabled) {
            // String.valueOf turns a null message into the text "null" instead of failing.
            Log.e(tag, String.valueOf(message));
        }
    }

    public static void logInfo(final String tag, final String message) {
        if (enabled) {
            Log.i(tag, String.valueOf(message));
        }
    }

    public static void logErrorWithThrowable(final Object object, final String message, final Throwable throwable) {
        if (enabled) {
            final String tag = getPureClassName(object);
            Log.e(tag, String.valueOf(message), throwable);
        }
    }

    public static void logWarning(final Object object, final String message) {
        if (enabled) {
            final String tag = getPureClassName(object);
            Log.w(tag, String.valueOf(message));
        }
    }

    public static void logDebug(final Object object, final String message) {
        if (enabled) {
            final String tag = getPureClassName(object);
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void logReport(final String tag, final String state, final Map<String, Object> reportParams) {
        if (enabled) {
            String builder = "state : " + state +
                    "\n" + "reportParams : " +
                    "\n";
            // reportParams must be non-null whenever logging is enabled; each entry becomes one
            // indented line holding key and value.
            for (Map.Entry<String, Object> entry : reportParams.entrySet()) {
                builder += ("  " + '|' + " " + entry.getKey() + " : " + entry.getValue() + "\n");
            }
            Log.i(tag, builder + "\n");
        }
    }

}

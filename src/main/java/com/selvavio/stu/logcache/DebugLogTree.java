/*
 * Prints SDK messages to logcat under one fixed tag, skipping the only_us tag, levels above WARN
 * and everything while SDK logging is off. Messages of 4000 characters or more are split at
 * newlines and then into pieces of at most 4000.
 */
package com.selvavio.stu.logcache;

import android.util.Log;

import com.selvavio.core.StarsCoreSdk;

public class DebugLogTree extends LogBase.DebugTree {
    @Override
    public void log(int priority, String tag, Boolean write, String message, Throwable t) {
        if ("only_us".equals(tag)) {
            return;
        }
        if (priority > Log.WARN) {
            return;
        }
        if (!StarsCoreSdk.getInstance().isLogEnabled()) {
            return;
        }
        if (message.length() < 4000) {
            Log.println(priority, "SelvaVioSDK", message);
        } else {
            // A 9000-character message with no newline prints pieces of 4000, 4000 and 1000; the
            // i++ below steps over each newline itself.
            int i = 0;
            int length = message.length();
            while (i < length) {
                int newline = message.indexOf('\n', i);
                newline = newline != -1 ? newline : length;
                do {
                    int end = Math.min(newline, i + 4000);
                    String part = message.substring(i, end);
                    Log.println(priority, "SelvaVioSDK", part);
                    i = end;
                } while (i < newline);
                i++;
            }
        }
    }
}

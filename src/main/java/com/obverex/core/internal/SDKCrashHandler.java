package com.obverex.core.internal;

import android.util.Log;

import com.obverex.cache2.PrefsMigrator;

/**
 * Keeps the stack trace of a crash in the SDK's preferences (reported on the next init), then lets
 * the handler that was there before handle the crash.
 */
public final class SDKCrashHandler implements Thread.UncaughtExceptionHandler {
    private static final SDKCrashHandler instance = new SDKCrashHandler();
    private Thread.UncaughtExceptionHandler previous;

    public static SDKCrashHandler getInstance() {
        return instance;
    }

    public void init() {
        if (previous == null && Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        PrefsMigrator.getInstance().store.put("yt.ad.sdk.crash", Log.getStackTraceString(e));
        if (previous != null) {
            previous.uncaughtException(thread, e);
        }
    }
}

/*
 * Logs each uncaught exception with the name of the thread it came from under the "crash" tag,
 * then passes it on unchanged to the handler stored in previousHandler.
 */
package com.selvavio.device;

import androidx.annotation.NonNull;

import com.selvavio.core.logging.Timber;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static class CrashHandlerHolder {
        public static final CrashHandler instance = new CrashHandler();
    }

    public boolean enabled = false;

    public Thread.UncaughtExceptionHandler previousHandler;

    @Override
    public void uncaughtException(@NonNull Thread thread, @NonNull Throwable ex) {
        Timber.tag("crash").w(ex, "[crash]" + "thread:" + thread.getName());
        // previousHandler is called without a null check, so it must be assigned before this
        // handler can receive an exception.
        previousHandler.uncaughtException(thread, ex);
    }
}

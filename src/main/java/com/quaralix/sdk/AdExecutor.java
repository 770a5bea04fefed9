/*
 * Holds a shared five-thread pool and a main-looper Handler; runOnMainThread posts the runnable
 * through that handler and silently drops it if mainHandler has been set to null.
 */
package com.quaralix.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AdExecutor {

    public static ExecutorService executor = Executors.newFixedThreadPool(5);
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void runOnMainThread(Runnable runnable){
        Handler handler = mainHandler;
        if (handler != null) {
            handler.post(runnable);
        }
    }
}

package com.obverex.core.internal;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The SDK's threads: a worker pool, a scheduler for delayed work, and the main thread.
 */
public final class SDKThreadDispatcher {
    private static final SDKThreadDispatcher instance = new SDKThreadDispatcher();
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static SDKThreadDispatcher getInstance() {
        return instance;
    }

    public ExecutorService getPool() {
        return pool;
    }

    public ScheduledExecutorService getScheduler() {
        return scheduler;
    }

    public void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}

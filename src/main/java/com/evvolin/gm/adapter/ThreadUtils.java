package com.evvolin.gm.adapter;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The adapters' shared pool and the hop back to the main thread.
 */
public class ThreadUtils {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runOnThreadPool(Runnable runnable) {
        POOL.execute(runnable);
    }

    /**
     * Goes through the pool and then posts, so the task never runs inline with the caller.
     */
    public static void runOnUIThreadByThreadPool(Runnable runnable) {
        POOL.execute(() -> MAIN.post(runnable));
    }
}

package com.quaralix.sdk.base.utils;

import com.quaralix.sdk.core.YoAd;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 主线程与全局工作线程的任务调度
 */
public final class ThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile ScheduledExecutorService worker;

    private static ScheduledExecutorService worker() {
        if (worker == null) {
            synchronized (ThreadUtils.class) {
                if (worker == null) {
                    ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(4, r -> {
                        Thread t = new Thread(r, "YoAd-worker");
                        t.setDaemon(true);
                        return t;
                    });
                    executor.setRemoveOnCancelPolicy(true);
                    worker = executor;
                }
            }
        }
        return worker;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void runInUIThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (isMainThread()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void runInUIThreadDelayed(Runnable runnable, long delayMillis) {
        if (runnable != null) {
            MAIN.postDelayed(runnable, Math.max(delayMillis, 0));
        }
    }

    public static void removeFromUiThread(Runnable runnable) {
        if (runnable != null) {
            MAIN.removeCallbacks(runnable);
        }
    }

    public static void runInGlobalWorkThread(Runnable runnable) {
        if (runnable != null) {
            worker().execute(runnable);
        }
    }

    public static void runInGlobalWorkThreadDelay(Runnable runnable, long delayMillis) {
        if (runnable != null) {
            worker().schedule(runnable, Math.max(delayMillis, 0), TimeUnit.MILLISECONDS);
        }
    }
}

package com.selvavio.deeplink;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A load timeout: the task runs on the main thread after the delay (ms) unless the load completes
 * or is cancelled first. Only one of the timeout and the completion wins.
 */
public class CancelableDelayedTask {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AtomicBoolean done = new AtomicBoolean(false);
    private final Runnable fire;

    public CancelableDelayedTask(long delay, Runnable task) {
        fire = () -> {
            if (done.compareAndSet(false, true)) {
                task.run();
            }
        };
        handler.postDelayed(fire, delay);
    }

    /** True when the load completed before the timeout; the timeout then never runs. */
    public boolean complete() {
        handler.removeCallbacks(fire);
        return done.compareAndSet(false, true);
    }

    /** True while neither the timeout nor the completion has happened. */
    public boolean isPending() {
        return !done.get();
    }

    public void cancel() {
        handler.removeCallbacks(fire);
        done.set(true);
    }
}

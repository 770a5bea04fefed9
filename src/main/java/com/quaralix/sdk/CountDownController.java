/*
 * Runs a repeating countdown on the UI thread by reposting one Runnable that subtracts a fixed
 * step and reports the remaining and total time to a listener. The running flag blocks a second
 * start while a tick is pending, stop removes that same Runnable, and release also drops the
 * Runnable and the listener.
 */
package com.quaralix.sdk;

import com.quaralix.sdk.base.utils.ThreadUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CountDownController {
    public int total = 5000;
    public int step = 100;
    public long interval = 100;
    /**
     * Field initialisers run in order, so remaining starts at the default total of 5000; configure
     * resets it.
     */
    public int remaining = total;

    public Runnable tick;
    public final AtomicBoolean running = new AtomicBoolean(false);

    public CountDownListener callback;

    // Takes one step off the remaining time, reports it and reschedules itself while time is left.
    private void tick() {
        // With the defaults (5000 total, 100 step) there are 50 ticks; the last reports 0 and is
        // not rescheduled.
        if (remaining < 0) {
            return;
        }
        remaining -= step;
        if (callback != null) {
            callback.onTick(remaining, total);
        }
        // The flag stays true only while a further tick is posted, so start works again once the
        // count reaches zero.
        running.set(false);
        if (remaining > 0) {
            long nextInterval = interval;
            running.set(true);
            ThreadUtils.runInUIThreadDelayed(tick, nextInterval);
        }

    }

    public final void start() {
        if (running.get()) {
            return;
        }
        running.set(true);
        ThreadUtils.runInUIThread(tick);
    }

    public final void stop() {
        ThreadUtils.removeFromUiThread(tick);
        running.set(false);
    }

    public final void release() {
        stop();
        tick = null;
        callback = null;
    }

    public final void configure(int totalMs, int stepMs, long tickIntervalMs, CountDownListener cb) {
        total = totalMs;
        step = stepMs;
        interval = tickIntervalMs;
        callback = cb;
        // Resetting remaining here lets the same controller be started again for a new countdown.
        remaining = totalMs;
    }

    public CountDownController() {
        // The method reference is bound once so that the Runnable posted by start and tick is the
        // same object that stop removes.
        tick = this::tick;
    }

}

package com.qualavan;

import android.os.Handler;

/**
 * Work run on a handler after a delay; it can be scheduled again from its own run.
 */
public abstract class DelayedTask implements Runnable {
    public final Handler handler;

    public DelayedTask(Handler handler) {
        this.handler = handler;
    }

    public abstract void onExecute();

    @Override
    public void run() {
        onExecute();
    }

    public DelayedTask schedule(long delayMillis) {
        handler.removeCallbacks(this);
        handler.postDelayed(this, delayMillis);
        return this;
    }
}

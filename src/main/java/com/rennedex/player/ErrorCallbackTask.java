/*
 * Reports failure by calling the listener's onError; the listener must be non-null, since it is
 * called without a check.
 */
package com.rennedex.player;

import com.rennedex.core.safe.SafeRunnable;

public class ErrorCallbackTask extends SafeRunnable {
    public final  CacheMediaPlayerHelper.CacheListener listener;

    public ErrorCallbackTask(CacheMediaPlayerHelper.CacheListener listener) {
        this.listener = listener;
    }

    @Override
    public void safeRun() {
        listener.onError();
    }
}

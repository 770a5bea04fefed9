/*
 * Runnable wrapper that logs and then invokes a listener's ensure callback. Errors from ensure,
 * including a null listener, are caught and logged instead of propagated.
 */
package com.selvavio.sa.loader;

import com.selvavio.sa.base.BaseEnsureListener;
import com.selvavio.sa.logging.SALog;

public final class MainThreadRunnable implements Runnable {

    public final BaseEnsureListener listener;

    public MainThreadRunnable(BaseEnsureListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            SALog.i("[switchMainThread] force to main thread");
            listener.ensure();
        } catch (Throwable e) {
            SALog.e(e);
        }
    }
}

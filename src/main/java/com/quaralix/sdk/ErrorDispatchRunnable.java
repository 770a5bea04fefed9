/*
 * Captures an error callback, a code and an exception so the callback's onError can be invoked
 * later by whichever thread runs this Runnable.
 */
package com.quaralix.sdk;

public final class ErrorDispatchRunnable implements Runnable {
    public final HttpHelper.ErrorCallback2 listener;
    public final int code;
    public final Exception error;

    public ErrorDispatchRunnable(
            HttpHelper.ErrorCallback2 listener, int code, Exception ex) {
        this.listener = listener;
        this.code = code;
        error = ex;
    }

    @Override
    public final void run() {
        listener.onError(this.code, this.error);
    }
}

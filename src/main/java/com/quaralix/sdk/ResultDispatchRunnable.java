/*
 * Holds a result callback and its response so onSuccess can be delivered later on whichever thread
 * runs this Runnable.
 */
package com.quaralix.sdk;

public final class ResultDispatchRunnable implements Runnable {
    public final HttpHelper.ResultCallback listener;
    public final Object value;

    public ResultDispatchRunnable(HttpHelper.ResultCallback listener, Object response) {
        this.listener = listener;
        value = response;
    }

    @Override
    public final void run() {
        listener.onSuccess(this.value);
    }
}

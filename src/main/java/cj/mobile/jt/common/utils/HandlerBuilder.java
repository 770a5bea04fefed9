package cj.mobile.jt.common.utils;

import android.os.Looper;

/** Builds the AbstractHandler of a looper and a callback. */
public final class HandlerBuilder {
    private final Looper looper;
    private final MessageCallback callback;

    public HandlerBuilder(Looper looper, MessageCallback callback) {
        this.looper = looper;
        this.callback = callback;
    }

    public AbstractHandler build() {
        return new AbstractHandler(looper, callback);
    }
}

package cj.mobile.jt.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** A handler that passes each message to its callback while the callback is valid. */
public class AbstractHandler extends Handler {
    public final MessageCallback callback;

    public AbstractHandler(Looper looper, MessageCallback callback) {
        super(looper);
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        if (callback != null && callback.isValid()) {
            callback.handleMessage(msg);
        }
    }
}

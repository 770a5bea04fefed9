package cj.mobile.jt.common.utils;

import android.os.Message;

/** What a handler built by HandlerBuilder hands its messages to, while isValid. */
public interface MessageCallback {
    void handleMessage(Message msg);

    boolean isValid();
}

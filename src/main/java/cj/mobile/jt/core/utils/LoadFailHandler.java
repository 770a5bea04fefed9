package cj.mobile.jt.core.utils;

import android.os.Message;

import cj.mobile.jt.core.interfaces.MessageHandler;

/** Failed loads (what 302) go to the dispatcher's onLoadFail. */
public final class LoadFailHandler implements MessageHandler {
    public final AdMessageDispatcher dispatcher;

    public LoadFailHandler(AdMessageDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void handle(Message msg) {
        dispatcher.onLoadFail(msg);
    }
}

package cj.mobile.jt.core.interfaces;

import android.os.Message;

/** Handles the messages of one what value. */
public interface MessageHandler {
    void handle(Message msg);
}

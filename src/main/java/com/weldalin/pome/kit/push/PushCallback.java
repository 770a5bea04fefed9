/*
 * Callbacks for a push connection: start, stop, and each message as text.
 */
package com.weldalin.pome.kit.push;

public interface PushCallback {
    void onStart();
    void onStop();
    void onMessage(String message);
}

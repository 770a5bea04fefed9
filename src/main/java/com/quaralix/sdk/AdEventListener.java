/*
 * Ad event callbacks; onPause and onButtonTextChanged default to no-ops, so implementors may skip
 * them.
 */
package com.quaralix.sdk;

public interface AdEventListener {
    void onShow();

    void onErrorCode(int code);

    void onMessage(String msg);

    void onClose();

    void onSkip();

    void onComplete();

    default void onPause() {
    }

    default void onButtonTextChanged(String text) {
    }
}

/*
 * Groups three callback contracts for ad code: one reports state and visibility changes,
 * immediately or after a delay in milliseconds, one signals start and stop actions, and one
 * reports an ad's lifecycle from load or error through click and close.
 */
package com.qualavan;

import com.qualavan.base.models.AdgainAdUnit;

public abstract class AdCallbacks {
    public interface AdStateListener {
        void onStateChangedDelayed(boolean state, long delayMillis);

        void onStateChanged(boolean state);

        void onVisibilityChangedDelayed(boolean visible, long delayMillis);

        void onVisibilityChanged(boolean visible);
    }

    public interface AdActionListener {
        void onStop();

        void onStart();
    }

    public interface AdEventListener {
        void onAdLoaded(AdgainAdUnit ad);

        void onAdError(String error);

        void onAdStatusChanged(boolean success);

        void onAdClosed();

        void onAdClicked();
    }
}

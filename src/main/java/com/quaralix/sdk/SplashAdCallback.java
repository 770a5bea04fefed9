package com.quaralix.sdk;

/**
 * 开屏广告回调
 */
public interface SplashAdCallback {
    /**
     * An interaction (shake, twist, swipe) reached its goal; args may carry its details.
     */
    void onInteraction(int interactionType, android.os.Bundle args);
}

// Stand-in for Baidu Mobads' SplashInteractionListener (vendor SDK, not served): the splash callbacks.
package com.baidu.mobads.sdk.api;

public interface SplashInteractionListener {
    void onADLoaded();

    void onAdFailed(String msg);

    void onAdPresent();

    void onAdClick();

    void onAdDismissed();

    void onAdSkip();

    void onLpClosed();

    void onAdExposed();

    void onAdCacheFailed();

    void onAdCacheSuccess();
}

/*
 * Stand-in for the BeiZi fusion ad SDK (com.beizi.fusion), which no registry serves. Ad service: it
 * is not rebuilt. A request with an ad position id loads one plain placeholder ad (a solid view)
 * once the SDK is started, and reports the callbacks that the code listens for. Only the members
 * the code calls.
 */
package com.beizi.fusion;

public interface AdListener {
    void onAdLoaded();

    void onAdFailedToLoad(int code);

    void onAdShown();

    void onAdTick(long millisLeft);

    void onAdClicked();

    void onAdClosed();
}

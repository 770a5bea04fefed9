/*
 * Routes interstitial load results to an AdSlot. onLoaded and onFail pass the slot with the ad
 * list or error to the loader. onAdReady and onAdPrepareFail report a boolean outcome through
 * AdSlot.notifyLoadResult.
 */
package com.quaralix.sdk;

import com.quaralix.sdk.core.scene.InterstitialAd;
import com.quaralix.sdk.core.scene.InterstitialLoadListener;

import java.util.List;

public final class InterstitialLoadCallback extends InterstitialLoadListener {
    public final AdSlot loader;
    public final ListLoadCallback slot;

    public InterstitialLoadCallback(AdSlot loader, ListLoadCallback slot) {
        this.loader = loader;
        this.slot = slot;
    }

    @Override
    public final void onLoaded(List<InterstitialAd> interstitialAdList) {
        loader.onLoadSuccess(slot, interstitialAdList);
    }

    @Override
    public final void onFail(int errorCode, String message) {
        loader.onLoadFail(slot, errorCode, message);
    }

    @Override
    public final void onAdReady(InterstitialAd ad) {
        AdSlot.notifyLoadResult(loader,true, 0, null);
    }

    @Override
    public final void onAdPrepareFail(InterstitialAd ad, int errorCode, String message) {
        // The failing ad is dropped; only its error code and message reach the loader.
        AdSlot.notifyLoadResult(loader,false, errorCode, message);
    }
}

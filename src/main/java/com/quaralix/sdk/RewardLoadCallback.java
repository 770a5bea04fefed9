/*
 * Reward video version of the feed and interstitial callbacks. List results and failures reach the
 * loader with the slot, and per-ad readiness reaches AdSlot.notifyLoadResult.
 */
package com.quaralix.sdk;

import com.quaralix.sdk.core.scene.RewardLoadListener;
import com.quaralix.sdk.core.scene.RewardVideoAd;

import java.util.List;

public final class RewardLoadCallback extends RewardLoadListener {
    public final AdSlot loader;
    public final ListLoadCallback slot;

    public RewardLoadCallback(AdSlot loader, ListLoadCallback slot) {
        this.loader = loader;
        this.slot = slot;
    }

    @Override
    public final void onFail(int errorCode, String message) {
        loader.onLoadFail(slot, errorCode, message);
    }

    @Override
    public final void onLoaded(List<RewardVideoAd> feedAds) {
        loader.onLoadSuccess(slot, feedAds);
    }

    @Override
    public final void onAdReady(RewardVideoAd ad) {
        // Readiness is reported as success with code 0 and no message; the ad argument is unused.
        AdSlot.notifyLoadResult(loader,true, 0, null);
    }

    @Override
    public final void onAdPrepareFail(RewardVideoAd ad, int errorCode, String message) {
        AdSlot.notifyLoadResult(loader,false, errorCode, message);
    }
}

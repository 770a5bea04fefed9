/*
 * Adapts a FeedLoadListener onto an AdSlot. List-level success or failure goes to the loader's
 * instance methods together with the slot. Per-ad ready and prepare-failure events go to the
 * static AdSlot.notifyLoadResult.
 */
package com.quaralix.sdk;

import com.quaralix.sdk.core.scene.FeedAd;
import com.quaralix.sdk.core.scene.FeedLoadListener;

import java.util.List;

public final class FeedLoadCallback extends FeedLoadListener {
    public final AdSlot loader;
    public final ListLoadCallback slot;

    public FeedLoadCallback(AdSlot loader, ListLoadCallback slot) {
        this.loader = loader;
        this.slot = slot;
    }

    @Override
    public final void onFail(int errorCode, String message) {
        loader.onLoadFail(slot, errorCode, message);
    }

    @Override
    public final void onLoaded(List<FeedAd> feedAds) {
        loader.onLoadSuccess(slot, feedAds);
    }

    @Override
    public final void onAdReady(FeedAd ad) {
        // The ready ad itself is not forwarded; success is sent as code 0 with a null message.
        AdSlot.notifyLoadResult(loader,true, 0, null);
    }

    @Override
    public final void onAdPrepareFail(FeedAd ad, int errorCode, String message) {
        AdSlot.notifyLoadResult(loader,false, errorCode, message);
    }
}

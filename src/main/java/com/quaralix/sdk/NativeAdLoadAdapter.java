package com.quaralix.sdk;

import com.quaralix.sdk.core.scene.NativeAd;
import com.quaralix.sdk.core.scene.NativeLoadListener;

import java.util.List;

/**
 * Routes one slot's native load results back to its loader, like {@link FeedLoadCallback}.
 */
public final class NativeAdLoadAdapter extends NativeLoadListener {
    public final AdSlot loader;
    public final ListLoadCallback slot;

    public NativeAdLoadAdapter(AdSlot loader, ListLoadCallback slot) {
        this.loader = loader;
        this.slot = slot;
    }

    @Override
    public final void onFail(int errorCode, String message) {
        loader.onLoadFail(slot, errorCode, message);
    }

    @Override
    public final void onLoaded(List<NativeAd> ads) {
        loader.onLoadSuccess(slot, ads);
    }

    @Override
    public final void onAdReady(NativeAd ad) {
        AdSlot.notifyLoadResult(loader, true, 0, null);
    }

    @Override
    public final void onAdPrepareFail(NativeAd ad, int errorCode, String message) {
        AdSlot.notifyLoadResult(loader, false, errorCode, message);
    }
}

package com.quaralix.sdk;

import com.quaralix.sdk.core.scene.BannerAd;
import com.quaralix.sdk.core.scene.BannerLoadListener;

import java.util.List;

/**
 * Routes one slot's banner load results back to its loader, like {@link FeedLoadCallback}.
 */
public final class BannerAdLoadAdapter extends BannerLoadListener {
    public final AdSlot loader;
    public final ListLoadCallback slot;

    public BannerAdLoadAdapter(AdSlot loader, ListLoadCallback slot) {
        this.loader = loader;
        this.slot = slot;
    }

    @Override
    public final void onFail(int errorCode, String message) {
        loader.onLoadFail(slot, errorCode, message);
    }

    @Override
    public final void onLoaded(List<BannerAd> ads) {
        loader.onLoadSuccess(slot, ads);
    }

    @Override
    public final void onAdReady(BannerAd ad) {
        AdSlot.notifyLoadResult(loader, true, 0, null);
    }

    @Override
    public final void onAdPrepareFail(BannerAd ad, int errorCode, String message) {
        AdSlot.notifyLoadResult(loader, false, errorCode, message);
    }
}

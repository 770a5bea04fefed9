package com.quaralix.sdk;

import com.quaralix.sdk.core.scene.SplashAd;
import com.quaralix.sdk.core.scene.SplashLoadListener;

import java.util.List;

/**
 * Adapts splash load events to AdSlot: ready and prepare-failure go through notifyLoadResult,
 * while load success and failure go to the owner with the list listener.
 */
public final class SplashLoadHandler extends SplashLoadListener {
    public final AdSlot owner;
    public final ListLoadCallback loadListener;

    public SplashLoadHandler(AdSlot owner, ListLoadCallback loadListener) {
        this.owner = owner;
        this.loadListener = loadListener;
    }

    public final void onReady() {
        // Success is reported with code 0 and no message.
        AdSlot.notifyLoadResult(owner, true, 0, null);
    }

    @Override
    public final void onAdReady(SplashAd ad) {
        onReady();
    }

    @Override
    public final void onFail(int code, String msg) {
        owner.onLoadFail(loadListener, code, msg);
    }

    @Override
    public final void onLoaded(List<SplashAd> ads) {
        owner.onLoadSuccess(loadListener, ads);
    }

    @Override
    public final void onAdPrepareFail(SplashAd ad, int code, String msg) {
        AdSlot.notifyLoadResult(owner, false, code, msg);
    }
}

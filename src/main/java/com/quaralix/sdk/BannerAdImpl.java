/*
 * Banner ad built on BaseAd's bidding flow. onBidPrepared creates the renderer from the preload
 * token and info, and getAdView and show then delegate to it. Bid results are forwarded to
 * BaseAd's notify methods. Before onBidPrepared, getAdView returns null and show does nothing.
 */
package com.quaralix.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.quaralix.sdk.core.scene.AdInfo;
import com.quaralix.sdk.core.scene.BannerAd;
import com.quaralix.sdk.core.scene.BannerInteractionListener;
import com.quaralix.sdk.core.scene.base.BaseInteractionListener;

public final class BannerAdImpl extends BaseAd<BannerInteractionListener, BannerAd> implements BannerAd {
    /**
     * Null until onBidPrepared runs; each call replaces it.
     */
    public AdViewFactory renderer;

    @Override
    public final void onBidPrepared(int preloadToken, AdProxyImpl preloadInfo) {
        renderer = AdvanceFactory.create(preloadToken, preloadInfo);
    }

    @Override
    public final void bidLoss(int mPrice, String lossName, int adnType) {
        notifyBidFailed(mPrice, lossName, adnType);
    }

    @Override
    public final void bidWin(String mediaType, int calculateRanks) {
        notifyBidSucceeded(mediaType, calculateRanks);
    }

    @Override
    public final void setInteractionListener(BaseInteractionListener interactionListener) {
        // A listener that is not a BannerInteractionListener fails here with ClassCastException.
        setListenerDelegate((BannerInteractionListener) interactionListener);
    }

    @Override
    public final AdInfo getAdInfo() {
        return result;
    }

    @Override
    public final int getPrice() {
        // The price is derived from the inherited request, not from the renderer.
        return AdUtils.getCodeValue(request);
    }

    @Override
    public final View getAdView(Context context, ViewGroup viewGroup) {
        if (renderer != null) {
            return renderer.createView(context, viewGroup);
        }
        return null;
    }

    @Override
    public final void show(Activity activity, ViewGroup viewGroup) {
        if (renderer != null) {
            renderer.attachView(activity, viewGroup);
        }
    }

    @Override
    public final boolean isCanShow() {
        // Returns true even before a renderer exists, when show would have no effect.
        return true;
    }

    @Override
    public final boolean isRealPrice() {
        return true;
    }

    @Override
    public final void destroy() {

    }

    @Override
    public final void pause() {

    }

    @Override
    public final void resume() {

    }
}

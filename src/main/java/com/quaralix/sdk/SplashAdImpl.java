/*
 * Adapts a splash ad to the SplashAd interface on top of BaseAd. The view factory is built only in
 * onBidPrepared, so getAdView returns null and show does nothing until that call. Bid outcomes go
 * straight to BaseAd's notifiers, and ad info and price are read from BaseAd's result and request
 * fields.
 */
package com.quaralix.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.quaralix.sdk.core.scene.AdInfo;
import com.quaralix.sdk.core.scene.SplashAd;
import com.quaralix.sdk.core.scene.SplashInteractionListener;
import com.quaralix.sdk.core.scene.base.BaseInteractionListener;

public final class SplashAdImpl extends BaseAd<SplashInteractionListener, SplashAd> implements SplashAd {
    public AdViewFactory splashView;

    @Override
    public final void onBidPrepared(int type, AdProxyImpl proxy) {
        // Each call replaces any factory made by an earlier call.
        this.splashView = AdvanceFactory.create(type, proxy);
    }

    @Override
    public final void bidWin(String dspId, int bidFloor) {
        notifyBidSucceeded(dspId, bidFloor);
    }

    @Override
    public final void bidLoss(int lossCode, String winnerDspId, int winnerBid) {
        notifyBidFailed(lossCode, winnerDspId, winnerBid);
    }

    @Override
    public final View getAdView(Context context, ViewGroup viewGroup) {
        return this.splashView != null ? this.splashView.createView(context, viewGroup) : null;
    }

    @Override
    public final void show(Activity activity, ViewGroup viewGroup) {
        if (this.splashView != null) {
            this.splashView.attachView(activity, viewGroup);
        }
    }

    @Override
    public final void setInteractionListener(BaseInteractionListener interactionListener) {
        // The cast throws ClassCastException for any listener that is not a
        // SplashInteractionListener.
        setListenerDelegate((SplashInteractionListener) interactionListener);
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

    @Override
    public final AdInfo getAdInfo() {
        return this.result;
    }

    @Override
    public final boolean isCanShow() {
        return true;
    }

    @Override
    public final boolean isRealPrice() {
        return true;
    }

    @Override
    public final int getPrice() {
        // The price is derived from the request through AdUtils, not from the bid values passed to
        // bidWin.
        return AdUtils.getCodeValue(this.request);
    }
}

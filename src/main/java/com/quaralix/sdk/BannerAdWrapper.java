/*
 * Banner facade implementing BannerAd on top of AdSlotController, forwarding display and lifecycle
 * calls to the base's cachedAd and reading price, readiness and info from base state. Calls that
 * need the cached ad do nothing or return null when there is none.
 */
package com.quaralix.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.quaralix.sdk.core.adapter.YMBannerAd;
import com.quaralix.sdk.core.scene.AdInfo;
import com.quaralix.sdk.core.scene.BannerAd;
import com.quaralix.sdk.core.scene.BannerInteractionListener;
import com.quaralix.sdk.core.scene.base.BaseInteractionListener;

public final class BannerAdWrapper extends AdSlotController<BannerInteractionListener, BannerAd, YMBannerAd> implements BannerAd {
    @Override
    public final View getAdView(Context context, ViewGroup containerView) {
        // release() runs before the cached ad is asked for a view; show follows the same order.
        release();
        if (this.cachedAd != null) {
            return this.cachedAd.getAdView(context, containerView);
        }
        return null;
    }

    @Override
    public final boolean isCanShow() {
        return checkPreShow();
    }

    @Override
    public final void show(Activity activity, ViewGroup parentView) {
        release();
        if (this.cachedAd != null) {
            this.cachedAd.show(activity, parentView);
        }
    }

    @Override
    public final void bidWin(String sourceName, int price) {
        // A bid win goes to the base's reportErrorMessage and a loss to reportError, passing
        // source name and price unchanged.
        reportErrorMessage(sourceName, price);
    }

    @Override
    public final void bidLoss(int lossCode, String sourceName, int price) {
        reportError(lossCode, sourceName, price);
    }

    @Override
    public final void destroy() {
        // The current ad is released through AdSourceParser before the cached ad is destroyed.
        AdSourceParser.releaseAd(this.currentAd);
        if (this.cachedAd != null) {
            this.cachedAd.destroy();
        }
    }

    @Override
    public final void pause() {
        if (this.cachedAd != null) {
            this.cachedAd.pause();
        }
    }

    @Override
    public final void resume() {
        if (this.cachedAd != null) {
            this.cachedAd.resume();
        }
    }

    @Override
    public final void setInteractionListener(BaseInteractionListener listener) {
        // A listener that is not a BannerInteractionListener fails this cast with
        // ClassCastException.
        setListener((BannerInteractionListener) listener);
    }

    @Override
    public final AdInfo getAdInfo() {
        return this.cacheInfo;
    }

    @Override
    public final int getPrice() {
        return getCurrentAdPrice();
    }

    @Override
    public final boolean isRealPrice() {
        return isReady();
    }
}

/*
 * Feed ad facade over AdSlotController that exposes FeedAd on top of the inherited currentAd,
 * cachedAd and adInfo state. Display calls run prepareView first and then delegate to whatever
 * cachedAd holds. Lifecycle calls go to cachedAd when it is present, and bidding outcomes go to
 * the inherited reporting methods.
 */
package com.quaralix.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.quaralix.sdk.core.adapter.YMFeedAd;
import com.quaralix.sdk.core.scene.AdInfo;
import com.quaralix.sdk.core.scene.FeedAd;
import com.quaralix.sdk.core.scene.FeedInteractionListener;
import com.quaralix.sdk.core.scene.base.BaseInteractionListener;

public final class FeedAdWrapper extends AdSlotController<FeedInteractionListener, FeedAd, YMFeedAd> implements FeedAd {

    @Override
    public final void destroy() {
        // currentAd is released through AdSourceParser and cachedAd is destroyed separately, so
        // both must be handled here.
        AdSourceParser.releaseAd(currentAd);
        if (cachedAd != null) {
            cachedAd.destroy();
        }
    }

    @Override
    public final void bidLoss(int errorCode, String message, int sourceId) {
        // A lost bid is reported through reportError with the caller's code, message and source.
        reportError(errorCode, message, sourceId);
    }

    @Override
    public final void bidWin(String token, int sourceId) {
        reportErrorMessage(token, sourceId);
    }

    @Override
    public final AdInfo getAdInfo() {
        return adInfo;
    }

    @Override
    public final int getPrice() {
        return super.getCurrentAdPrice();
    }

    @Override
    public final boolean isRealPrice() {
        return isReady();
    }

    @Override
    public final View getAdView(Context context, ViewGroup container) {
        // prepareView runs before cachedAd is read, and the local copy keeps the null check and
        // the call on the same reference. A null cachedAd yields a null view.
        prepareView();
        final YMFeedAd cachedAdTmp = cachedAd;
        return cachedAdTmp != null ? cachedAdTmp.getAdView(context, container) : null;
    }

    @Override
    public final void show(Activity activity, ViewGroup container) {
        prepareView();
        final YMFeedAd cachedAdTmp = cachedAd;
        // With no cached ad, show does nothing and reports nothing.
        if (cachedAdTmp != null) {
            cachedAdTmp.show(activity, container);
        }
    }

    @Override
    public final void setInteractionListener(BaseInteractionListener listener) {
        // Any listener that is not a FeedInteractionListener makes this cast throw.
        super.setListener((FeedInteractionListener) listener);
    }

    @Override
    public final boolean isCanShow() {
        return checkPreShow();
    }

    @Override
    public final void pause() {
        if (cachedAd != null) {
            cachedAd.pause();
        }
    }

    @Override
    public final void resume() {
        if (cachedAd != null) {
            cachedAd.resume();
        }
    }
}

package com.quaralix.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.quaralix.sdk.core.scene.AdInfo;
import com.quaralix.sdk.core.scene.FeedAd;
import com.quaralix.sdk.core.scene.FeedInteractionListener;
import com.quaralix.sdk.core.scene.base.BaseInteractionListener;

/**
 * Own feed ad: rendered by an {@link AdViewFactory} into the host's container, like
 * {@link SplashAdImpl}.
 */
public final class FeedAdImpl extends BaseAd<FeedInteractionListener, FeedAd> implements FeedAd {
    public AdViewFactory feedView;

    @Override
    public final void onBidPrepared(int type, AdProxyImpl proxy) {
        this.feedView = AdvanceFactory.create(type, proxy);
    }

    @Override
    public final void bidWin(String winnerPlatformName, int winnerPrice) {
        notifyBidSucceeded(winnerPlatformName, winnerPrice);
    }

    @Override
    public final void bidLoss(int lossCode, String winnerPlatformName, int winnerPrice) {
        notifyBidFailed(lossCode, winnerPlatformName, winnerPrice);
    }

    @Override
    public final View getAdView(Context context, ViewGroup container) {
        return this.feedView != null ? this.feedView.createView(context, container) : null;
    }

    @Override
    public final void show(Activity activity, ViewGroup container) {
        if (this.feedView != null) {
            this.feedView.attachView(activity, container);
        }
    }

    @Override
    public final void setInteractionListener(BaseInteractionListener listener) {
        setListenerDelegate((FeedInteractionListener) listener);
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
        return AdUtils.getCodeValue(this.request);
    }
}

/*
 * Implements InterstitialAd on top of AdSlotController. It forwards bidding results, price,
 * readiness and listener calls to base-class methods, and shows the cached ad as a
 * YMInterstitialAd.
 */
package com.quaralix.sdk;

import android.app.Activity;

import com.quaralix.sdk.core.adapter.YMInterstitialAd;
import com.quaralix.sdk.core.scene.AdInfo;
import com.quaralix.sdk.core.scene.InterstitialAd;
import com.quaralix.sdk.core.scene.InterstitialInteractionListener;
import com.quaralix.sdk.core.scene.base.BaseInteractionListener;
import com.quaralix.sdk.core.scene.base.CommonAd;

/**
 * 插屏广告实现类，泛型参数为
 * {@link InterstitialInteractionListener}、{@link InterstitialAd} 和 {@link YMInterstitialAd}。
 */
public final class InterstitialAdImpl
        extends AdSlotController<InterstitialInteractionListener, InterstitialAd, YMInterstitialAd>
        implements InterstitialAd {

    @Override
    public final void show(final Activity activity) {
        // release() is called first, even when no ad is cached and nothing gets shown.
        release();
        CommonAd<?> ia = cachedAd;
        if (ia != null) {
            ((YMInterstitialAd) ia).show(activity);
        }
    }

    @Override
    public final void bidWin(String adPlatform, int price) {
        // A bid win is passed to reportErrorMessage, and a loss to reportError, with the platform
        // name and price.
        reportErrorMessage(adPlatform, price);
    }

    @Override
    public final void bidLoss(int bidRank, String adPlatform, int price) {
        reportError(bidRank, adPlatform, price);
    }

    @Override
    public final boolean isCanShow() {
        return checkPreShow();
    }

    @Override
    public final AdInfo getAdInfo() {
        return cacheInfo;
    }

    /**
     * isRealPrice answers with isReady, and getPrice with getCurrentAdPrice.
     */
    @Override public final boolean isRealPrice() { return isReady(); }
    @Override public final int getPrice() { return getCurrentAdPrice(); }
    /**
     * The listener must be an InterstitialInteractionListener, or the cast fails.
     */
    @Override public final void   setInteractionListener(BaseInteractionListener listener) { setListener((InterstitialInteractionListener) listener); }
}

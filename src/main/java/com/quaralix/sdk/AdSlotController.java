package com.quaralix.sdk;

import com.quaralix.sdk.core.scene.AdInfo;
import com.quaralix.sdk.core.scene.base.CommonAd;
import com.quaralix.sdk.core.scene.base.CommonInteractionListener;

import java.lang.ref.WeakReference;

/**
 * 聚合广告包装类的基类：持有选中的候选广告（currentAd）与其背后第三方广告对象（cachedAd），
 * 并把交互回调经 {@link InteractionListenerProxy} 转给开发者
 *
 * @param <L> 交互监听类型
 * @param <A> 对外的广告类型
 * @param <M> 第三方广告源的广告类型
 */
public abstract class AdSlotController<L extends CommonInteractionListener, A extends CommonAd<?>, M extends CommonAd<?>> {
    public AdLoader adSlot;
    public AdCandidate currentAd;
    public M cachedAd;
    public AdInfo cacheInfo;
    public AdInfo adInfo;
    public final InteractionListenerProxy listenerWrapper = new InteractionListenerProxy(null);

    /**
     * Stores the chosen candidate, takes its third-party ad and builds the ad info from the request.
     */
    public final void setCurrentAd(AdCandidate candidate) {
        this.currentAd = candidate;
        this.cachedAd = candidate != null ? candidate.getAd() : null;
        AdInfo info = new AdInfo();
        info.adId = candidate != null ? candidate.getAdId() : null;
        info.sessionId = adSlot != null ? adSlot.traceId : null;
        this.cacheInfo = info;
        this.adInfo = info;
        listenerWrapper.ownerRef = new WeakReference<>(candidate);
        if (candidate != null) {
            candidate.setShowListener(listenerWrapper);
        }
    }

    public final void setListener(L listener) {
        listenerWrapper.listener = listener;
    }

    public final boolean checkPreShow() {
        return currentAd != null && currentAd.isCanShow();
    }

    public final int getCurrentAdPrice() {
        return currentAd != null ? currentAd.getPrice() : 0;
    }

    public final boolean isReady() {
        return currentAd != null && currentAd.isReady();
    }

    /**
     * Bid win: the winner is this ad, so the third-party ad hears the winning platform and price.
     */
    public final void reportErrorMessage(String winnerPlatformName, int winnerPrice) {
        if (cachedAd != null) {
            cachedAd.bidWin(winnerPlatformName, winnerPrice);
        }
    }

    /**
     * Bid loss: the candidate reports the loss with the winner's platform and price.
     */
    public final void reportError(int lossCode, String winnerPlatformName, int winnerPrice) {
        if (currentAd != null) {
            currentAd.reportLoss(null, lossCode, winnerPlatformName, winnerPrice);
        }
    }

    /**
     * Marks the candidate as shown, so the pool does not hand it out again.
     */
    public final void release() {
        if (currentAd != null) {
            currentAd.show();
        }
    }

    public final void prepareView() {
        release();
    }
}

/*
 * Implements RewardVideoAd by forwarding each call to AdSlotController members. Ad info comes from
 * cacheInfo, showing goes to the held ad, and the listener, readiness, price and bid results go to
 * the matching controller calls.
 */
package com.quaralix.sdk;

import android.app.Activity;

import com.quaralix.sdk.core.adapter.YMRewardVideoAd;
import com.quaralix.sdk.core.scene.AdInfo;
import com.quaralix.sdk.core.scene.RewardInteractionListener;
import com.quaralix.sdk.core.scene.RewardVideoAd;
import com.quaralix.sdk.core.scene.base.BaseInteractionListener;
import com.quaralix.sdk.core.scene.base.CommonAd;

public final class RewardVideoAdWrapper extends AdSlotController<RewardInteractionListener, RewardVideoAd, YMRewardVideoAd> implements RewardVideoAd {

    @Override
    public AdInfo getAdInfo() {
        return cacheInfo;
    }

    @Override
    public void show(Activity act) {
        // release() runs before cachedAd is read. The held ad is cast to YMRewardVideoAd, and
        // nothing happens when it is null.
        release();
        CommonAd ad = cachedAd;
        if (ad != null) {
            ((YMRewardVideoAd) ad).show(act);
        }
    }

    @Override
    public void setInteractionListener(BaseInteractionListener listener) {
        // A listener that is not a RewardInteractionListener fails the cast with
        // ClassCastException.
        setListener((RewardInteractionListener) listener);
    }

    @Override
    public boolean isCanShow() {
        return checkPreShow();
    }

    @Override
    public int getPrice() {
        return getCurrentAdPrice();
    }

    @Override
    public boolean isRealPrice() {
        // Whether the price is real is answered by the controller's isReady.
        return isReady();
    }

    @Override
    public void bidWin(String price, int channel) {
        reportErrorMessage(price, channel);
    }

    @Override
    public void bidLoss(int lossPrice, String msg, int channel) {
        reportError(lossPrice, msg, channel);
    }
}

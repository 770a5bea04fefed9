/*
 * Provides the reward-video ad: show opens YoAdRewardActivity, and bid results, ad info and price
 * come from BaseAd members. It reports a real price and that it can always show.
 */
package com.quaralix.sdk;

import android.app.Activity;

import com.quaralix.sdk.core.scene.AdInfo;
import com.quaralix.sdk.core.scene.RewardInteractionListener;
import com.quaralix.sdk.core.scene.RewardVideoAd;
import com.quaralix.sdk.core.scene.base.BaseInteractionListener;
import com.quaralix.sdk.core.view.YoAdRewardActivity;

/**
 * Reward-video ad that delegates loading, bidding and listener storage to BaseAd.
 */
public final class RewardVideoAdImpl extends BaseAd<RewardInteractionListener, RewardVideoAd> implements RewardVideoAd {

    @Override
    public final void show(Activity activity) {
        showAd(activity, YoAdRewardActivity.class);
    }

    @Override
    public final AdInfo getAdInfo() {
        return result;
    }

    @Override
    public final void bidWin(String label, int price) {
        notifyBidSucceeded(label, price);
    }

    @Override
    public final void bidLoss(int price, String label, int resultCode) {
        notifyBidFailed(price, label, resultCode);
    }

    @Override
    public final boolean isRealPrice() {
        return true;
    }

    @Override
    public final int getPrice() {
        // The price is derived from the request through AdUtils.getCodeValue, not from the loaded
        // ad result.
        return AdUtils.getCodeValue(request);
    }

    @Override
    public final boolean isCanShow() {
        return true;
    }

    @Override
    public final void setInteractionListener(BaseInteractionListener listener) {
        // Callers must pass a RewardInteractionListener; any other BaseInteractionListener fails
        // this cast with ClassCastException.
        setListenerDelegate((RewardInteractionListener) listener);
    }
}

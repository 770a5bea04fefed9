/*
 * Forwards reward video events from the SDK to a NativeLoader. An impression reports the ad's
 * eCPM, while clicks and errors go to the loader's notify methods. Close, skip, completion and
 * reward are passed to the loader's RewardVideoEvent along with its bidItem. Each handler catches
 * and logs any Throwable.
 */
package com.selvavio.sa.ads;

import com.selvavio.core.bean.StarsAdError;
import com.selvavio.open.api.reward.StarsRewardVideoAd;
import com.selvavio.sa.logging.SALog;

public class RewardAdListenerAdapter implements StarsRewardVideoAd.RewardAdListener {
    public final NativeLoader owner;
    /**
     * The ad this adapter was created for; the eCPM on show is read from it, not from the owner's
     * field.
     */
    public final StarsRewardVideoAd ad;

    public RewardAdListenerAdapter(NativeLoader owner, StarsRewardVideoAd ad) {
        this.owner = owner;
        this.ad = ad;
    }

    @Override
    public void onAdShow() {
        try {
            owner.reportEcpm((float) ad.getECPM());
        } catch (Throwable t) {
            SALog.e(t);
        }
    }

    @Override
    public void onAdClick() {
        try {
            owner.notifyClick();
        } catch (Throwable t) {
            SALog.e(t);
        }
    }

    @Override
    public void onAdClose() {
        try {
            // Close, skip, completion and reward events are each dropped when the owner has no
            // callback.
            if (null != owner.callback) {
                owner.callback.onClosed(owner.bidItem);
            }
        } catch (Throwable t) {
            SALog.e(t);
        }
    }

    @Override
    public void onAdSkip() {
        try {
            if (null != owner.callback) {

                owner.callback.onVideoSkipped(owner.bidItem);
            }
        } catch (Throwable t) {
            SALog.e(t);
        }
    }

    @Override
    public void onVideoComplete() {
        try {
            if (null != owner.callback) {

                owner.callback.onVideoComplete(owner.bidItem);
            }
        } catch (Throwable t) {
            SALog.e(t);
        }
    }

    @Override
    public void onRewardArrived(boolean reward) {
        try {
            if (null != owner.callback) {
                // A reward arrival with reward false is dropped, so only true reaches onAdReward.
                if (reward) {

                    owner.callback.onAdReward(owner.bidItem);
                }
            }
        } catch (Throwable t) {
            SALog.e(t);
        }
    }

    @Override
    public void onVideoError(StarsAdError starsAdError) {
        try {
            // A playback error is parsed from its code and message and sent down the owner's error
            // path.
            owner.notifyError(StarsAdError.parseErr(starsAdError.getCode()
                    , starsAdError.getMsg()));
        } catch (Throwable t) {
            SALog.e(t);
        }
    }
}

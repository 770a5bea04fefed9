/*
 * Loads a Calrizo reward ad for the mediation reward loader and forwards its lifecycle to the
 * loader's call* notifications. load builds the RewardAd and its listener on the UI thread through
 * ThreadUtils. The onAdReceive callback then stores the RewardAdInfo that isReadyCondition,
 * showAd, receiveBidResult and onDestroy all read, so those have no ad to act on until a load
 * succeeds. A load success under client bidding carries the Calrizo bid price, and a lost bid
 * sends a loss notice back with the winning price. onDestroy releases both the RewardAd and the
 * stored info and clears both fields.
 */
package com.calrizo.ad.sdk.mediation.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;
import com.calrizo.ad.RewardAd;
import com.calrizo.ad.bean.RewardAdInfo;
import com.calrizo.ad.error.CalrizoError;
import com.calrizo.ad.listener.RewardAdListener;
import com.calrizo.ad.sdk.mediation.utils.ThreadUtils;

import java.util.Map;

/**
 * Bridges a Calrizo RewardAd into the mediation reward loader, turning Calrizo listener callbacks
 * into the loader's call* notifications.
 */
public class CustomerRewardAdapter extends MediationCustomRewardVideoLoader {

    /**
     * Replaced on every load call; released and cleared in onDestroy.
     */
    private RewardAd rewardAd;
    /**
     * Set only from onAdReceive; null until the first successful load and again after onDestroy.
     */
    private RewardAdInfo rewardAdInfo;

    /**
     * Bidding type 1 is treated as client bidding; only then is the Calrizo bid price passed on
     * with load success.
     */
    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    /**
     * Expiry comes from the Calrizo info's overtime flag; a null info means not ready rather than
     * expired.
     */
    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        if (rewardAdInfo != null && !rewardAdInfo.isOvertime()) {
            return MediationConstant.AdIsReadyStatus.AD_IS_READY;
        }
        if (rewardAdInfo != null && rewardAdInfo.isOvertime()) {
            return MediationConstant.AdIsReadyStatus.AD_IS_EXPIRED;
        }
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    @Override
    public void load(final Context context, AdSlot adSlot, final MediationCustomServiceConfig serviceConfig) {
        // The RewardAd is created and its listener set inside the posted runnable, so load returns
        // before either exists, and rewardAd can still be null when onDestroy runs.
        ThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                rewardAd = new RewardAd(context);
                rewardAd.setListener(new RewardAdListener() {
                    @Override
                    public void onAdClick(RewardAdInfo rewardAdInfo) {
                        callRewardVideoAdClick();
                    }

                    @Override
                    public void onAdClose(RewardAdInfo rewardAdInfo) {
                        callRewardVideoAdClosed();
                    }

                    @Override
                    public void onAdExpose(RewardAdInfo rewardAdInfo) {
                        callRewardVideoAdShow();
                    }

                    @Override
                    public void onAdReceive(RewardAdInfo rewardAdInfo) {
                        // Stored before success is reported, so a mediation call made in response
                        // to callLoadSuccess already finds the info and sees the ad as ready.
                        CustomerRewardAdapter.this.rewardAdInfo = rewardAdInfo;
                        // The price is passed only when the bidding type is 1 and the info is
                        // non-null; otherwise the success carries no price.
                        if(isClientBidding() && rewardAdInfo != null) {
                            callLoadSuccess(rewardAdInfo.getBidPrice());
                        } else {
                            callLoadSuccess();
                        }
                    }

                    @Override
                    public void onAdFailed(CalrizoError error) {
                        // The Calrizo error code and message are passed on unchanged as the load
                        // failure.
                        callLoadFail(error.getCode(), error.getError());
                    }


                    @Override
                    public void onAdReward(RewardAdInfo rewardAdInfo) {
                        // The reward is always reported as verified with amount 0 and no name or
                        // custom data, whatever the Calrizo info holds.
                        callRewardVideoRewardVerify(new MediationRewardItem() {
                            @Override
                            public float getAmount() {
                                return 0;
                            }

                            @Override
                            public String getRewardName() {
                                return null;
                            }

                            @Override
                            public Map<String, Object> getCustomData() {
                                return null;
                            }

                            @Override
                            public boolean rewardVerify() {
                                return true;
                            }
                        });

                    }

                    @Override
                    public void onVideoCompleted(RewardAdInfo rewardAdInfo) {
                        callRewardVideoComplete();
                    }

                    @Override
                    public void onVideoError(RewardAdInfo rewardAdInfo, String adspot) {
                        // The adspot argument is dropped, so the error notification carries no
                        // detail.
                        callRewardVideoError();
                    }

                    // Skips are not reported to the mediation layer.
                    @Override
                    public void onVideoSkip(RewardAdInfo rewardAdInfo) {

                    }
                });
                // Without a service config there is no slot id, so nothing loads and neither a
                // success nor a failure callback fires.
                if(serviceConfig != null) {
                    rewardAd.loadAd(serviceConfig.getADNNetworkSlotId());
                }
            }
        });



    }

    @Override
    public void onDestroy() {
        // super.onDestroy runs first; then the Calrizo objects are released and set to null, so
        // later showAd or receiveBidResult calls find no ad.
        super.onDestroy();
        if(rewardAd != null) {
            rewardAd.release();
            rewardAd = null;
        }
        if(rewardAdInfo != null) {
            rewardAdInfo.release();
            rewardAdInfo = null;
        }
    }

    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
        Log.i("CalrizoLog", "receiveBidResult   win = " + win + "  winnerPrice = " + winnerPrice + "  loseReason = " + loseReason + "  " + Thread.currentThread().toString());
        // Only losses are reported back to Calrizo; a win sends nothing.
        if(!win) {
            if(rewardAdInfo != null) {
                // Lose reason 1 is forwarded as 1, every other reason as 0
                if(loseReason == 1) {
                    // The int cast truncates the winning price toward zero; for example, 15.9 is
                    // sent as 15.
                    rewardAdInfo.sendLossNotice((int) winnerPrice, 1);
                } else {
                    rewardAdInfo.sendLossNotice((int) winnerPrice, 0);
                }
            }
        }
    }


    @Override
    public void showAd(Activity activity) {
        Log.i("CalrizoLog", "showAd " + Thread.currentThread().toString());
        // When no ad is loaded, or the activity is null or finishing, showing is skipped and no
        // callback is sent.
        if(rewardAdInfo != null && activity != null && !activity.isFinishing()) {
            rewardAdInfo.showRewardAd(activity);
        }
    }
}

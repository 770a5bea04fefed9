/*
 * Settles a reward video load for FwAd.loadRewardVideoAd. Both callbacks give way once FwAd's
 * shared finished flag is set, by the timer or an earlier result. A loaded ad is stored in
 * rewardVideoAd, checked against the bidding floor, discounted by lossRate, wired to a
 * RewardInteractionListener and read for metadata. The fill report and onSuccess follow with the
 * same price.
 */
package cj.mobile.ad2;

import android.content.Context;

import cj.mobile.listener.CJRewardListener;

import cj.mobile.common.AdCallback;
import cj.mobile.common.AdLogger;
import cj.mobile.common.AdReporter;

import com.ptg.adsdk.lib.interf.PtgRewardVideoAd;
import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.provider.PtgAdNative;

public class RewardLoadListener implements PtgAdNative.RewardVideoAdListener {
    public final FwAd outer;
    public final String slotId;
    public final String traceId;
    public final AdCallback callback;
    public final Context context;
    public final String sceneId;
    public final CJRewardListener listener;

    public RewardLoadListener(FwAd outer, String slotId, String traceId, AdCallback adCallback, Context context, String sceneId, CJRewardListener listener) {
        this.outer = outer;
        this.slotId = slotId;
        this.traceId = traceId;
        this.callback = adCallback;
        this.context = context;
        this.sceneId = sceneId;
        this.listener = listener;
    }

    @Override
    public void onError(AdError adError) {
        if (outer.finished) {
            return;
        }
        outer.finished = true;
        // Load errors leave 1005 for notifyBidLoss.
        outer.lossCode = "1005";
        AdReporter.reportError("fw", slotId, traceId, adError.getErrorCode());
        if (callback != null) {
            callback.onError("fw", slotId);
        }
        AdLogger.log(outer.adType, "fw-" + slotId + "-" + adError.getErrorCode() + "-" + adError.getMessage());
    }

    @Override
    public void onRewardVideoAdLoad(PtgRewardVideoAd ptgRewardVideoAd) {
        if (outer.finished) {
            return;
        }
        outer.finished = true;
        // A null ad is treated as a failed load but leaves lossCode untouched.
        if (ptgRewardVideoAd == null) {
            AdReporter.reportError("fw", slotId, traceId, "ad=null");
            AdLogger.log(outer.adType, "fw-" + slotId + "-ad=null");
            if (callback != null) {
                callback.onError("fw", slotId);
            }
            return;
        }

        // Stored before the floor check, so showRewardVideoAd can still play an ad rejected below.
        outer.rewardVideoAd = ptgRewardVideoAd;
        if (outer.bidding) {
            // With bidding on, an ecpm of 150 under a floor of 200 ends here; 200 or above passes
            // and becomes bidPrice.
            if (ptgRewardVideoAd.getEcpm() < outer.bidPrice) {
                AdReporter.reportError("fw", slotId, traceId, "bidding-eCpm<后台设定");
                AdLogger.log(outer.adType, "fw-" + slotId + "-bidding-eCpm<后台设定");
                if (callback != null) {
                    callback.onError("fw", slotId);
                }
                return;
            } else {
                outer.lossCode = "1001";
                try {
                    outer.bidPrice = ((int) ptgRewardVideoAd.getEcpm());
                } catch (Exception e) {
                    outer.bidPrice = 0;
                }
            }
        }

        // Only ads that pass the floor check get the interaction listener, so a rejected one
        // reports no show, click or reward.
        ptgRewardVideoAd.setRewardAdInteractionListener(new RewardInteractionListener(this));
        // Example: 200 with lossRate 0 stays 200; with 5000 it halves to 100.
        outer.bidPrice = ((int) (outer.bidPrice * ((10000 - outer.lossRate) / 10000.0)));
        if (outer.rewardVideoAd.getAdvertData() != null) {
            if (outer.rewardVideoAd.getAdvertData().getImageList() != null && outer.rewardVideoAd.getAdvertData().getImageList().size() > 0) {
                outer.imageUrl = outer.rewardVideoAd.getAdvertData().getImageList().get(0).getImageUrl();
                outer.title = outer.rewardVideoAd.getAdvertData().getTitle();
                outer.desc = outer.rewardVideoAd.getAdvertData().getDesc();
                outer.adId = outer.rewardVideoAd.getAdvertData().getAid() + "";
            }
        }
        AdReporter.reportFill("fw", outer.bidPrice, outer.lossRate, slotId, traceId, outer.imageUrl, outer.adId);
        if (callback != null) {
            callback.onSuccess("fw", slotId, outer.bidPrice);
        }
    }
}

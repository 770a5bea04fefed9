/*
 * Takes the PTG interstitial load result for FwAd.loadInterstitialAd and settles that load. Both
 * callbacks first check FwAd's shared finished flag, which the three-second timer also sets, so
 * only the first outcome reaches the AdCallback. A loaded ad is stored, then passed through the
 * bidding floor check and the lossRate discount. It gets an InterstitialInteractionListener for
 * show and click events, and its metadata is copied into FwAd before the fill is reported.
 */
package cj.mobile.ad2;

import android.content.Context;

import cj.mobile.listener.CJInterstitialListener;

import cj.mobile.common.AdCallback;
import cj.mobile.common.AdLogger;
import cj.mobile.common.AdReporter;

import com.ptg.adsdk.lib.interf.PtgInteractionAd;
import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.provider.PtgAdNative;

public class InterstitialLoadListener implements PtgAdNative.InteractionExpressAdListener {
    public final FwAd outer;
    public final String slotId;
    public final String traceId;
    public final AdCallback callback;
    public final Context context;
    public final String sceneId;
    public final CJInterstitialListener listener;

    public InterstitialLoadListener(FwAd outer, String slotId, String traceId, AdCallback adCallback, Context context, String sceneId, CJInterstitialListener listener) {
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
        // Load errors leave 1005 for notifyBidLoss to send.
        outer.lossCode = "1005";
        AdReporter.reportError("fw", slotId, traceId, adError.getErrorCode());
        if (callback != null) {
            callback.onError("fw", slotId);
        }
        AdLogger.log(outer.adType, "fw-" + slotId + "-" + adError.getErrorCode() + "-" + adError.getMessage());
    }

    @Override
    public void onInteractionAdLoad(PtgInteractionAd ptgInteractionAd) {
        if (outer.finished) {
            return;
        }
        outer.finished = true;
        // A null ad counts as an error but leaves lossCode as it was.
        if (ptgInteractionAd == null) {
            AdReporter.reportError("fw", slotId, traceId, "ad=null");
            AdLogger.log(outer.adType, "fw-" + slotId + "-ad=null");
            if (callback != null) {
                callback.onError("fw", slotId);
            }
            return;
        }

        // Stored before the floor check, so an ad rejected below can still be shown with
        // showInteractionAd and told of a bid result.
        outer.interactionAd = ptgInteractionAd;
        if (outer.bidding) {
            // An ecpm of 90 against a floor of 100 rejects the ad; 100 or more passes, and the
            // truncated ecpm replaces the floor.
            if (ptgInteractionAd.getEcpm() < outer.bidPrice) {
                AdReporter.reportError("fw", slotId, traceId, "bidding-eCpm<后台设定");
                AdLogger.log(outer.adType, "fw-" + slotId + "-bidding-eCpm<后台设定");
                if (callback != null) {
                    callback.onError("fw", slotId);
                }
                return;
            } else {
                outer.lossCode = "1001";
                try {
                    outer.bidPrice = ((int) ptgInteractionAd.getEcpm());
                } catch (Exception e) {
                    outer.bidPrice = 0;
                }
            }
        }

        // Attached only to ads that pass the floor check, so a rejected ad reports no show or
        // click.
        outer.interactionAd.setAdInteractionListener(new InterstitialInteractionListener(this));
        // Example: 250 with lossRate 400 gives 250 × 0.96 = 240.
        outer.bidPrice = ((int) (outer.bidPrice * ((10000 - outer.lossRate) / 10000.0)));
        if (outer.interactionAd.getAdvertData() != null) {
            // Metadata refreshes only when there is an image; otherwise fields from an earlier
            // load remain.
            if (outer.interactionAd.getAdvertData().getImageList() != null && outer.interactionAd.getAdvertData().getImageList().size() > 0) {
                outer.imageUrl = outer.interactionAd.getAdvertData().getImageList().get(0).getImageUrl();
                outer.title = outer.interactionAd.getAdvertData().getTitle();
                outer.desc = outer.interactionAd.getAdvertData().getDesc();
                outer.adId = outer.interactionAd.getAdvertData().getAid() + "";
            }
        }

        AdReporter.reportFill("fw", outer.bidPrice, outer.lossRate, slotId, traceId, outer.imageUrl, outer.adId);
        if (callback != null) {
            callback.onSuccess("fw", slotId, outer.bidPrice);
        }
    }
}

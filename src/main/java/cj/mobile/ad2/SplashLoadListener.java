/*
 * Settles a splash load for FwAd.loadSplashAd from the SDK's load, error and timeout callbacks.
 * Each one checks FwAd's shared finished flag first, so of the SDK's timeout, FwAd's three-second
 * timer and the load result, only the first reaches the AdCallback. A loaded splash is stored and
 * floor-checked when bidding, then discounted by lossRate. Its metadata is copied before the fill
 * report, the interaction listener and onSuccess, in that order.
 */
package cj.mobile.ad2;

import android.content.Context;

import cj.mobile.listener.CJSplashListener;

import cj.mobile.common.AdCallback;
import cj.mobile.common.AdLogger;
import cj.mobile.common.AdReporter;

import com.ptg.adsdk.lib.interf.PtgSplashAd;
import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.provider.PtgAdNative;

public class SplashLoadListener implements PtgAdNative.SplashAdListener {
    public final FwAd outer;
    public final String slotId;
    public final String traceId;
    public final AdCallback callback;
    public final Context context;
    public final String sceneId;
    public final CJSplashListener listener;

    public SplashLoadListener(FwAd outer, String slotId, String traceId, AdCallback adCallback, Context context, String sceneId, CJSplashListener listener) {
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
        // Splash load errors use 1004, while the other ad types use 1005.
        outer.lossCode = "1004";
        AdReporter.reportError("fw", slotId, traceId, adError.getErrorCode());
        if (callback != null) {
            callback.onError("fw", slotId);
        }
        AdLogger.log(outer.adType, "fw-" + slotId + "-" + adError.getErrorCode() + "-" + adError.getMessage());
    }

    @Override
    public void onSplashAdLoad(PtgSplashAd ptgSplashAd) {
        if (outer.finished) {
            return;
        }
        outer.finished = true;
        // A null splash is treated as a failed load and leaves lossCode as it was.
        if (ptgSplashAd == null) {
            AdReporter.reportError("fw", slotId, traceId, "ad=null");
            AdLogger.log(outer.adType, "fw-" + slotId + "-ad=null");
            if (callback != null) {
                callback.onError("fw", slotId);
            }
            return;
        }

        // Stored before the floor check, so a rejected splash can still be shown or destroyed.
        outer.splashAd = ptgSplashAd;
        if (outer.bidding) {
            // An ecpm of 350 under a floor of 400 ends the load here; 400 or more passes and
            // becomes bidPrice.
            if (ptgSplashAd.getEcpm() < outer.bidPrice) {
                AdReporter.reportError("fw", slotId, traceId, "bidding-eCpm<后台设定");
                AdLogger.log(outer.adType, "fw-" + slotId + "-bidding-eCpm<后台设定");
                if (callback != null) {
                    callback.onError("fw", slotId);
                }
                return;
            } else {
                outer.lossCode = "1001";
                try {
                    outer.bidPrice = ((int) ptgSplashAd.getEcpm());
                } catch (Exception e) {
                    outer.bidPrice = 0;
                }
            }
        }
        // Example: 400 with lossRate 100 gives 400 × 0.99 = 396.
        outer.bidPrice = ((int) (outer.bidPrice * ((10000 - outer.lossRate) / 10000.0)));
        // Unlike the other types, title, desc and adId are copied whenever advert data exists, and
        // adId comes from getMaterialId rather than getAid.
        if (outer.splashAd.getAdvertData() != null) {
            if (outer.splashAd.getAdvertData().getImageList() != null && outer.splashAd.getAdvertData().getImageList().size() > 0) {
                outer.imageUrl = outer.splashAd.getAdvertData().getImageList().get(0).getImageUrl();
            }
            outer.title = outer.splashAd.getAdvertData().getTitle();
            outer.desc = outer.splashAd.getAdvertData().getDesc();
            outer.adId = outer.splashAd.getAdvertData().getMaterialId();
        }

        AdReporter.reportFill("fw", outer.bidPrice, outer.lossRate, slotId, traceId, outer.imageUrl, outer.adId);
        // Attached after the fill report and before onSuccess, and only for a splash that passed
        // the floor.
        outer.splashAd.setSplashInteractionListener(new SplashInteractionListener(this));
        if (callback != null) {
            callback.onSuccess("fw", slotId, outer.bidPrice);
        }
    }

    @Override
    public void onTimeout() {
        if (outer.finished) {
            return;
        }
        outer.finished = true;
        // Same code as the handler timeout in FwAd.
        outer.lossCode = "1003";
        // Reported as ad-timeOut, which keeps it apart from the handler's timeOut in the error
        // reports.
        AdReporter.reportError("fw", slotId, traceId, "ad-timeOut");
        if (callback != null) {
            callback.onError("fw", slotId);
        }
        AdLogger.log(outer.adType, "fw-" + slotId + "-ad-timeOut");
    }
}

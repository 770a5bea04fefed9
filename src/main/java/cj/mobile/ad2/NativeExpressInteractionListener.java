/*
 * Settles a template ad load once it has rendered, and forwards its interaction events.
 * onRenderSuccess and onRenderFail check the finished flag shared with FwAd's timer, so a render
 * after the timeout is dropped. On success the ad faces the bidding floor, the price gets the
 * lossRate discount, and the view is saved as expressView. Metadata is read from
 * FwAd.nativeExpressAd, which NativeExpressLoadListener set to this same ad. Click, show and close
 * hand expressView to the app listener and report with FwAd's current bidPrice.
 */
package cj.mobile.ad2;

import android.view.View;

import cj.mobile.common.AdLogger;
import cj.mobile.common.AdReporter;

import com.ptg.adsdk.lib.interf.PtgNativeExpressAd;
import com.ptg.adsdk.lib.model.AdError;

public class NativeExpressInteractionListener implements PtgNativeExpressAd.AdInteractionListener {
    public final FwAd.NativeExpressLoadListener outer;
    public final PtgNativeExpressAd ad;

    public NativeExpressInteractionListener(FwAd.NativeExpressLoadListener nativeExpressLoadListener, PtgNativeExpressAd ad) {
        this.outer = nativeExpressLoadListener;
        this.ad = ad;
    }

    @Override
    public void onAdClicked() {
        AdReporter.reportClick(outer.context, outer.sceneId, "fw", outer.slotId, outer.outer.bidPrice, outer.outer.lossRate, outer.outer.extraKey, outer.traceId);
        if (outer.listener != null) {
            // Passes FwAd's expressView, which render success sets; before that it may be null or
            // a view from an earlier load.
            outer.listener.onClick(outer.outer.expressView);
        }

    }

    @Override
    public void onAdDismiss() {
        if (outer.listener != null) {
            outer.listener.onClose(outer.outer.expressView);
        }
    }

    @Override
    public void onAdShow() {
        AdReporter.reportShow(outer.context, outer.sceneId, "fw", outer.slotId, outer.outer.bidPrice, outer.outer.lossRate, outer.outer.extraKey, outer.traceId, "", outer.outer.imageUrl, outer.outer.adId);
        if (outer.listener != null) {
            outer.listener.onShow(outer.outer.expressView);
        }
    }

    @Override
    public void onRenderSuccess(View view) {
        if (outer.outer.finished) {
            return;
        }
        outer.outer.finished = true;
        if (ad == null) {
            AdReporter.reportError("fw", outer.slotId, outer.traceId, "ad=null");
            AdLogger.log(outer.outer.adType, "fw-" + outer.slotId + "-ad=null");
            if (outer.callback != null) {
                outer.callback.onError("fw", outer.slotId);
            }
            return;
        }
        if (outer.outer.bidding) {
            // Rejected when the ecpm is under the floor held in bidPrice; lossCode then keeps its
            // previous value.
            if (ad.getEcpm() < outer.outer.bidPrice) {
                AdReporter.reportError("fw", outer.slotId, outer.traceId, "bidding-eCpm<后台设定");
                AdLogger.log(outer.outer.adType, "fw-" + outer.slotId + "-bidding-eCpm<后台设定");
                if (outer.callback != null) {
                    outer.callback.onError("fw", outer.slotId);
                }
                return;
            } else {
                outer.outer.lossCode = "1001";
                try {
                    outer.outer.bidPrice = ((int) ad.getEcpm());
                } catch (Exception e) {
                    outer.outer.bidPrice = 0;
                }
            }
        }

        // Saved only after the floor check, so a rejected ad leaves expressView unchanged.
        outer.outer.expressView = view;
        // Example: 1000 with lossRate 1500 gives 1000 × 0.85 = 850.
        outer.outer.bidPrice = ((int) (outer.outer.bidPrice * ((10000 - outer.outer.lossRate) / 10000.0)));
        // Reads FwAd.nativeExpressAd rather than ad; both are the same object unless another
        // template load replaced it first.
        if (outer.outer.nativeExpressAd.getAdvertData() != null) {
            if (outer.outer.nativeExpressAd.getAdvertData().getImageList() != null && outer.outer.nativeExpressAd.getAdvertData().getImageList().size() > 0) {
                outer.outer.imageUrl = outer.outer.nativeExpressAd.getAdvertData().getImageList().get(0).getImageUrl();
                outer.outer.title = outer.outer.nativeExpressAd.getAdvertData().getTitle();
                outer.outer.desc = outer.outer.nativeExpressAd.getAdvertData().getDesc();
                outer.outer.adId = outer.outer.nativeExpressAd.getAdvertData().getAid() + "";
            }
        }
        AdReporter.reportFill("fw", outer.outer.bidPrice, outer.outer.lossRate, outer.slotId, outer.traceId, outer.outer.imageUrl, outer.outer.adId);
        if (outer.callback != null) {
            outer.callback.onSuccess("fw", outer.slotId, outer.outer.bidPrice);
        }
    }

    @Override
    public void onRenderFail(AdError adError) {
        if (outer.outer.finished) {
            return;
        }
        outer.outer.finished = true;
        // A render failure is counted like a load error, with code 1005.
        outer.outer.lossCode = "1005";
        AdReporter.reportError("fw", outer.slotId, outer.traceId, adError.getErrorCode());
        if (outer.callback != null) {
            outer.callback.onError("fw", outer.slotId);
        }
        AdLogger.log(outer.outer.adType, "fw-" + outer.slotId + "-" + adError.getErrorCode() + "-" + adError.getMessage());
    }
}

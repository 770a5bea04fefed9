/*
 * Turns the PTG banner template's render and interaction events into fill, error, show and click
 * reports plus CJBannerListener calls. The banner counts as loaded only once it renders.
 * onRenderSuccess and onRenderFail race FwAd's timeout handler through the shared finished flag,
 * and whichever finds it false first settles the AdCallback. On success, the bidding floor check,
 * the lossRate discount and the stored bannerView all land on the FwAd reached through
 * outer.outer. Later show and click reports therefore carry the discounted bidPrice.
 */
package cj.mobile.ad2;

import android.view.View;

import cj.mobile.common.AdLogger;
import cj.mobile.common.AdReporter;

import com.ptg.adsdk.lib.interf.PtgNativeExpressAd;
import com.ptg.adsdk.lib.model.AdError;

public class BannerInteractionListener implements PtgNativeExpressAd.AdInteractionListener {
    /**
     * Load listener that holds the slot, trace, scene, context and both callbacks; its own outer
     * field is the FwAd whose state is read and written here.
     */
    public final BannerLoadListener outer;
    public final PtgNativeExpressAd ad;

    public BannerInteractionListener(BannerLoadListener nativeExpressLoadListener, PtgNativeExpressAd ad) {
        this.outer = nativeExpressLoadListener;
        this.ad = ad;
    }

    @Override
    public void onAdClicked() {
        AdReporter.reportClick(outer.context, outer.sceneId, "fw", outer.slotId, outer.outer.bidPrice, outer.outer.lossRate, outer.outer.extraKey, outer.traceId);
        if (outer.listener != null) {
            outer.listener.onClick();
        }

    }

    @Override
    public void onAdDismiss() {
        if (outer.listener != null) {
            outer.listener.onClose();
        }
    }

    @Override
    public void onAdShow() {
        AdReporter.reportShow(outer.context, outer.sceneId, "fw", outer.slotId, outer.outer.bidPrice, outer.outer.lossRate, outer.outer.extraKey, outer.traceId, "", outer.outer.imageUrl, outer.outer.adId);
        if (outer.listener != null) {
            outer.listener.onShow();
        }
    }

    @Override
    public void onRenderSuccess(View view) {
        // A timeout or an earlier render result has already settled this load, so a late render is
        // ignored.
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
            // With bidding on, bidPrice still holds the floor set through setBidPrice. An ecpm of
            // 280 against a floor of 300 ends the load as an error, leaves bidPrice untouched and
            // leaves lossCode at its previous value.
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
                    // The cast truncates, so an ecpm of 512.9 becomes 512; if getEcpm throws, the
                    // price falls to 0.
                    outer.outer.bidPrice = ((int) ad.getEcpm());
                } catch (Exception e) {
                    outer.outer.bidPrice = 0;
                }
            }
        }

        outer.outer.bannerView = view;
        // Cuts the price by lossRate in ten-thousandths: 512 with lossRate 500 gives 512 × 0.95 =
        // 486.4, stored as 486.
        outer.outer.bidPrice = ((int) (outer.outer.bidPrice * ((10000 - outer.outer.lossRate) / 10000.0)));
        if (outer.outer.bannerAd.getAdvertData() != null) {
            // Metadata is copied only when there is at least one image; otherwise imageUrl, title,
            // desc and adId keep whatever an earlier load left.
            if (outer.outer.bannerAd.getAdvertData().getImageList() != null && outer.outer.bannerAd.getAdvertData().getImageList().size() > 0) {
                outer.outer.imageUrl = outer.outer.bannerAd.getAdvertData().getImageList().get(0).getImageUrl();
                outer.outer.title = outer.outer.bannerAd.getAdvertData().getTitle();
                outer.outer.desc = outer.outer.bannerAd.getAdvertData().getDesc();
                outer.outer.adId = outer.outer.bannerAd.getAdvertData().getAid() + "";
            }
        }
        // The fill report goes out before onSuccess, and both carry the discounted price.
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
        // A render failure counts as a load error and leaves code 1005 for notifyBidLoss.
        outer.outer.lossCode = "1005";
        AdReporter.reportError("fw", outer.slotId, outer.traceId, adError.getErrorCode());
        if (outer.callback != null) {
            outer.callback.onError("fw", outer.slotId);
        }
        AdLogger.log(outer.outer.adType, "fw-" + outer.slotId + "-" + adError.getErrorCode() + "-" + adError.getMessage());
    }
}

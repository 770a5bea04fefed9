package cj.mobile.ad2;

import cj.mobile.common.AdReporter;

import com.ptg.adsdk.lib.interf.PtgInteractionAd;

/** Forwards a PTG interstitial's show, click and close to the host listener, reporting shows and clicks. */
public class InterstitialInteractionListener implements PtgInteractionAd.AdInteractionListener {
    public final InterstitialLoadListener outer;

    public InterstitialInteractionListener(InterstitialLoadListener outer) {
        this.outer = outer;
    }

    @Override
    public void onAdShow() {
        AdReporter.reportShow(outer.context, outer.sceneId, "fw", outer.slotId, outer.outer.bidPrice, outer.outer.lossRate, outer.outer.extraKey, outer.traceId, "", outer.outer.imageUrl, outer.outer.adId);
        if (outer.listener != null) {
            outer.listener.onShow();
        }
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
}

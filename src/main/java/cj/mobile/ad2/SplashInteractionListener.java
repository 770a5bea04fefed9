/*
 * Relays splash interaction events to CJSplashListener, reporting show and click with FwAd's
 * discounted bidPrice. Skip, time-over and render error all end in onClose; onDismiss and
 * onRenderSuccess are ignored.
 */
package cj.mobile.ad2;

import cj.mobile.common.AdReporter;

import com.ptg.adsdk.lib.interf.PtgSplashAd;
import com.ptg.adsdk.lib.model.AdError;

public class SplashInteractionListener implements PtgSplashAd.AdInteractionListener {
    public final SplashLoadListener outer;

    public SplashInteractionListener(SplashLoadListener splashLoadListener) {
        this.outer = splashLoadListener;
    }

    @Override
    public void onAdClicked() {
        AdReporter.reportClick(outer.context, outer.sceneId, "fw", outer.slotId, outer.outer.bidPrice, outer.outer.lossRate, outer.outer.extraKey, outer.traceId);
        if (outer.listener != null) {
            outer.listener.onClick();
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
    public void onAdSkip() {
        if (outer.listener != null) {
            outer.listener.onClose();
        }
    }

    @Override
    public void onAdTimeOver() {
        if (outer.listener != null) {
            outer.listener.onClose();
        }
    }

    @Override
    public void onDismiss(int type) {

    }

    @Override
    public void onRenderSuccess() {

    }

    /**
     * A render error closes the splash rather than reporting an error, since the load was already
     * settled as filled.
     */
    @Override
    public void onRenderError(AdError adError) {
        if (outer.listener != null) {
            outer.listener.onClose();
        }
    }
}

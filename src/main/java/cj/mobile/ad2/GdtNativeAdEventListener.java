package cj.mobile.ad2;

import cj.mobile.common.AdReporter;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.comm.util.AdError;

/** The native splash's exposure and clicks: reported, then passed to the splash listener. */
public class GdtNativeAdEventListener implements NativeADEventListener {
    private final GdtNativeAdListener outer;

    public GdtNativeAdEventListener(GdtNativeAdListener outer) {
        this.outer = outer;
    }

    @Override
    public void onADExposed() {
        AdReporter.reportShow(outer.context, outer.cjPosId, "gdt", outer.posId, GdtAdLoader.getBidPrice(outer.loader), GdtAdLoader.getDiscountRate(outer.loader), outer.loader.appId, outer.requestId, "", "", "");
        if (outer.splashListener != null) {
            outer.splashListener.onShow();
        }
    }

    @Override
    public void onADClicked() {
        AdReporter.reportClick(outer.context, outer.cjPosId, "gdt", outer.posId, GdtAdLoader.getBidPrice(outer.loader), GdtAdLoader.getDiscountRate(outer.loader), outer.loader.appId, outer.requestId);
        if (outer.splashListener != null) {
            outer.splashListener.onClick();
        }
    }

    @Override
    public void onADError(AdError adError) {
    }

    @Override
    public void onADStatusChanged() {
    }
}

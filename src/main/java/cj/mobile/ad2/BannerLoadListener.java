package cj.mobile.ad2;

import android.content.Context;

import cj.mobile.common.AdCallback;
import cj.mobile.common.AdLogger;
import cj.mobile.common.AdReporter;
import cj.mobile.listener.CJBannerListener;

import com.ptg.adsdk.lib.interf.PtgNativeExpressAd;
import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.provider.PtgAdNative;

/**
 * Load callbacks of a PTG banner. The banner is a template ad: it counts as filled only once it has
 * rendered, which BannerInteractionListener decides against the timeout through finished.
 */
public class BannerLoadListener implements PtgAdNative.NativeExpressAdListener {
    public final FwAd outer;
    public final String slotId;
    public final String traceId;
    public final AdCallback callback;
    public final CJBannerListener listener;
    public final Context context;
    public final String sceneId;

    public BannerLoadListener(FwAd outer, String slotId, String traceId, AdCallback callback, CJBannerListener listener, Context context, String sceneId) {
        this.outer = outer;
        this.slotId = slotId;
        this.traceId = traceId;
        this.callback = callback;
        this.listener = listener;
        this.context = context;
        this.sceneId = sceneId;
    }

    @Override
    public void onError(AdError adError) {
        if (outer.finished) {
            return;
        }
        outer.finished = true;
        outer.lossCode = "1005";
        AdReporter.reportError("fw", slotId, traceId, adError.getErrorCode());
        AdLogger.log(outer.adType, "fw-" + slotId + "-" + adError.getErrorCode() + "-" + adError.getMessage());
        if (callback != null) {
            callback.onError("fw", slotId);
        }
    }

    @Override
    public void onNativeExpressAdLoad(PtgNativeExpressAd ad) {
        outer.bannerAd = ad;
        if (ad == null) {
            onError(new AdError(-1, "ad=null"));
            return;
        }
        ad.setExpressInteractionListener(new BannerInteractionListener(this, ad));
        ad.render();
    }
}

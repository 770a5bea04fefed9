package cj.mobile.ad2;

import cj.mobile.common.AdReporter;

import cj.mobile.listener.CJSplashListener;

import cn.jy.ad.sdk.jyapi.JySplash;

import java.util.Map;

/**
 * Forwards splash interactions to the host listener and reports clicks and shows, using the price
 * stored in the loader.
 */
public class SplashInteractionListener2 implements JySplash.AdInteractionListener {
    public final SplashLoadListener2 loadListener;

    public SplashInteractionListener2(SplashLoadListener2 loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdClicked() {
        CJSplashListener cjSplashListener = loadListener.listener;
        if (cjSplashListener != null) {
            cjSplashListener.onClick();
        }
        AdReporter.reportClick(loadListener.context, loadListener.mediaId, "jy", loadListener.posId, JyAdLoader.getPrice(loadListener.outer), JyAdLoader.getLossRate(loadListener.outer), JyAdLoader.getMediaId(loadListener.outer), loadListener.requestTag);
    }

    @Override
    public void onAdClose() {
        CJSplashListener cjSplashListener = loadListener.listener;
        if (cjSplashListener != null) {
            cjSplashListener.onClose();
        }
    }

    @Override
    public void onAdExposure() {

    }

    @Override
    public void onAdShow() {
        CJSplashListener cjSplashListener = loadListener.listener;
        if (cjSplashListener != null) {
            cjSplashListener.onShow();
        }
        String requestId = "unknown";
        try {
            // request_id is optional. A missing map, a null key, or any exception leaves it as
            // "unknown", so the show report is always sent.
            Map<String, Object> extraInfo = JyAdLoader.getSplashAd(loadListener.outer).getExtraInfo();
            if (extraInfo != null) {
                requestId = (String) extraInfo.get("request_id");
            }
        } catch (Exception e) {
        }
        AdReporter.reportShow(loadListener.context, loadListener.mediaId, "jy", loadListener.posId, JyAdLoader.getPrice(loadListener.outer), JyAdLoader.getLossRate(loadListener.outer), JyAdLoader.getMediaId(loadListener.outer), loadListener.requestTag, requestId, "", "");
    }
}

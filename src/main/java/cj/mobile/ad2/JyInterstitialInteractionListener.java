package cj.mobile.ad2;

import cj.mobile.common.AdReporter;
import cj.mobile.listener.CJInterstitialListener;

import cn.jy.ad.sdk.jyapi.JyInterstitial;

/** Forwards a JY interstitial's show, click and close to the host listener, reporting shows and clicks. */
public class JyInterstitialInteractionListener implements JyInterstitial.AdInteractionListener {
    public final JyInterstitialLoadListener loadListener;

    public JyInterstitialInteractionListener(JyInterstitialLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdShow() {
        CJInterstitialListener listener = loadListener.listener;
        if (listener != null) {
            listener.onShow();
        }
        AdReporter.reportShow(JyAdLoader.getContext(loadListener.outer), loadListener.mediaId, "jy", loadListener.posId, JyAdLoader.getPrice(loadListener.outer), JyAdLoader.getLossRate(loadListener.outer), JyAdLoader.getMediaId(loadListener.outer), loadListener.requestTag, "", "", "");
    }

    @Override
    public void onAdClicked() {
        CJInterstitialListener listener = loadListener.listener;
        if (listener != null) {
            listener.onClick();
        }
        AdReporter.reportClick(JyAdLoader.getContext(loadListener.outer), loadListener.mediaId, "jy", loadListener.posId, JyAdLoader.getPrice(loadListener.outer), JyAdLoader.getLossRate(loadListener.outer), JyAdLoader.getMediaId(loadListener.outer), loadListener.requestTag);
    }

    @Override
    public void onAdClose() {
        CJInterstitialListener listener = loadListener.listener;
        if (listener != null) {
            listener.onClose();
        }
    }
}

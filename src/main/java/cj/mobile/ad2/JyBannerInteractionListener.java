package cj.mobile.ad2;

import cj.mobile.common.AdReporter;
import cj.mobile.listener.CJBannerListener;

import cn.jy.ad.sdk.jyapi.JyBanner;

/** Forwards a JY banner's show, click and close to the host listener, reporting shows and clicks. */
public class JyBannerInteractionListener implements JyBanner.AdInteractionListener {
    public final JyBannerLoadListener loadListener;

    public JyBannerInteractionListener(JyBannerLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdShow() {
        CJBannerListener listener = loadListener.listener;
        if (listener != null) {
            listener.onShow();
        }
        AdReporter.reportShow(loadListener.context, loadListener.mediaId, "jy", loadListener.posId, JyAdLoader.getPrice(loadListener.outer), JyAdLoader.getLossRate(loadListener.outer), JyAdLoader.getMediaId(loadListener.outer), loadListener.requestTag, "", "", "");
    }

    @Override
    public void onAdClicked() {
        CJBannerListener listener = loadListener.listener;
        if (listener != null) {
            listener.onClick();
        }
        AdReporter.reportClick(loadListener.context, loadListener.mediaId, "jy", loadListener.posId, JyAdLoader.getPrice(loadListener.outer), JyAdLoader.getLossRate(loadListener.outer), JyAdLoader.getMediaId(loadListener.outer), loadListener.requestTag);
    }

    @Override
    public void onAdClose() {
        CJBannerListener listener = loadListener.listener;
        if (listener != null) {
            listener.onClose();
        }
    }
}

/*
 * Passes impressions and clicks of a loaded native ad to the caller's express listener and reports
 * each one to AdReporter. The context, app, slot and position ids come from the
 * NativeAdLoadListener that attached this listener. The price and user id are read from its
 * TkAdLoader at the moment each event fires, so they are the values left after that load's bidding
 * check and deduction. Video and deeplink events do nothing.
 */
package cj.mobile.ad2;

import cj.mobile.common.AdReporter;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventExListener;

public class NativeAdEventListener implements ATNativeEventExListener {

    public final NativeAdLoadListener loadListener;

    public NativeAdEventListener(NativeAdLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
        if (loadListener.listener != null) {
            loadListener.listener.onShow(view);
        }

        // The report is sent after the listener branch, so an impression is counted even when no
        // express listener was given.
        AdReporter.reportShow(loadListener.context, loadListener.appId, "tk", loadListener.slotId, loadListener.loader.ecpm, loadListener.loader.deductRate, loadListener.loader.userId, loadListener.posId, "", "", "");
    }

    @Override
    public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
        if (loadListener.listener != null) {
            loadListener.listener.onClick(view);
        }

        // loader.ecpm here is the deducted price that onNativeAdLoaded stored, not the floor that
        // was configured.
        AdReporter.reportClick(loadListener.context, loadListener.appId, "tk", loadListener.slotId, loadListener.loader.ecpm, loadListener.loader.deductRate, loadListener.loader.userId, loadListener.posId);
    }

    @Override
    public void onAdVideoStart(ATNativeAdView view) {

    }

    @Override
    public void onAdVideoEnd(ATNativeAdView view) {

    }

    @Override
    public void onAdVideoProgress(ATNativeAdView view, int progress) {

    }

    @Override
    public void onDeeplinkCallback(ATNativeAdView view, ATAdInfo entity, boolean isSuccess) {

    }
}

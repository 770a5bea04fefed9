/*
 * Turns the JY SDK's splash load result into one host callback and then relays the splash's
 * clicks, show and close. Load and error return early once the loader is finished, so the first of
 * load, error or the 3-second timeout decides the outcome. A loaded splash is stored on the loader
 * and checked against the floor when bidding. It is then bound to the nested interaction listener,
 * discounted by lossRate and announced with onLoad. The interaction listener reads price and
 * lossRate from the loader when each event occurs and adds the SDK's request id to the show
 * report.
 */
package cj.mobile.ad2;

import static cj.mobile.ad2.JyAdLoader.getAdTypeName;
import static cj.mobile.ad2.JyAdLoader.getLossRate;
import static cj.mobile.ad2.JyAdLoader.getPrice;
import static cj.mobile.ad2.JyAdLoader.getSplashAd;
import static cj.mobile.ad2.JyAdLoader.isBidding;
import static cj.mobile.ad2.JyAdLoader.isFinished;
import static cj.mobile.ad2.JyAdLoader.setFinished;
import static cj.mobile.ad2.JyAdLoader.setLossReason;

import android.content.Context;

import cj.mobile.common.AdCallback;
import cj.mobile.common.AdLogger;
import cj.mobile.common.AdReporter;

import cj.mobile.listener.CJSplashListener;

import cn.jy.ad.sdk.jyapi.JySplash;
import cn.jy.ad.sdk.jyinter.JyAdNative;

import java.util.Map;

public class JySplashLoadListener implements JyAdNative.SplashAdLoadListener {
    public final JyAdLoader outer;
    public final String posId;
    public final String requestTag;
    public final AdCallback callback;
    public final CJSplashListener listener;
    public final Context context;
    public final String mediaId;

    public JySplashLoadListener(JyAdLoader finalL, String posId, String tag, AdCallback callback, CJSplashListener l, Context context, String mediaId) {
        this.outer = finalL;
        this.posId = posId;
        this.requestTag = tag;
        this.callback = callback;
        this.listener = l;
        this.context = context;
        this.mediaId = mediaId;
    }

    @Override
    public void onError(int code, String message) {
        if (isFinished(outer)) {
            return;
        }
        setLossReason(outer, 2);
        // Logged under the fixed key splash. lossReason 2 is kept for a later reportWin.
        AdLogger.log("splash", "jy" + "-" + posId + "-" + code + "-" + message);
        setFinished(outer, true);
        AdReporter.reportError("jy", posId, requestTag, code);
        if (callback != null) {
            callback.onError("jy", posId);
        }
    }

    @Override
    public void onSplashAdLoad(JySplash jySplash) {
        if (isFinished(outer)) {
            return;
        }
        // Marked finished before the null check, so a null ad still stops the pending timeout from
        // reporting.
        setFinished(outer, true);
        if (jySplash == null) {
            AdReporter.reportError("jy", posId, requestTag, "AD=null");
            AdLogger.log(getAdTypeName(outer), "jy-" + posId + "-AD=null");
            if (callback != null) {
                callback.onError("jy", posId);
            }
            return;
        }
        JyAdLoader.setSplashAd(outer, jySplash);
        if (isBidding(outer)) {
            int price = jySplash.getEcpm();
            // An eCPM equal to the floor passes. For example, floor 300 with eCPM 250 fails, and
            // the ad stays stored on the loader.
            if (price < getPrice(outer)) {
                AdReporter.reportError("jy", posId, requestTag, "bidding-eCpm<\u540e\u53f0\u8bbe\u5b9a");
                AdLogger.log(getAdTypeName(outer), "jy-" + posId + "-bidding-eCpm<\u540e\u53f0\u8bbe\u5b9a");
                if (callback != null) {
                    callback.onError("jy", posId);
                }
                return;
            } else {
                JyAdLoader.updatePrice(outer, price);
            }
        }
        getSplashAd(outer).setAdInteractionListener(new JySplashInteractionListener(this));
        // Example: price 300 and lossRate 1000 give (int)(300 * 0.9) = 270, the price reported and
        // passed to onLoad.
        JyAdLoader.updatePrice(outer, (int) (getPrice(outer) * ((10000 - getLossRate(outer)) / 10000.0)));
        AdReporter.reportLoad("jy", getPrice(outer), getLossRate(outer), posId, requestTag, "", "");
        if (callback != null) {
            callback.onLoad("jy", posId, getPrice(outer));
        }
    }

    public static class JySplashInteractionListener implements JySplash.AdInteractionListener {
        public final JySplashLoadListener loadListener;

        public JySplashInteractionListener(JySplashLoadListener loadListener) {
            this.loadListener = loadListener;
        }

        @Override
        public void onAdClicked() {
            CJSplashListener cjSplashListener = loadListener.listener;
            if (cjSplashListener != null) {
                cjSplashListener.onClick();
            }
            // Click reporting happens whether or not a host listener is set.
            AdReporter.reportClick(loadListener.context, loadListener.mediaId, "jy", loadListener.posId, JyAdLoader.getPrice(loadListener.outer), JyAdLoader.getLossRate(loadListener.outer), JyAdLoader.getMediaId(loadListener.outer), loadListener.requestTag);
        }

        @Override
        public void onAdClose() {
            CJSplashListener cjSplashListener = loadListener.listener;
            if (cjSplashListener != null) {
                cjSplashListener.onClose();
            }
        }

        /**
         * Exposure is not forwarded; shows are reported from onAdShow.
         */
        @Override
        public void onAdExposure() {

        }

        @Override
        public void onAdShow() {
            CJSplashListener cjSplashListener = loadListener.listener;
            if (cjSplashListener != null) {
                cjSplashListener.onShow();
            }
            // Defaults to unknown. A missing request_id key gives null, while any exception from
            // reading the map, including a non-String value, keeps unknown.
            String requestId = "unknown";
            try {
                // Reads the ad currently stored on the loader, which a later splash load on the
                // same loader would replace.
                Map<String, Object> extraInfo = JyAdLoader.getSplashAd(loadListener.outer).getExtraInfo();
                if (extraInfo != null) {
                    requestId = (String) extraInfo.get("request_id");
                }
            } catch (Exception e) {
            }
            AdReporter.reportShow(loadListener.context, loadListener.mediaId, "jy", loadListener.posId, JyAdLoader.getPrice(loadListener.outer), JyAdLoader.getLossRate(loadListener.outer), JyAdLoader.getMediaId(loadListener.outer), loadListener.requestTag, requestId, "", "");
        }
    }
}

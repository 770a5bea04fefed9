/*
 * Handles the JY SDK's result for an interstitial load and delivers a single outcome to the host
 * callback. It ignores any call after the loader's finished flag is set, so the first of error,
 * load or timeout wins. A loaded ad is stored on the loader and filtered against the floor price
 * when bidding. It is then bound to a JyInterstitialInteractionListener built from this object,
 * discounted by lossRate and announced with onLoad.
 */
package cj.mobile.ad2;

import static cj.mobile.ad2.JyAdLoader.getAdTypeName;
import static cj.mobile.ad2.JyAdLoader.getLossRate;
import static cj.mobile.ad2.JyAdLoader.getPrice;
import static cj.mobile.ad2.JyAdLoader.isBidding;
import static cj.mobile.ad2.JyAdLoader.isFinished;
import static cj.mobile.ad2.JyAdLoader.setFinished;
import static cj.mobile.ad2.JyAdLoader.setLossReason;

import cj.mobile.common.AdCallback;
import cj.mobile.common.AdLogger;
import cj.mobile.common.AdReporter;

import cj.mobile.listener.CJInterstitialListener;

import cn.jy.ad.sdk.jyapi.JyInterstitial;
import cn.jy.ad.sdk.jyinter.JyAdNative;

public class JyInterstitialLoadListener implements JyAdNative.InterstitialAdLoadListener {
    public final JyAdLoader outer;
    public final String posId;
    public final String requestTag;
    public final AdCallback callback;
    /**
     * Kept for the interaction listener, which is built from this object.
     */
    public final CJInterstitialListener listener;
    public final String mediaId;

    public JyInterstitialLoadListener(JyAdLoader finalL, String posId, String tag, AdCallback callback, CJInterstitialListener listener, String mediaId) {
        this.outer = finalL;
        this.posId = posId;
        this.requestTag = tag;
        this.callback = callback;
        this.listener = listener;
        this.mediaId = mediaId;
    }

    @Override
    public void onError(int code, String message) {
        if (isFinished(outer)) return;
        // Sets lossReason 2 and finished before reporting, so a later timeout or load call for
        // this request returns early.
        setLossReason(outer, 2);
        setFinished(outer, true);
        AdReporter.reportError("jy", posId, requestTag, code);
        AdLogger.log(getAdTypeName(outer), "jy" + "-" + posId + "-" + code + "---" + message);
        // callback may be absent, so every path checks it before use.
        if (callback != null) {
            callback.onError("jy", posId);
        }
    }

    @Override
    public void onInterstitialAdLoad(JyInterstitial jyInterstitial) {
        if (isFinished(outer)) {
            return;
        }
        setFinished(outer, true);
        if (jyInterstitial == null) {
            AdLogger.log(getAdTypeName(outer), "jy" + "-" + posId + "---ad=null");
            AdReporter.reportError("jy", posId, requestTag, "ad=null");
            if (callback != null) {
                callback.onError("jy", posId);
            }
            return;
        }
        JyAdLoader.setInterstitialAd(outer, jyInterstitial);
        if (isBidding(outer)) {
            int price = JyAdLoader.getInterstitialAd(outer).getEcpm();
            // An eCPM equal to the floor passes. Below it, the request ends in onError, logged
            // under the fixed key interstitial rather than the loader's type name, and the ad
            // stays stored.
            if (price < getPrice(outer)) {
                AdReporter.reportError("jy", posId, requestTag, "bidding-eCpm<\u540e\u53f0\u8bbe\u5b9a");
                AdLogger.log("interstitial", "jy-" + posId + "-bidding-eCpm<\u540e\u53f0\u8bbe\u5b9a");
                if (callback != null) {
                    callback.onError("jy", posId);
                }
                return;
            } else {
                JyAdLoader.updatePrice(outer, price);
            }
        }
        JyAdLoader.getInterstitialAd(outer).setAdInteractionListener(new JyInterstitialInteractionListener(this));
        // Applies the same discount as the other formats: floor or eCPM * (10000 - lossRate) /
        // 10000, truncated. For example, 2000 with lossRate 1000 gives 1800, which is the price
        // reported and passed to onLoad.
        JyAdLoader.updatePrice(outer, (int) (getPrice(outer) * ((10000 - getLossRate(outer)) / 10000.0)));
        AdReporter.reportLoad("jy", getPrice(outer), getLossRate(outer), posId, requestTag, "", "");
        if (callback != null) {
            callback.onLoad("jy", posId, getPrice(outer));
        }
    }
}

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

/**
 * Handles the result of one splash load for a JyAdLoader. It drops any callback that arrives after
 * the loader is already finished.
 */
public class SplashLoadListener2 implements JyAdNative.SplashAdLoadListener {
    public final JyAdLoader outer;
    public final String posId;
    public final String requestTag;
    public final AdCallback callback;
    public final CJSplashListener listener;
    public final Context context;
    public final String mediaId;

    public SplashLoadListener2(JyAdLoader finalL, String posId, String tag, AdCallback callback, CJSplashListener l, Context context, String mediaId) {
        this.outer = finalL;
        this.posId = posId;
        this.requestTag = tag;
        this.callback = callback;
        this.listener = l;
        this.context = context;
        this.mediaId = mediaId;
    }

    @Override
    public void onError(int code, String s) {
        // Guards against the timeout having fired first, so the callback sees a single outcome.
        if (isFinished(outer)) {
            return;
        }
        setLossReason(outer, 2);
        AdLogger.log("splash", "jy" + "-" + posId + "-" + code + "-" + s);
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
        // finished is set before the null check, so a null ad also ends the request and blocks a
        // later timeout.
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
            // In bidding, an eCPM below the configured floor price is rejected. The ad is still
            // stored in the loader.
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
        getSplashAd(outer).setAdInteractionListener(new SplashInteractionListener2(this));
        // lossRate is in units of 1/10000. For example, price 1000 with lossRate 500 becomes
        // (int)(1000 × 0.95) = 950. The value is truncated, not rounded.
        JyAdLoader.updatePrice(outer, (int) (getPrice(outer) * ((10000 - getLossRate(outer)) / 10000.0)));
        AdReporter.reportLoad("jy", getPrice(outer), getLossRate(outer), posId, requestTag, "", "");
        if (callback != null) {
            // onLoad receives the price after the lossRate cut, not the raw eCPM.
            callback.onLoad("jy", posId, getPrice(outer));
        }
    }
}

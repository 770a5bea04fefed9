/*
 * Receives the JY SDK's answer to a banner load and turns it into one host callback. Both methods
 * return early once the loader's finished flag is set, so only the first of load, error or the
 * loader's timeout counts. A loaded banner is stored on the loader and checked against the floor
 * in bidding mode. It is then given a JyBannerInteractionListener built from this object, priced
 * after the loss-rate discount, and reported through onLoad.
 */
package cj.mobile.ad2;

import static cj.mobile.ad2.JyAdLoader.getAdTypeName;
import static cj.mobile.ad2.JyAdLoader.getBannerAd;
import static cj.mobile.ad2.JyAdLoader.getLossRate;
import static cj.mobile.ad2.JyAdLoader.getPrice;
import static cj.mobile.ad2.JyAdLoader.isBidding;
import static cj.mobile.ad2.JyAdLoader.isFinished;
import static cj.mobile.ad2.JyAdLoader.setFinished;
import static cj.mobile.ad2.JyAdLoader.setLossReason;

import android.content.Context;

import cj.mobile.common.AdCallback;
import cj.mobile.common.AdLogger;
import cj.mobile.common.AdReporter;

import cj.mobile.listener.CJBannerListener;

import cn.jy.ad.sdk.jyapi.JyBanner;
import cn.jy.ad.sdk.jyinter.JyAdNative;

public class JyBannerLoadListener implements JyAdNative.BannerAdLoadListener {
    public final JyAdLoader outer;
    public final String posId;
    public final String requestTag;
    public final AdCallback callback;
    /**
     * Kept, with context and mediaId, for the interaction listener, which receives this object.
     */
    public final CJBannerListener listener;
    public final Context context;
    public final String mediaId;

    public JyBannerLoadListener(JyAdLoader finalL, String posId, String tag, AdCallback callback, CJBannerListener l, Context context, String mediaId) {
        this.outer = finalL;
        this.posId = posId;
        this.requestTag = tag;
        this.callback = callback;
        this.listener = l;
        this.context = context;
        this.mediaId = mediaId;
    }

    @Override
    public void onBannerAdLoad(JyBanner jyBanner) {
        if (isFinished(outer)) {
            return;
        }
        // Finished is set before the null check, so a null ad ends the request as an error and the
        // timeout is ignored.
        setFinished(outer, true);
        if (jyBanner == null) {
            AdLogger.log(getAdTypeName(outer), "jy" + "-" + posId + "---ad=null");
            AdReporter.reportError("jy", posId, requestTag, "ad=null");
            if (callback != null) {
                callback.onError("jy", posId);
            }
            return;
        }
        JyAdLoader.setBannerAd(outer, jyBanner);
        if (isBidding(outer)) {
            int price = jyBanner.getEcpm();
            // An eCPM equal to the floor passes. Example: with floor 800, eCPM 750 fails with
            // onError, while eCPM 900 becomes the price. The banner stays stored on the loader
            // even on failure.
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
        getBannerAd(outer).setAdInteractionListener(new JyBannerInteractionListener(this));
        // Discounts the price by lossRate in units of 1/10000, truncating: 900 with lossRate 500
        // becomes (int)(900 * 0.95) = 855. Without bidding, the floor itself is discounted.
        JyAdLoader.updatePrice(outer, (int) (getPrice(outer) * ((10000 - getLossRate(outer)) / 10000.0)));
        AdReporter.reportLoad("jy", getPrice(outer), getLossRate(outer), posId, requestTag, "", "");
        if (callback != null) {
            callback.onLoad("jy", posId, getPrice(outer));
        }
    }

    @Override
    public void onError(int code, String message) {
        if (isFinished(outer)) {
            return;
        }
        // lossReason 2 marks a failed load for a later reportWin.
        setLossReason(outer, 2);
        AdLogger.log(getAdTypeName(outer), "jy" + "-" + posId + "-" + code + "-" + message);
        setFinished(outer, true);
        AdReporter.reportError("jy", posId, requestTag, code);
        if (callback != null) {
            callback.onError("jy", posId);
        }
    }
}

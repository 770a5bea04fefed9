/*
 * Completes a JY rewarded-video load and then forwards the video's playback events to the host.
 * The load half races the loader's timeout through the finished flag. On success it stores the ad,
 * applies the bidding floor and lossRate discount, and calls onLoad with the final price. The
 * nested interaction listener holds this load listener and reads price, lossRate and media id from
 * the loader at event time. It reports shows and clicks and passes a signed reward token when the
 * reward is verified.
 */
package cj.mobile.ad2;

import static cj.mobile.ad2.JyAdLoader.getAdTypeName;
import static cj.mobile.ad2.JyAdLoader.getLossRate;
import static cj.mobile.ad2.JyAdLoader.getPrice;
import static cj.mobile.ad2.JyAdLoader.getRewardVideoAd;
import static cj.mobile.ad2.JyAdLoader.isBidding;
import static cj.mobile.ad2.JyAdLoader.isFinished;
import static cj.mobile.ad2.JyAdLoader.setFinished;
import static cj.mobile.ad2.JyAdLoader.setLossReason;

import android.content.Context;

import cj.mobile.common.AdCallback;
import cj.mobile.common.AdLogger;
import cj.mobile.common.AdReporter;
import cj.mobile.common.AppConfig;
import cj.mobile.common.SignUtil;

import cj.mobile.listener.CJRewardListener;

import cn.jy.ad.sdk.jyapi.JyRewardVideo;
import cn.jy.ad.sdk.jyinter.JyAdNative;

public class JyRewardLoadListener implements JyAdNative.RewardVideoAdLoadListener {
    public final JyAdLoader outer;
    public final String posId;
    public final String requestTag;
    public final AdCallback callback;
    public final Context context;
    /**
     * May be null; each interaction event checks it before calling the host.
     */
    public final CJRewardListener listener;
    public final String mediaId;

    public JyRewardLoadListener(JyAdLoader finalL, String posId, String tag, AdCallback callback, Context context, String mediaId, CJRewardListener l) {
        this.outer = finalL;
        this.posId = posId;
        this.requestTag = tag;
        this.callback = callback;
        this.context = context;
        this.mediaId = mediaId;
        this.listener = l;
    }

    @Override
    public void onError(int code, String message) {
        if (isFinished(outer)) {
            return;
        }
        // lossReason 2 is what reportWin later sends for this failed request.
        setLossReason(outer, 2);
        AdLogger.log(getAdTypeName(outer), "jy" + "-" + posId + "-" + code + "-" + message);
        setFinished(outer, true);
        AdReporter.reportError("jy", posId, requestTag, code);
        if (callback != null) {
            callback.onError("jy", posId);
        }
    }

    @Override
    public void onRewardVideoAdLoad(JyRewardVideo jyRewardVideo) {
        if (isFinished(outer)) {
            return;
        }
        // Set before the null check, so the pending timeout is ignored even when the SDK returns
        // no ad.
        setFinished(outer, true);
        if (jyRewardVideo == null) {
            AdLogger.log(getAdTypeName(outer), "jy" + "-" + posId + "---ad=null");
            AdReporter.reportError("jy", posId, requestTag, "ad=null");
            if (callback != null) {
                callback.onError("jy", posId);
            }
            return;
        }
        JyAdLoader.setRewardVideoAd(outer, jyRewardVideo);
        if (isBidding(outer)) {
            int price = getRewardVideoAd(outer).getEcpm();
            // An eCPM equal to the floor passes. A lower one ends the request in onError, although
            // the ad remains stored on the loader.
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
        // Events are wired before onLoad is called, so a show started from the host's onLoad is
        // already relayed and reported.
        getRewardVideoAd(outer).setAdInteractionListener(new JyRewardInteractionListener(this));
        // Discount example: eCPM 1200 with lossRate 2500 gives (int)(1200 * 0.75) = 900.
        JyAdLoader.updatePrice(outer, (int) (getPrice(outer) * ((10000 - getLossRate(outer)) / 10000.0)));

        AdReporter.reportLoad("jy", getPrice(outer), getLossRate(outer), posId, requestTag, "", "");
        if (callback != null) {
            callback.onLoad("jy", posId, getPrice(outer));
        }
    }

    /** Forwards a JY rewarded video's events to the host listener, reporting shows and clicks. */
    public static class JyRewardInteractionListener implements JyRewardVideo.AdInteractionListener {
        /**
         * Gives access to the loader, the host listener and the report data captured at load time.
         */
        public final JyRewardLoadListener loadListener;

        public JyRewardInteractionListener(JyRewardLoadListener loadListener) {
            this.loadListener = loadListener;
        }

        @Override
        public void onAdShow() {
            // The host receives onShow and then onVideoStart from this single SDK event. Reporting
            // happens whether or not a host listener is set.
            if (loadListener.listener != null) {
                loadListener.listener.onShow();
                loadListener.listener.onVideoStart();
            }
            // Passes two media ids: the one given to loadReward and the loader's own from setIds.
            AdReporter.reportShow(loadListener.context, loadListener.mediaId, "jy", loadListener.posId, JyAdLoader.getPrice(loadListener.outer), JyAdLoader.getLossRate(loadListener.outer), JyAdLoader.getMediaId(loadListener.outer), loadListener.requestTag, "", "", "");
        }

        @Override
        public void onAdClicked() {
            if (loadListener.listener != null) {
                loadListener.listener.onClick();
            }
            AdReporter.reportClick(loadListener.context, loadListener.mediaId, "jy", loadListener.posId, JyAdLoader.getPrice(loadListener.outer), JyAdLoader.getLossRate(loadListener.outer), JyAdLoader.getMediaId(loadListener.outer), loadListener.requestTag);
        }

        @Override
        public void onVideoComplete() {
            if (loadListener.listener != null) {
                loadListener.listener.onVideoEnd();
            }
        }

        @Override
        public void onRewardVerify() {
            if (loadListener.listener != null) {
                // The reward token is SignUtil.sign over the position id joined with
                // AppConfig.decodeSourceKey(). No reward is delivered when the host listener is
                // null.
                loadListener.listener.onReward(SignUtil.sign(loadListener.posId + AppConfig.decodeSourceKey()));
            }
        }

        @Override
        public void onAdClose() {
            if (loadListener.listener != null) {
                loadListener.listener.onClose();
            }
        }
    }
}

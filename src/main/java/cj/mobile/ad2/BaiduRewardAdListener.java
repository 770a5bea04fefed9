/*
 * Receives the Baidu reward video callbacks for a load started by AdLoader.loadRewardAd. It shares
 * the loader's finished, minEcpm, discountRate, failReason and identity fields, so its results
 * race the loader's timeout like the other formats. A load is price-checked and discounted the
 * same way before adCallback.onLoad. Show and click are reported with the loader's current minEcpm
 * and forwarded to the caller. A reward report is sent either at show time through
 * RewardReportTask when serverVerify is on, or on a positive verification when it is off, and only
 * when userId is non-empty.
 */
package cj.mobile.ad2;

import android.content.Context;

import cj.mobile.listener.CJRewardListener;

import com.baidu.mobads.sdk.api.RewardVideoAd;

import java.util.Map;

/**
 * 激励视频广告回调
 */
public class BaiduRewardAdListener implements RewardVideoAd.RewardVideoAdListener {
    /**
     * Request values are captured at load time. minEcpm, userId and the flags are read from
     * adLoader instead, so they reflect the loader's state when each callback runs.
     */
    public final String slotId;
    public final String appId;
    public final cj.mobile.common.AdCallback adCallback;
    public final String appKey;
    public final Context context;
    public final CJRewardListener rewardListener;
    public final AdLoader adLoader;

    public BaiduRewardAdListener(AdLoader adLoader, Context context, String appId, String slotId, String appKey, CJRewardListener rewardListener, cj.mobile.common.AdCallback adCallback) {
        this.adLoader = adLoader;
        this.context = context;
        this.appId = appId;
        this.slotId = slotId;
        this.appKey = appKey;
        this.rewardListener = rewardListener;
        this.adCallback = adCallback;
    }

    @Override
    public void onAdLoaded() {
        // Uses the loader's flag, so a load arriving after the timeout is ignored.
        if (adLoader.finished) {
            return;
        }
        adLoader.finished = true;
        if (adLoader.rewardVideoAd != null) {
            if (adLoader.biddingEnabled && adLoader.rewardVideoAd.getECPMLevel() != null &&
                    !adLoader.rewardVideoAd.getECPMLevel().equals("")) {
                int money = Integer.parseInt(adLoader.rewardVideoAd.getECPMLevel());
                // A bid below the floor, for example level "250" against 300, ends with onError,
                // and the reward ad object stays set for biddingFail.
                if (money < adLoader.minEcpm) {
                    adLoader.failReason = "";
                    cj.mobile.common.AdReporter.reportFail("", slotId, appKey, "");
                    cj.mobile.common.AdLogger.log("reward", slotId + "");
                    if (adCallback != null) {
                        adCallback.onError("", slotId);
                    }
                    return;
                } else {
                    adLoader.minEcpm = money;
                }
            }
            // Same truncating discount as the loader: 500 at rate 1000 becomes 450.
            adLoader.minEcpm = (int) (adLoader.minEcpm * ((10000 - adLoader.discountRate) / 10000.0));

            cj.mobile.common.AdReporter.reportLoadSuccess("", adLoader.minEcpm, adLoader.discountRate, slotId, appKey, "", "");
            if (adCallback != null) {
                adCallback.onLoad("", slotId, adLoader.minEcpm);
            }
        } else {
            cj.mobile.common.AdReporter.reportFail("", slotId, appKey, "AD=null");
            cj.mobile.common.AdLogger.log(adLoader.logTag, slotId + "-AD=null");
            if (adCallback != null) {
                adCallback.onError("", slotId);
            }
        }
    }

    @Override
    public void onVideoDownloadFailed() {
        cj.mobile.common.AdLogger.log(adLoader.logTag, slotId + "-onVideoDownloadFailed");
    }

    @Override
    public void onVideoDownloadSuccess() {
        cj.mobile.common.AdLogger.log(adLoader.logTag, slotId + "-onVideoDownloadSuccess");
    }

    @Override
    public void playCompletion() {
        if (rewardListener != null) {
            rewardListener.onVideoEnd();
        }
    }

    @Override
    public void onAdShow() {
        cj.mobile.common.AdReporter.reportShow(context, appId, "", slotId, adLoader.minEcpm,
                adLoader.discountRate, adLoader.userId, appKey, "", "", "");
        // onShow and onVideoStart fire together on exposure.
        if (rewardListener != null) {
            rewardListener.onShow();

            rewardListener.onVideoStart();
        }

        // With serverVerify on, the reward report is sent at show time on AppConfig.executor,
        // before any verification result.
        if (adLoader.serverVerify && adLoader.userId != null && !adLoader.userId.equals("")) {
            cj.mobile.common.AppConfig.executor.execute(new RewardReportTask());
        }
    }

    @Override
    public void onAdFailed(String msg) {
        // Logged before the finished check, so late failures still appear in the log.
        cj.mobile.common.AdLogger.log(adLoader.logTag, slotId + "-" + msg);
        if (adLoader.finished) {
            return;
        }
        adLoader.finished = true;
        adLoader.failReason = "";
        cj.mobile.common.AdReporter.reportFail("", slotId, appKey, msg);
        if (adCallback != null) {
            adCallback.onError("", slotId);
        }
    }

    @Override
    public void onRewardVerify(boolean verify, Map<String, Object> map) {
        // An unverified reward produces neither a report nor onReward.
        if (!verify) {
            return;
        }
        // The client-side report runs on the callback thread. Its signature covers the app ID, app
        // key, time in seconds, userId and AppConfig.decodeSourceKey() concatenated.
        if (!adLoader.serverVerify && adLoader.userId != null && !adLoader.userId.equals("")) {
            // Integer division drops milliseconds, so 5999 ms becomes 5.
            long curTime = System.currentTimeMillis() / 1000;
            String sign = cj.mobile.common.SignUtil.sign(appId + appKey + curTime + adLoader.userId
                    + cj.mobile.common.AppConfig.decodeSourceKey());
            cj.mobile.common.AdReporter report = new cj.mobile.common.AdReporter();
            report.reportReward(context, curTime, appId, adLoader.userId, adLoader.extraData, appKey, sign);

        }
        if (rewardListener != null) {
            // The caller's onReward receives a signature of the app key plus source key, whatever
            // serverVerify and userId are.
            rewardListener.onReward(cj.mobile.common.SignUtil.sign(appKey + cj.mobile.common.AppConfig.decodeSourceKey()));
        }
    }

    @Override
    public void onAdClose(float playScale) {
        if (rewardListener != null) {
            rewardListener.onClose();
        }
    }

    @Override
    public void onAdSkip(float playScale) {
    }

    @Override
    public void onAdClick() {
        cj.mobile.common.AdReporter.reportClick(context, appId, "", slotId, adLoader.minEcpm,
                adLoader.discountRate, adLoader.userId, appKey);
        if (rewardListener != null) {
            rewardListener.onClick();
        }
    }

    /**
     * Reads userId and extraData from the loader when it runs rather than when it is scheduled,
     * and builds the same signature as the client-side path in onRewardVerify.
     */
    class RewardReportTask implements Runnable {
        public RewardReportTask() {
        }

        @Override
        public void run() {
            long curTime = System.currentTimeMillis() / 1000;
            String sign = cj.mobile.common.SignUtil.sign(appId + appKey + curTime +
                    adLoader.userId + cj.mobile.common.AppConfig.decodeSourceKey());
            cj.mobile.common.AdReporter report = new cj.mobile.common.AdReporter();
            report.reportReward(context, curTime, appId, adLoader.userId, adLoader.extraData, appKey, sign);
        }
    }
}

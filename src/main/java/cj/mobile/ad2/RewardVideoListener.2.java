package cj.mobile.ad2;

import android.content.Context;
import android.os.Bundle;

import cj.mobile.listener.CJRewardListener;
import cj.mobile.wm.common.Ilistener.XAdRewardVideoListener;

/**
 * Reward-video callbacks. They mirror the inline listeners of the other ad types, reaching wrapper
 * state through the static accessors.
 */
public class RewardVideoListener implements XAdRewardVideoListener {
    public final WmAdWrapper outer;
    public final String slotId;
    public final String sceneId;
    public final cj.mobile.common.AdCallback callback;
    public final CJRewardListener listener;
    public final String appId;
    public final Context context;

    public RewardVideoListener(WmAdWrapper outer, String slotId, String sceneId, cj.mobile.common.AdCallback callback, CJRewardListener listener, String appId, Context context) {
        this.outer = outer;
        this.slotId = slotId;
        this.sceneId = sceneId;
        this.callback = callback;
        this.listener = listener;
        this.appId = appId;
        this.context = context;
    }

    @Override
    public void onAdRequest() {
    }

    @Override
    public void onAdLoad() {
        // Shares the one-shot guard with the 3 s timeout armed in loadRewardVideoAd.
        if (WmAdWrapper.isCallbackDone(outer)) {
            return;
        }
        WmAdWrapper.setCallbackDone(outer, true);
        if (WmAdWrapper.getRewardVideoAd(outer) == null) {
            cj.mobile.common.AdReporter.reportError(WmAdWrapper.getPlatform(outer), slotId, sceneId, "AD=null");
            cj.mobile.common.AdLogger.log(WmAdWrapper.getLogTag(outer), WmAdWrapper.getPlatform(outer) + "-" + slotId + "-AD=null");
            if (callback != null) {
                callback.onError(WmAdWrapper.getPlatform(outer), slotId);
            }
            return;
        }
        if (WmAdWrapper.isBidding(outer)) {
            if (WmAdWrapper.getRewardVideoAd(outer).getECPM() < WmAdWrapper.getPrice(outer)) {
                cj.mobile.common.AdReporter.reportError(WmAdWrapper.getPlatform(outer), slotId, sceneId, "bidding-eCpm<后台设定");
                cj.mobile.common.AdLogger.log(WmAdWrapper.getLogTag(outer), WmAdWrapper.getPlatform(outer) + "-" + slotId + "-" + WmAdWrapper.getRewardVideoAd(outer).getECPM() + "-bidding-eCpm<后台设定");
                // Unlike the other branches, callback is not null-checked here.
                callback.onError(WmAdWrapper.getPlatform(outer), slotId);
                return;
            }
            WmAdWrapper.assignPrice(outer, WmAdWrapper.getRewardVideoAd(outer).getECPM());
        }
        // Discount in 1/10000 units, truncated: price 800 with discount 1000 gives 720.
        WmAdWrapper.assignPrice(outer, (int) (((double) WmAdWrapper.getPrice(outer)) * (((double) (10000f - WmAdWrapper.getDiscount(outer))) / 10000.0d)));
        if (WmAdWrapper.getRewardVideoAd(outer).getAdInfo() != null) {
            Object crid2 = WmAdWrapper.getRewardVideoAd(outer).getAdInfo().get("crid");
            Object adTitle2 = WmAdWrapper.getRewardVideoAd(outer).getAdInfo().get("adTitle");
            Object adDescription = WmAdWrapper.getRewardVideoAd(outer).getAdInfo().get("AdDescription");
            Object materialUrls2 = WmAdWrapper.getRewardVideoAd(outer).getAdInfo().get("materialUrls");
            if (crid2 != null) {
                WmAdWrapper.setCrid(outer, crid2.toString());
            }
            if (adTitle2 != null) {
                WmAdWrapper.setAdTitle(outer, adTitle2.toString());
            }
            if (adDescription != null) {
                WmAdWrapper.setAdDesc(outer, adDescription.toString());
            }
            if (materialUrls2 != null) {
                WmAdWrapper.setMaterialUrls(outer, materialUrls2.toString());
            }
        }
        cj.mobile.common.AdReporter.reportLoad(WmAdWrapper.getPlatform(outer), WmAdWrapper.getPrice(outer), WmAdWrapper.getDiscount(outer), slotId, sceneId, WmAdWrapper.getMaterialUrls2(outer), WmAdWrapper.getCrid3(outer));
        if (callback != null) {
            callback.onLoad(WmAdWrapper.getPlatform(outer), slotId, WmAdWrapper.getPrice(outer));
        }
    }

    @Override
    public void onRewarded(boolean rewarded, Bundle extraInfo) {
        // Client-side reward reporting happens here only when server reward is off and a non-empty
        // user id is set. With server reward on, onExposure reports instead.
        if (!WmAdWrapper.isServerReward(outer) && WmAdWrapper.getUserId(outer) != null && !WmAdWrapper.getUserId(outer).equals("")) {
            // Time in epoch seconds; it is part of the signed string, so it must match the value
            // sent in the report.
            long time = System.currentTimeMillis() / 1000;
            // Signature input order is appId + sceneId + time + userId + key; any change to this
            // order changes the hash.
            final String sign = cj.mobile.common.SignUtil.hash(this.appId + sceneId + time + WmAdWrapper.getUserId(outer) + cj.mobile.common.AppConfig2.decodeSourceKey());
            final String userID = WmAdWrapper.getUserId(outer);
            final long finalTime = time;
            cj.mobile.common.AdReporter adReporter = new cj.mobile.common.AdReporter();
            Context context = this.context;
            String reportAppId = appId;
            String extraInfo2 = WmAdWrapper.getExtraInfo(outer);
            String reportSceneId = sceneId;
            adReporter.reportReward(context, finalTime, reportAppId, userID, extraInfo2, reportSceneId, sign);
        }
        CJRewardListener rewardListener = listener;
        if (rewardListener != null) {
            // Fires on every onRewarded call whatever the rewarded flag says, passing a hash of
            // sceneId and the key.
            rewardListener.onReward(cj.mobile.common.SignUtil.hash(sceneId + cj.mobile.common.AppConfig2.decodeSourceKey()));
        }
    }

    @Override
    public void onAdClose() {
        if (listener != null) {
            listener.onClose();
        }
    }

    @Override
    public void onVideoError(String error) {
    }

    @Override
    public void onVideoComplete() {
        if (listener != null) {
            listener.onVideoEnd();
        }
    }

    @Override
    public void onNoAd(String error) {
        // Logs before the guard, so a no-ad that arrives after the timeout is still logged.
        cj.mobile.common.AdLogger.log(WmAdWrapper.getLogTag(outer), WmAdWrapper.getPlatform(outer) + "-" + slotId + "-" + error);
        if (WmAdWrapper.isCallbackDone(outer)) {
            return;
        }
        WmAdWrapper.setCallbackDone(outer, true);
        cj.mobile.common.AdReporter.reportError(WmAdWrapper.getPlatform(outer), slotId, sceneId, error);
        if (callback != null) {
            callback.onError(WmAdWrapper.getPlatform(outer), slotId);
        }
    }

    @Override
    public void onExposure() {
        String rid = "unknown";
        try {
            rid = WmAdWrapper.getRewardVideoAd(outer).getRequestId();
        } catch (Exception ignored) {
        }
        cj.mobile.common.AdReporter.reportShow(context, appId, WmAdWrapper.getPlatform(outer), slotId, WmAdWrapper.getPrice(outer), WmAdWrapper.getDiscount(outer), WmAdWrapper.getUserId(outer), sceneId, rid, WmAdWrapper.getMaterialUrls2(outer), WmAdWrapper.getCrid3(outer));
        if (listener != null) {
            listener.onShow();
            listener.onVideoStart();
        }
        // With server reward on, the reward is reported on exposure rather than on completion,
        // after a 1 s delay off the main thread.
        if (WmAdWrapper.isServerReward(outer) && WmAdWrapper.getUserId(outer) != null && !WmAdWrapper.getUserId(outer).equals("")) {
            cj.mobile.common.AppConfig2.executor.execute(new RewardReportRunnable(this));
        }
    }

    @Override
    public void onExposureFailed(String error) {
    }

    @Override
    public void onClick() {
        cj.mobile.common.AdReporter.reportClick(context, appId, WmAdWrapper.getPlatform(outer), slotId, WmAdWrapper.getPrice(outer), WmAdWrapper.getDiscount(outer), WmAdWrapper.getUserId(outer), sceneId);
        CJRewardListener rewardListener = listener;
        if (rewardListener != null) {
            rewardListener.onClick();
        }
    }

    @Override
    public void onAdDownloadFail(String error) {
    }

    @Override
    public void onAdDownloadSuccess() {
    }
}

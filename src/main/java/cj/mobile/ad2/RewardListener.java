/*
 * Relays a reward video's show, click, close, completion and reward events to CJRewardListener,
 * reporting show and click through AdReporter with the manager's current field values. The
 * manager's autoReport picks where the reward report is sent: at show time on AppConfig.executor
 * when true, or in onRewardArrived when false. Both paths need a non-empty placementId, and both
 * sign appId, sceneId, the time in seconds, placementId and AppConfig.decodeSourceKey().
 */
package cj.mobile.ad2;

import android.content.Context;
import android.os.Bundle;

import cj.mobile.listener.CJRewardListener;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class RewardListener implements TTRewardVideoAd.RewardAdInteractionListener {
    private final CsjAdManager outer;
    private final Context context;
    private final String appId;
    private final String sceneId;
    private final CJRewardListener rewardListener;

    public RewardListener(CsjAdManager outer, Context context, String appId, String sceneId, CJRewardListener rewardListener) {
        this.outer = outer;
        this.context = context;
        this.appId = appId;
        this.sceneId = sceneId;
        this.rewardListener = rewardListener;
    }

    @Override
    public void onAdVideoBarClick() {
        cj.mobile.common.AdReporter.reportClick(context, appId, outer.platform, outer.adUnitId, outer.minEcpm, outer.discountRate, outer.placementId, sceneId);
        if (rewardListener != null) {
            rewardListener.onClick();
        }
    }

    @Override
    public void onAdClose() {
        if (rewardListener != null) {
            rewardListener.onClose();
        }
    }

    @Override
    public void onAdShow() {
        cj.mobile.common.AdReporter.reportShow(context, appId, outer.platform, outer.adUnitId, outer.minEcpm, outer.discountRate, outer.placementId, sceneId, "", "", "");
        if (rewardListener != null) {
            rewardListener.onShow();
            // onVideoStart is sent together with onShow, because no separate start callback is
            // used.
            rewardListener.onVideoStart();
        }
        // 展示时上报激励
        if (outer.autoReport && outer.placementId != null && !outer.placementId.equals("")) {
            // The upload runs on AppConfig.executor, off the SDK callback thread.
            cj.mobile.common.AppConfig.executor.execute(new RewardUploadTask());
        }
    }

    @Override
    public void onVideoError() {

    }

    @Override
    public void onVideoComplete() {
        if (rewardListener != null) {
            rewardListener.onVideoEnd();
        }
    }

    @Override
    public void onSkippedVideo() {

    }

    @Override
    public void onRewardVerify(boolean verify, int amount, String name, int code, String message) {

    }

    @Override
    public void onRewardArrived(boolean verify, int type, Bundle bundle) {
        // Nothing happens unless the SDK marks the reward as verified; onRewardVerify is ignored.
        if (verify) {
            // 发放奖励时上报激励
            if (!outer.autoReport && outer.placementId != null && !outer.placementId.equals("")) {
                long time = System.currentTimeMillis() / 1000;
                String sign = cj.mobile.common.SignUtil.sign(appId + sceneId + time + outer.placementId + cj.mobile.common.AppConfig.decodeSourceKey());
                new cj.mobile.common.AdReporter().reportReward(context, time, appId, outer.placementId, outer.mediaId, sceneId, sign);
            }
            if (rewardListener != null) {
                // The caller's onReward gets a signature over sceneId and the decoded key, whether
                // or not a reward report was sent.
                rewardListener.onReward(cj.mobile.common.SignUtil.sign(sceneId + cj.mobile.common.AppConfig.decodeSourceKey()));
            }
        }
    }

    /**
     * An inner class, so it reads appId, sceneId and the manager's placementId and mediaId when it
     * runs, not when it was queued.
     */
    private class RewardUploadTask implements Runnable {
        @Override
        public void run() {
            // Time in seconds; the same value goes into the signature and the report.
            long reportTime = System.currentTimeMillis() / 1000;
            String verify = cj.mobile.common.SignUtil.sign(appId + sceneId + reportTime + outer.placementId + cj.mobile.common.AppConfig.decodeSourceKey());
            new cj.mobile.common.AdReporter().reportReward(context, reportTime, appId, outer.placementId, outer.mediaId, sceneId, verify);
        }
    }
}

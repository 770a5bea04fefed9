/*
 * Forwards reward video events to CJRewardListener and the reporter, and sends the server reward
 * report on one of two paths chosen by FwAd.serverVerify. Show and click reports use FwAd's
 * bidPrice as discounted at load. Most SDK video callbacks are ignored; playback start is
 * signalled to the app together with onShow.
 */
package cj.mobile.ad2;

import android.os.Bundle;

import cj.mobile.common.AdReporter;
import cj.mobile.common.AppConfig;
import cj.mobile.common.SignUtil;

import com.ptg.adsdk.lib.interf.PtgRewardVideoAd;
import com.ptg.adsdk.lib.model.AdError;

public class RewardInteractionListener implements PtgRewardVideoAd.RewardAdInteractionListener {
    public final RewardLoadListener outer;

    public RewardInteractionListener(RewardLoadListener rewardLoadListener) {
        this.outer = rewardLoadListener;
    }

    @Override
    public void onAdShow() {
        AdReporter.reportShow(outer.context, outer.sceneId, "fw", outer.slotId, outer.outer.bidPrice, outer.outer.lossRate, outer.outer.extraKey, outer.traceId, "", outer.outer.imageUrl, outer.outer.adId);
        if (outer.listener != null) {
            outer.listener.onShow();
            // The app's onVideoStart is raised here because the SDK's onVideoStart callback is
            // left empty.
            outer.listener.onVideoStart();
        }

        // With serverVerify on, the reward is reported here on AppConfig.executor. With it off,
        // onRewardVerify reports instead. Both paths need a non-empty extraKey.
        if (outer.outer.serverVerify && outer.outer.extraKey != null && !outer.outer.extraKey.equals("")) {
            AppConfig.executor.execute(new ReportRewardTask(this));
        }
    }

    @Override
    public void onAdVideoBarClick() {
        // Clicks on the video bar are the only clicks this listener reports.
        AdReporter.reportClick(outer.context, outer.sceneId, "fw", outer.slotId, outer.outer.bidPrice, outer.outer.lossRate, outer.outer.extraKey, outer.traceId);
        if (outer.listener != null) {
            outer.listener.onClick();
        }
    }

    @Override
    public void onAdClose() {
        if (outer.listener != null) {
            outer.listener.onClose();
        }
    }

    @Override
    public void onVideoComplete() {
        if (outer.listener != null) {
            outer.listener.onVideoEnd();
        }
    }

    @Override
    public void onVideoStart() {

    }

    @Override
    public void onVideoPause() {

    }

    @Override
    public void onVideoResume() {

    }

    @Override
    public void onVideoProgressUpdate(long current, long duration) {

    }

    @Override
    public void onSkippedVideo() {

    }

    @Override
    public void onVideoError(int code, String message) {

    }

    @Override
    public void onRewardVerify(boolean verify, Bundle bundle) {
        // An unverified reward produces neither the report nor onReward.
        if (!verify) {
            return;
        }
        if (!outer.outer.serverVerify && outer.outer.extraKey != null && !outer.outer.extraKey.equals("")) {
            long currentSec = System.currentTimeMillis() / 1000;
            // Signs sceneId, traceId, seconds, extraKey and the decoded source key, concatenated
            // in that order, as ReportRewardTask does.
            String stringSign = SignUtil.sign(outer.sceneId + outer.traceId + currentSec + outer.outer.extraKey + AppConfig.decodeSourceKey());
            AdReporter adReporter = new AdReporter();
            adReporter.reportReward(outer.context, currentSec, outer.sceneId, outer.outer.extraKey, outer.outer.extraValue, outer.traceId, stringSign);
        }
        if (outer.listener != null) {
            // onReward fires on every verified reward, whatever serverVerify is; its token signs
            // traceId together with the source key.
            outer.listener.onReward(SignUtil.sign(outer.traceId + AppConfig.decodeSourceKey()));
        }
    }

    @Override
    public void onRenderError(AdError error) {

    }

}

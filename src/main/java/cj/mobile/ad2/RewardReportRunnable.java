/*
 * Sends the signed server-side reward report for a reward video from a background thread.
 * RewardVideoListener.onExposure passes itself to AppConfig.executor inside this task when
 * serverReward is on. The task waits one second, then reads the wrapper's user id and extra info
 * through WmAdWrapper's static accessors.
 */
package cj.mobile.ad2;

import android.content.Context;

public class RewardReportRunnable implements Runnable {
    public final WmAdWrapper.RewardVideoListener videoListener;

    public RewardReportRunnable(WmAdWrapper.RewardVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    @Override
    public void run() {
        try {
            // If the sleep is interrupted, the interruption is swallowed and the report is still
            // sent, only sooner.
            Thread.sleep(1000);
        } catch (InterruptedException ignored) {
        }
        // The time is in seconds. The same value is both signed and sent, so the two must match.
        long time = System.currentTimeMillis() / 1000;
        // The signed input is appId, sceneId, the seconds, the user id and the decoded key, joined
        // in that order. For example, "a", "s", 1234 and "u" give "as1234u" followed by the key.
        final String sign = cj.mobile.common.SignUtil.sign(videoListener.appId + videoListener.sceneId + time + WmAdWrapper.getUserId(videoListener.outer) + cj.mobile.common.AppConfig.decodeSourceKey());
        final String userID = WmAdWrapper.getUserId(videoListener.outer);
        final long finalTime = time;
        cj.mobile.common.AdReporter adReporter = new cj.mobile.common.AdReporter();
        Context context = videoListener.context;
        String reportAppId = videoListener.appId;
        String extraInfo = WmAdWrapper.getExtraInfo(videoListener.outer);
        String reportSceneId = videoListener.sceneId;
        adReporter.reportReward(context, finalTime, reportAppId, userID, extraInfo, reportSceneId, sign);
    }
}

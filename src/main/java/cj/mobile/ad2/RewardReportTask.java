package cj.mobile.ad2;

import cj.mobile.common.AdReporter;
import cj.mobile.common.AppConfig;
import cj.mobile.common.SignUtil;

/**
 * Server-callback reward report of a TopOn rewarded video, sent from the executor when the video
 * starts, after a pause of about one second, signed like the client-side report in onReward.
 */
public class RewardReportTask implements Runnable {
    public final TkAdLoader.RewardAdListener listener;

    public RewardReportTask(TkAdLoader.RewardAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException ignored) {
        }
        long time = System.currentTimeMillis() / 1000;
        String authKey = SignUtil.sign(listener.appId + listener.posId + time + listener.loader.userId + AppConfig.decodeSourceKey());
        new AdReporter().reportReward(listener.context, time, listener.appId, listener.loader.userId, listener.loader.customData, listener.posId, authKey);
    }
}

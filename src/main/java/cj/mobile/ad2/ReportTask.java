/*
 * Sends the delayed reward report for a rewarded video. run waits one second on whatever thread
 * runs it, then signs and sends the same report that RewardVideoListener.onReward sends when
 * reporting is not delayed.
 */
package cj.mobile.ad2;

import cj.mobile.common.AdReporter;
import cj.mobile.common.AppConfig;
import cj.mobile.common.SignUtil;

public class ReportTask implements Runnable {
    public final RewardVideoListener rewardVideoListener;

    public ReportTask(RewardVideoListener rewardVideoListener) {
        this.rewardVideoListener = rewardVideoListener;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException ignore) {
        }
        // The timestamp is in whole seconds, so 12345 ms gives 12. The same value goes into the
        // signed key and the report.
        long reqT = System.currentTimeMillis() / 1000;
        String key = QumengAdLoader.getAppId(rewardVideoListener.loader) + QumengAdLoader.getPlacementId(rewardVideoListener.loader) + reqT + QumengAdLoader.getChannelCode(rewardVideoListener.loader) + AppConfig.decodeSourceKey();
        String sign = SignUtil.sign(key);
        AdReporter adReporter = new AdReporter();
        adReporter.reportReward(rewardVideoListener.hostActivity, reqT, QumengAdLoader.getAppId(rewardVideoListener.loader), QumengAdLoader.getChannelCode(rewardVideoListener.loader), QumengAdLoader.getChannelSubCode(rewardVideoListener.loader), QumengAdLoader.getPlacementId(rewardVideoListener.loader), sign);
    }
}

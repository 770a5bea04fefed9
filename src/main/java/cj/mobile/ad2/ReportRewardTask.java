/*
 * Signs and sends one reward report for a show seen by RewardInteractionListener, after a
 * one-second pause.
 */
package cj.mobile.ad2;

import cj.mobile.common.AdReporter;
import cj.mobile.common.AppConfig;
import cj.mobile.common.SignUtil;

/**
 * Server-verified reward report, run on AppConfig.executor rather than the callback thread.
 */
public class ReportRewardTask implements Runnable {
    public final RewardInteractionListener outer;

    public ReportRewardTask(RewardInteractionListener rewardInteractionListener) {
        this.outer = rewardInteractionListener;
    }

    @Override
    public void run() {
        try {
            // An interrupt cuts the pause short, but the report still goes out.
            Thread.sleep(1 * 1000);
        } catch (InterruptedException e) {
        }
        // The same seconds value goes into both the signed string and the report.
        long currentSec = System.currentTimeMillis() / 1000;
        String stringSign = SignUtil.sign(outer.outer.sceneId + outer.outer.traceId + currentSec + outer.outer.outer.extraKey + AppConfig.decodeSourceKey());
        AdReporter adReporter = new AdReporter();
        adReporter.reportReward(outer.outer.context, currentSec, outer.outer.sceneId, outer.outer.outer.extraKey, outer.outer.outer.extraValue, outer.outer.traceId, stringSign);
    }
}

package cj.mobile.ad2;

import cj.mobile.common.AdReporter;
import cj.mobile.common.AppConfig;
import cj.mobile.common.SignUtil;

/**
 * Server-verified reward report of an HX rewarded video, sent from the executor when it shows,
 * after a pause of about one second, signed like the client-side report in HxRewardListener.onReward.
 */
public class HxRewardVerifyTask implements Runnable {
    public final HxRewardListener listener;

    public HxRewardVerifyTask(HxRewardListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException ignored) {
        }
        long time = System.currentTimeMillis() / 1000;
        String userId = HxAdapter.getUserId(listener.adapter);
        String sign = SignUtil.sign(listener.sceneId + listener.slotId + time + userId + AppConfig.decodeSourceKey());
        new AdReporter().reportReward(listener.context, time, listener.sceneId, userId, HxAdapter.getExtraData(listener.adapter), listener.slotId, sign);
    }
}

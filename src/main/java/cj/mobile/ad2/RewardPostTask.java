package cj.mobile.ad2;

import cj.mobile.common.AdReporter;
import cj.mobile.common.AppConfig;
import cj.mobile.common.SignUtil;

/**
 * Bidding-mode reward report of the SDK's own rewarded video, sent from the executor when it
 * shows, after a pause of about one second, signed like the report in SupRewardCallback.onReward.
 */
public class RewardPostTask implements Runnable {
    public final SupRewardCallback callback;

    public RewardPostTask(SupRewardCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException ignored) {
        }
        long start = System.currentTimeMillis() / 1000L;
        String placementId = SupAdAdapter.getPlacementId(callback.adapter);
        String sign = SignUtil.sign(callback.posId + callback.appId + start + placementId + AppConfig.decodeSourceKey());
        new AdReporter().reportReward(callback.context, start, callback.posId, placementId, SupAdAdapter.getPlacementTag(callback.adapter), callback.appId, sign);
    }
}

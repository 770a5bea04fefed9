/*
 * Runnable task that, when run, hands the wrapper's current rewardAd (read at run time, not
 * construction) to its video listener's onAdReady, skipping the call when that listener field is
 * null.
 */
package com.rennedex.platform.ad_adapter.reward;

import com.rennedex.core.safe.SafeRunnable;

public class AdReadyTask extends SafeRunnable{
    public final RewardVideoAdWrap adWrap;

    public AdReadyTask(RewardVideoAdWrap adWrap) {
        this.adWrap = adWrap;
    }

    @Override
    public void safeRun() {
        if (adWrap.videoAdListener != null) {
            adWrap.videoAdListener.onAdReady(adWrap.rewardAd);
        }
    }

}

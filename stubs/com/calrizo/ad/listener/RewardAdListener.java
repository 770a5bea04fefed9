/*
 * Stand-in for the Calrizo ad SDK (com.calrizo) that the GroMore adapters of
 * com.calrizo.ad.sdk.mediation.adapter bridge to; the SDK itself is not in the tree. Ad network SDKs
 * are not rebuilt: it asks its ad server (stubs/server/PlaceholderAdServer in tests) for one
 * placeholder ad and shows it as one solid view, reporting the callbacks the adapters listen for.
 */
package com.calrizo.ad.listener;

import com.calrizo.ad.bean.RewardAdInfo;
import com.calrizo.ad.error.CalrizoError;

public interface RewardAdListener {
    void onAdReceive(RewardAdInfo info);

    void onAdFailed(CalrizoError error);

    void onAdExpose(RewardAdInfo info);

    void onAdClick(RewardAdInfo info);

    void onAdClose(RewardAdInfo info);

    void onAdReward(RewardAdInfo info);

    void onVideoCompleted(RewardAdInfo info);

    void onVideoError(RewardAdInfo info, String adspot);

    void onVideoSkip(RewardAdInfo info);
}

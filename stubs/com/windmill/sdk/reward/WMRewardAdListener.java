/*
 * Stand-in for the Sigmob WindMill ad SDK (com.windmill.sdk), which no registry serves; the GroMore
 * adapters of com.evlavio.main.tb.adapter bridge to it. Ad network SDKs are not rebuilt: it asks its
 * ad server (stubs/server/PlaceholderAdServer in tests) for one placeholder ad and shows it as one
 * solid view, reporting the callbacks the adapters listen for. Only the members the code calls.
 */
package com.windmill.sdk.reward;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

public interface WMRewardAdListener {
    void onVideoAdLoadSuccess(String placementId);

    void onVideoAdLoadError(WindMillError error, String placementId);

    void onVideoAdPlayStart(AdInfo adInfo);

    void onVideoAdPlayError(WindMillError error, String placementId);

    void onVideoAdPlayEnd(AdInfo adInfo);

    void onVideoRewarded(AdInfo adInfo, WMRewardInfo rewardInfo);

    void onVideoAdClosed(AdInfo adInfo);

    void onVideoAdClicked(AdInfo adInfo);
}

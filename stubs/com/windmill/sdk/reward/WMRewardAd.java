/*
 * Stand-in for the Sigmob WindMill ad SDK (com.windmill.sdk), which no registry serves; the GroMore
 * adapters of com.evlavio.main.tb.adapter bridge to it. Ad network SDKs are not rebuilt: it asks its
 * ad server (stubs/server/PlaceholderAdServer in tests) for one placeholder ad and shows it as one
 * solid view, reporting the callbacks the adapters listen for. Only the members the code calls.
 */
package com.windmill.sdk.reward;

import android.app.Activity;

import com.windmill.sdk.WMBaseAd;
import com.windmill.sdk.WindMillError;

import java.util.Map;

import server.PlaceholderAds;

/** The placeholder "video" counts as watched when it is closed: end, reward, then close. */
public class WMRewardAd extends WMBaseAd {
    private WMRewardAdListener listener;

    public WMRewardAd(Activity activity, WMRewardAdRequest request) {
        super(activity, request.placementId);
    }

    public void setRewardedAdListener(WMRewardAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected String format() {
        return "reward";
    }

    @Override
    protected void onLoaded() {
        listener.onVideoAdLoadSuccess(placementId);
    }

    @Override
    protected void onFailed(WindMillError error) {
        listener.onVideoAdLoadError(error, placementId);
    }

    public void loadAd() {
        request();
    }

    public void show(Activity activity, Map<String, Object> options) {
        PlaceholderAds.showFullScreen(activity, ad, () -> listener.onVideoAdClicked(adInfo()), () -> {
            listener.onVideoAdPlayEnd(adInfo());
            listener.onVideoRewarded(adInfo(), new WMRewardInfo(true));
            listener.onVideoAdClosed(adInfo());
        });
        listener.onVideoAdPlayStart(adInfo());
    }
}

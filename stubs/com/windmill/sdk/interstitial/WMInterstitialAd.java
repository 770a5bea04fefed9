/*
 * Stand-in for the Sigmob WindMill ad SDK (com.windmill.sdk), which no registry serves; the GroMore
 * adapters of com.evlavio.main.tb.adapter bridge to it. Ad network SDKs are not rebuilt: it asks its
 * ad server (stubs/server/PlaceholderAdServer in tests) for one placeholder ad and shows it as one
 * solid view, reporting the callbacks the adapters listen for. Only the members the code calls.
 */
package com.windmill.sdk.interstitial;

import android.app.Activity;

import com.windmill.sdk.WMBaseAd;
import com.windmill.sdk.WindMillError;

import java.util.Map;

import server.PlaceholderAds;

public class WMInterstitialAd extends WMBaseAd {
    private WMInterstitialAdListener listener;

    public WMInterstitialAd(Activity activity, WMInterstitialAdRequest request) {
        super(activity, request.placementId);
    }

    public void setInterstitialAdListener(WMInterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected String format() {
        return "interstitial";
    }

    @Override
    protected void onLoaded() {
        listener.onInterstitialAdLoadSuccess(placementId);
    }

    @Override
    protected void onFailed(WindMillError error) {
        listener.onInterstitialAdLoadError(error, placementId);
    }

    public void loadAd() {
        request();
    }

    public void show(Activity activity, Map<String, Object> options) {
        PlaceholderAds.showFullScreen(activity, ad, () -> listener.onInterstitialAdClicked(adInfo()), () -> {
            listener.onInterstitialAdPlayEnd(adInfo());
            listener.onInterstitialAdClosed(adInfo());
        });
        listener.onInterstitialAdPlayStart(adInfo());
    }
}

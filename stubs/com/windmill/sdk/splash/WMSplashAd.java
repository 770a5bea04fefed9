/*
 * Stand-in for the Sigmob WindMill ad SDK (com.windmill.sdk), which no registry serves; the GroMore
 * adapters of com.evlavio.main.tb.adapter bridge to it. Ad network SDKs are not rebuilt: it asks its
 * ad server (stubs/server/PlaceholderAdServer in tests) for one placeholder ad and shows it as one
 * solid view, reporting the callbacks the adapters listen for. Only the members the code calls.
 */
package com.windmill.sdk.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.windmill.sdk.WMBaseAd;
import com.windmill.sdk.WindMillError;

import server.PlaceholderAds;

public class WMSplashAd extends WMBaseAd {
    private final WMSplashAdListener listener;

    public WMSplashAd(Activity activity, WMSplashAdRequest request, WMSplashAdListener listener) {
        super(activity, request.placementId);
        this.listener = listener;
    }

    @Override
    protected String format() {
        return "splash";
    }

    @Override
    protected void onLoaded() {
        listener.onSplashAdSuccessLoad(placementId);
    }

    @Override
    protected void onFailed(WindMillError error) {
        listener.onSplashAdFailToLoad(error, placementId);
    }

    public void loadAdOnly() {
        request();
    }

    public void showAd(ViewGroup container) {
        container.removeAllViews();
        container.addView(PlaceholderAds.view(container.getContext(), ad, () -> listener.onSplashAdClicked(adInfo()), () -> {
            container.removeAllViews();
            listener.onSplashClosed(adInfo(), null);
        }));
        listener.onSplashAdSuccessPresent(adInfo());
    }
}

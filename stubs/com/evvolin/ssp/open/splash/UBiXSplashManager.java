/*
 * Stand-in for the UBiX SSP SDK (com.evvolin.ssp) that the GroMore adapters of com.evvolin.gm.adapter
 * bridge to; the SDK itself is not in the tree. Ad network SDKs are not rebuilt: it asks its ad server
 * (stubs/server/PlaceholderAdServer in tests) for one placeholder ad and shows it as one solid view,
 * reporting the callbacks the adapters listen for.
 */
package com.evvolin.ssp.open.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.evvolin.ssp.open.AdError;
import com.evvolin.ssp.open.UBiXBaseManager;

import server.PlaceholderAds;

public class UBiXSplashManager extends UBiXBaseManager {
    private UBiXSplashAdListener listener;

    public void loadSplashAd(Context context, String slotId, UBiXSplashAdListener listener) {
        prepare(context, slotId);
        this.listener = listener;
    }

    @Override
    protected String format() {
        return "splash";
    }

    @Override
    protected void onLoaded() {
        listener.onAdResponseSucceed();
        listener.onAdLoadSucceed();
    }

    @Override
    protected void onFailed(AdError error) {
        listener.onAdLoadFailed(error);
    }

    public void showAd(ViewGroup container) {
        if (!isValid()) {
            listener.onAdExposeFailed(new AdError(-1, "no ad"));
            return;
        }
        container.removeAllViews();
        container.addView(PlaceholderAds.view(container.getContext(), ad, listener::onAdClicked, () -> {
            container.removeAllViews();
            listener.onAdSkipped();
            listener.onAdClosed();
        }));
        listener.onAdExposed();
    }
}

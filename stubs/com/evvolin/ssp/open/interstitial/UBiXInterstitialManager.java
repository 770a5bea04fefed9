/*
 * Stand-in for the UBiX SSP SDK (com.evvolin.ssp) that the GroMore adapters of com.evvolin.gm.adapter
 * bridge to; the SDK itself is not in the tree. Ad network SDKs are not rebuilt: it asks its ad server
 * (stubs/server/PlaceholderAdServer in tests) for one placeholder ad and shows it as one solid view,
 * reporting the callbacks the adapters listen for.
 */
package com.evvolin.ssp.open.interstitial;

import android.app.Activity;
import android.content.Context;

import com.evvolin.ssp.open.AdError;
import com.evvolin.ssp.open.UBiXBaseManager;

import server.PlaceholderAds;

public class UBiXInterstitialManager extends UBiXBaseManager {
    private UBiXInterstitialAdListener listener;

    public void loadInterstitialAd(Context context, String slotId, UBiXInterstitialAdListener listener) {
        prepare(context, slotId);
        this.listener = listener;
    }

    @Override
    protected String format() {
        return "interstitial";
    }

    @Override
    protected void onLoaded() {
        listener.onAdLoadSucceed();
    }

    @Override
    protected void onFailed(AdError error) {
        listener.onAdLoadFailed(error);
    }

    public void showAd(Activity activity) {
        if (!isValid()) {
            listener.onAdExposeFailed(new AdError(-1, "no ad"));
            return;
        }
        PlaceholderAds.showFullScreen(activity, ad, listener::onAdClicked, listener::onAdClosed);
        listener.onAdExposed();
    }
}

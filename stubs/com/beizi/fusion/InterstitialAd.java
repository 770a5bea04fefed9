/*
 * Stand-in for the BeiZi fusion ad SDK (com.beizi.fusion), which no registry serves. Ad service: it
 * is not rebuilt. A request with an ad position id loads one plain placeholder ad (a solid view)
 * once the SDK is started, and reports the callbacks that the code listens for. Only the members
 * the code calls.
 */
package com.beizi.fusion;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

/** An interstitial: the placeholder over the activity until closed. */
public class InterstitialAd {
    private final String adPosId;
    private final InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String adPosId, InterstitialAdListener listener, long timeout) {
        this.adPosId = adPosId;
        this.listener = listener;
    }

    public int getECPM() {
        return BeiZis.ECPM;
    }

    public void loadAd() {
        BeiZis.answer(adPosId, listener::onAdFailed, () -> {
            loaded = true;
            listener.onAdLoaded();
        });
    }

    public void showAd(Activity activity) {
        if (!loaded) {
            return;
        }
        loaded = false;
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(BeiZis.placeholder(activity, "关闭",
                listener::onAdClick, listener::onAdClosed), new ViewGroup.LayoutParams(-1, -1));
        listener.onAdShown();
    }
}

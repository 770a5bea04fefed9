/*
 * Stand-in for the BeiZi fusion ad SDK (com.beizi.fusion), which no registry serves. Ad service: it
 * is not rebuilt. A request with an ad position id loads one plain placeholder ad (a solid view)
 * once the SDK is started, and reports the callbacks that the code listens for. Only the members
 * the code calls.
 */
package com.beizi.fusion;

import android.content.Context;
import android.view.View;

/** A template ad: its rendered view comes with the load and counts as shown once on screen. */
public class NativeAd {
    private final Context context;
    private final String adPosId;
    private final NativeAdListener listener;

    public NativeAd(Context context, String adPosId, NativeAdListener listener, long timeout, int count) {
        this.context = context;
        this.adPosId = adPosId;
        this.listener = listener;
    }

    public int getECPM() {
        return BeiZis.ECPM;
    }

    public void loadAd(float widthDp, float heightDp) {
        BeiZis.answer(adPosId, listener::onAdFailed, () -> {
            View[] view = new View[1];
            view[0] = BeiZis.placeholder(context, "×", listener::onAdClick, () -> {
                listener.onAdClosed();
                listener.onAdClosed(view[0]);
            });
            BeiZis.whenShown(view[0], listener::onAdShown);
            listener.onAdLoaded(view[0]);
        });
    }
}

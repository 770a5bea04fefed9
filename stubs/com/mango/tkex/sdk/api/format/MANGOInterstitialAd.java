/*
 * Stand-in for the Mango tkex ad SDK (com.mango.tkex), which no registry serves; the ky channel bid
 * sources of com.elrinor call it. Ad service: it is not rebuilt. It asks its ad server
 * (stubs/server/PlaceholderAdServer in tests) for one placeholder ad and shows it as one solid view,
 * reporting the callbacks the code listens for. Only the members the code calls.
 */
package com.mango.tkex.sdk.api.format;

import android.app.Activity;
import android.content.Context;

import server.PlaceholderAds;

/** An interstitial: loaded and bid for its placement, shown over the activity until closed. */
public class MANGOInterstitialAd extends MANGOAd {
    private MANGOInterstitialListener listener;

    public MANGOInterstitialAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void setListener(MANGOInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        request("interstitial", () -> {
            listener.onLoad();
            listener.onBidPriceNotify(0, "mango", placementId, getPrice(), getPrice(), ad.optString("id"), null);
        }, listener::onAdError);
    }

    public void show(Activity activity) {
        PlaceholderAds.showFullScreen(activity, ad, listener::onClick, listener::onClose);
        listener.onShow();
    }
}

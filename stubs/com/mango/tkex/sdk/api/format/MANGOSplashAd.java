/*
 * Stand-in for the Mango tkex ad SDK (com.mango.tkex), which no registry serves; the ky channel bid
 * sources of com.elrinor call it. Ad service: it is not rebuilt. It asks its ad server
 * (stubs/server/PlaceholderAdServer in tests) for one placeholder ad and shows it as one solid view,
 * reporting the callbacks the code listens for. Only the members the code calls.
 */
package com.mango.tkex.sdk.api.format;

import android.content.Context;
import android.view.ViewGroup;

import com.mango.tkex.sdk.api.MANGOAdRequest;

import server.PlaceholderAds;

/** A splash ad: loaded for its placement, shown in a container until its close control is used. */
public class MANGOSplashAd extends MANGOAd {
    private MANGOSplashListener listener;

    public MANGOSplashAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void setListener(MANGOSplashListener listener) {
        this.listener = listener;
    }

    public void load(MANGOAdRequest request) {
        request("splash", listener::onAdLoaded, listener::onAdLoadFailed);
    }

    public void show(ViewGroup container) {
        container.removeAllViews();
        container.addView(PlaceholderAds.view(context, ad, listener::onAdClicked, () -> {
            container.removeAllViews();
            listener.onAdClosed();
        }));
        listener.onAdExposure();
    }
}

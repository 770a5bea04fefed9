/*
 * Stand-in for the Mango tkex ad SDK (com.mango.tkex), which no registry serves; the ky channel bid
 * sources of com.elrinor call it. Ad service: it is not rebuilt. It asks its ad server
 * (stubs/server/PlaceholderAdServer in tests) for one placeholder ad and shows it as one solid view,
 * reporting the callbacks the code listens for. Only the members the code calls.
 */
package com.mango.tkex.sdk.api.format;

import android.content.Context;

/** Loads one native ad for its placement. */
public class MANGONative extends MANGOAd {
    private MANGONativeLoadListener listener;

    public MANGONative(Context context, String placementId) {
        super(context, placementId);
    }

    public void setListener(MANGONativeLoadListener listener) {
        this.listener = listener;
    }

    public void load() {
        request("native", () -> listener.onNativeAdLoaded(new MANGONativeAd(context, placementId, ad)), listener::onNativeAdLoadFail);
    }
}

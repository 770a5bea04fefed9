/*
 * Stand-in for the Mango tkex ad SDK (com.mango.tkex), which no registry serves; the ky channel bid
 * sources of com.elrinor call it. Ad service: it is not rebuilt. It asks its ad server
 * (stubs/server/PlaceholderAdServer in tests) for one placeholder ad and shows it as one solid view,
 * reporting the callbacks the code listens for. Only the members the code calls.
 */
package com.mango.tkex.sdk.api.format;

import android.content.Context;

import com.mango.tkex.sdk.api.MANGOAdError;
import com.mango.tkex.sdk.api.MANGOSDKAdtpInit;

import org.json.JSONObject;

import java.util.function.Consumer;

import server.PlaceholderAds;

/** What every Mango ad shares: one request for one placeholder ad of its placement, and its price. */
abstract class MANGOAd {
    protected final Context context;
    protected final String placementId;
    protected JSONObject ad;

    MANGOAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    void request(String format, Runnable loaded, Consumer<MANGOAdError> failed) {
        String slot = MANGOSDKAdtpInit.getInstance().isInit() ? placementId : "";
        PlaceholderAds.request(MANGOSDKAdtpInit.SERVER, slot, format, new PlaceholderAds.Callback() {
            @Override
            public void onAd(JSONObject loadedAd) {
                ad = loadedAd;
                loaded.run();
            }

            @Override
            public void onNoAd(int code, String message) {
                failed.accept(new MANGOAdError(code, message));
            }
        });
    }

    public double getPrice() {
        return ad == null ? 0 : ad.optDouble("ecpm", 0);
    }

    public boolean isAdReady() {
        return ad != null;
    }

    public void destroy() {
        ad = null;
    }
}

/*
 * Stand-in for the mgmobi ad SDK (com.mgmobi.adsdk), which no registry serves; the fw channel bid
 * sources of com.elrinor call it. Ad service: it is not rebuilt. It asks its ad server
 * (stubs/server/PlaceholderAdServer in tests) for one placeholder ad and shows it as one solid view,
 * reporting the callbacks the code listens for. Only the members the code calls.
 */
package com.mgmobi.adsdk.lib.interf;

import android.content.Context;
import android.view.View;

import org.json.JSONObject;

import server.PlaceholderAds;

/** What every loaded ad shares: the served placeholder ad, its price and its view. */
public abstract class PtgAd {
    protected final Context context;
    protected JSONObject ad;

    protected PtgAd(Context context, JSONObject ad) {
        this.context = context;
        this.ad = ad;
    }

    public double getEcpm() {
        return ad == null ? 0 : ad.optDouble("ecpm", 0);
    }

    public boolean isReady() {
        return ad != null;
    }

    public void destroy() {
        ad = null;
    }

    protected View view(Runnable onClick, Runnable onClose) {
        return PlaceholderAds.view(context, ad, onClick, onClose);
    }
}

/*
 * Stand-in for the YF ad SDK (com.pribefen.android) that the GroMore adapters of
 * com.pribefen.android.gm.adapter bridge to; the SDK itself is not in the tree. Ad network SDKs are
 * not rebuilt: it asks its ad server (stubs/server/PlaceholderAdServer in tests) for one placeholder ad
 * and shows it as one solid view, reporting the callbacks the adapters listen for.
 */
package com.pribefen.android.core;

import android.content.Context;

import com.pribefen.android.YFAdsManager;
import com.pribefen.android.model.YFAdError;

import org.json.JSONObject;

import server.PlaceholderAds;

/** What every YF ad format shares: one request for one placeholder ad. */
public abstract class YFBaseAds {
    protected final Context context;
    protected JSONObject ad;
    protected boolean destroyed;

    protected YFBaseAds(Context context) {
        this.context = context;
    }

    protected abstract String format();

    protected abstract void onLoaded();

    protected abstract void onFailed(YFAdError error);

    public void loadOnly(String slotId) {
        ad = null;
        PlaceholderAds.request(YFAdsManager.SERVER, slotId, format(), new PlaceholderAds.Callback() {
            @Override
            public void onAd(JSONObject loaded) {
                if (destroyed) return;
                ad = loaded;
                onLoaded();
            }

            @Override
            public void onNoAd(int code, String message) {
                if (!destroyed) onFailed(new YFAdError(String.valueOf(code), message));
            }
        });
    }

    public boolean isReady() {
        return ad != null && !destroyed;
    }

    public double getEcpm() {
        return ad == null ? -1 : ad.optDouble("ecpm", -1);
    }

    public void destroy() {
        destroyed = true;
        ad = null;
    }
}

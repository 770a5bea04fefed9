/*
 * Stand-in for the UBiX SSP SDK (com.evvolin.ssp) that the GroMore adapters of com.evvolin.gm.adapter
 * bridge to; the SDK itself is not in the tree. Ad network SDKs are not rebuilt: it asks its ad server
 * (stubs/server/PlaceholderAdServer in tests) for one placeholder ad and shows it as one solid view,
 * reporting the callbacks the adapters listen for.
 */
package com.evvolin.ssp.open;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

import server.PlaceholderAds;

/** What every UBiX ad format shares: one request for one placeholder ad, its price and bid notices. */
public abstract class UBiXBaseManager {
    public static final String SERVER = "http://ubix.ads.example";
    protected Context context;
    protected String slotId;
    protected JSONObject ad;
    protected boolean destroyed;

    protected void prepare(Context context, String slotId) {
        this.context = context;
        this.slotId = slotId;
    }

    protected abstract String format();

    protected abstract void onLoaded();

    protected abstract void onFailed(AdError error);

    public void loadAd() {
        ad = null;
        PlaceholderAds.request(SERVER, slotId, format(), new PlaceholderAds.Callback() {
            @Override
            public void onAd(JSONObject loaded) {
                if (destroyed) return;
                ad = loaded;
                onLoaded();
            }

            @Override
            public void onNoAd(int code, String message) {
                if (!destroyed) onFailed(new AdError(code, message));
            }
        });
    }

    public boolean isValid() {
        return ad != null && !destroyed;
    }

    public long getPrice() {
        return ad == null ? 0 : ad.optLong("ecpm");
    }

    public void winNotice(long price) {
    }

    public void lossNotice(Map<String, Object> info) {
    }

    public void destroy() {
        destroyed = true;
    }
}

/*
 * Stand-in for the Calrizo ad SDK (com.calrizo) that the GroMore adapters of
 * com.calrizo.ad.sdk.mediation.adapter bridge to; the SDK itself is not in the tree. Ad network SDKs
 * are not rebuilt: it asks its ad server (stubs/server/PlaceholderAdServer in tests) for one
 * placeholder ad and shows it as one solid view, reporting the callbacks the adapters listen for.
 */
package com.calrizo.ad;

import android.content.Context;

import com.calrizo.CalrizoSDK;
import com.calrizo.ad.error.CalrizoError;

import org.json.JSONObject;

import server.PlaceholderAds;

/** What every Calrizo ad loader shares: one request for one placeholder ad. */
public abstract class CalrizoBaseAd {
    protected final Context context;
    private boolean released;

    protected CalrizoBaseAd(Context context) {
        this.context = context;
    }

    protected abstract String format();

    protected abstract void onLoaded(JSONObject ad);

    protected abstract void onFailed(CalrizoError error);

    public void loadAd(String slotId) {
        PlaceholderAds.request(CalrizoSDK.SERVER, slotId, format(), new PlaceholderAds.Callback() {
            @Override
            public void onAd(JSONObject ad) {
                if (!released) onLoaded(ad);
            }

            @Override
            public void onNoAd(int code, String message) {
                if (!released) onFailed(new CalrizoError(code, message));
            }
        });
    }

    public void setMute(boolean mute) {
    }

    public void release() {
        released = true;
    }
}

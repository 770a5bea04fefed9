/*
 * Stand-in for the Sigmob WindMill ad SDK (com.windmill.sdk), which no registry serves; the GroMore
 * adapters of com.evlavio.main.tb.adapter bridge to it. Ad network SDKs are not rebuilt: it asks its
 * ad server (stubs/server/PlaceholderAdServer in tests) for one placeholder ad and shows it as one
 * solid view, reporting the callbacks the adapters listen for. Only the members the code calls.
 */
package com.windmill.sdk;

import android.app.Activity;

import com.windmill.sdk.models.AdInfo;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.PlaceholderAds;

/** What every WindMill ad format shares: one request for one placeholder ad, kept as a cache of one. */
public abstract class WMBaseAd {
    protected final Activity activity;
    protected final String placementId;
    protected JSONObject ad;

    protected WMBaseAd(Activity activity, String placementId) {
        this.activity = activity;
        this.placementId = placementId;
    }

    protected abstract String format();

    protected abstract void onLoaded();

    protected abstract void onFailed(WindMillError error);

    protected void request() {
        ad = null;
        PlaceholderAds.request(WindMillAd.SERVER, placementId, format(), new PlaceholderAds.Callback() {
            @Override
            public void onAd(JSONObject loaded) {
                ad = loaded;
                onLoaded();
            }

            @Override
            public void onNoAd(int code, String message) {
                onFailed(new WindMillError(code, message));
            }
        });
    }

    public boolean isReady() {
        return ad != null;
    }

    public List<AdInfo> checkValidAdCaches() {
        if (ad == null) return Collections.emptyList();
        List<AdInfo> list = new ArrayList<>();
        list.add(adInfo());
        return list;
    }

    protected AdInfo adInfo() {
        return new AdInfo(ad == null ? "0" : ad.optString("ecpm", "0"));
    }
}

/*
 * Stand-in for the Calrizo ad SDK (com.calrizo) that the GroMore adapters of
 * com.calrizo.ad.sdk.mediation.adapter bridge to; the SDK itself is not in the tree. Ad network SDKs
 * are not rebuilt: it asks its ad server (stubs/server/PlaceholderAdServer in tests) for one
 * placeholder ad and shows it as one solid view, reporting the callbacks the adapters listen for.
 */
package com.calrizo.ad.bean;

import android.app.Activity;
import android.content.Context;

import com.calrizo.ad.listener.InterstitialAdListener;
import com.calrizo.core.ad.base.BaseAdInfo;

import org.json.JSONObject;

import server.PlaceholderAds;

public class InterstitialAdInfo extends BaseAdInfo {
    private final InterstitialAdListener listener;

    public InterstitialAdInfo(Context context, JSONObject ad, InterstitialAdListener listener) {
        super(context, ad);
        this.listener = listener;
    }

    public void showInterstitial(Activity activity) {
        PlaceholderAds.showFullScreen(activity, ad, () -> listener.onAdClick(this), () -> listener.onAdClose(this));
        listener.onAdExpose(this);
    }
}

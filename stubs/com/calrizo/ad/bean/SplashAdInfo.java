/*
 * Stand-in for the Calrizo ad SDK (com.calrizo) that the GroMore adapters of
 * com.calrizo.ad.sdk.mediation.adapter bridge to; the SDK itself is not in the tree. Ad network SDKs
 * are not rebuilt: it asks its ad server (stubs/server/PlaceholderAdServer in tests) for one
 * placeholder ad and shows it as one solid view, reporting the callbacks the adapters listen for.
 */
package com.calrizo.ad.bean;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calrizo.ad.listener.SplashAdListener;
import com.calrizo.core.ad.base.BaseAdInfo;

import org.json.JSONObject;

import server.PlaceholderAds;

public class SplashAdInfo extends BaseAdInfo {
    private final SplashAdListener listener;
    private View view;

    public SplashAdInfo(Context context, JSONObject ad, SplashAdListener listener) {
        super(context, ad);
        this.listener = listener;
    }

    public View getSplashAdView() {
        if (view == null) {
            view = PlaceholderAds.view(context, ad, () -> listener.onAdClick(this), () -> {
                if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
                listener.onAdSkip(this);
                listener.onAdClose(this);
            });
        }
        return view;
    }

    /** Called once the view is in its container: the splash is shown. */
    public void render() {
        listener.onAdExpose(this);
    }
}

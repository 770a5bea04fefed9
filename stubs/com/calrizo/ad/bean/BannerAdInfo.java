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

import com.calrizo.ad.listener.BannerAdListener;
import com.calrizo.core.ad.base.BaseAdInfo;

import org.json.JSONObject;

import server.PlaceholderAds;

public class BannerAdInfo extends BaseAdInfo {
    private final BannerAdListener listener;
    private View view;

    public BannerAdInfo(Context context, JSONObject ad, BannerAdListener listener) {
        super(context, ad);
        this.listener = listener;
    }

    public View getAdView() {
        if (view == null) {
            view = PlaceholderAds.view(context, ad, () -> listener.onAdClick(this), () -> {
                if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
                listener.onAdClose(this);
            });
        }
        return view;
    }

    /** The banner counts as exposed once its view is on screen. */
    public void render() {
        PlaceholderAds.whenShown(getAdView(), () -> listener.onAdExpose(this));
    }
}

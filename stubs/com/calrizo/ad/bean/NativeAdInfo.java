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

import com.calrizo.ad.listener.NativeAdListener;
import com.calrizo.ad.listener.VideoListener;
import com.calrizo.ad.model.INativeAd;
import com.calrizo.core.ad.base.BaseAdInfo;

import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

import server.PlaceholderAds;

/** A self-rendered placeholder ad: a title, no image or video. */
public class NativeAdInfo extends BaseAdInfo implements INativeAd {
    private final NativeAdListener listener;

    public NativeAdInfo(Context context, JSONObject ad, NativeAdListener listener) {
        super(context, ad);
        this.listener = listener;
    }

    public void setVideoListener(VideoListener videoListener) {
    }

    public String getTitle() { return ad.optString("title"); }
    public String getDesc() { return ad.optString("title"); }
    public String getImageUrl() { return null; }
    public List<String> getImageUrls() { return Collections.emptyList(); }
    public String getAdTarget() { return "Calrizo"; }
    public boolean isVideo() { return false; }

    public View getMediaView(ViewGroup container) {
        return PlaceholderAds.view(context, ad, () -> listener.onAdClick(this), null);
    }

    /** A click on any of clickViews is the ad's click; it counts as exposed once container is on screen. */
    public void registerView(ViewGroup container, View... clickViews) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClick(this));
        }
        PlaceholderAds.whenShown(container, () -> listener.onAdExpose(this));
    }
}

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

import com.calrizo.ad.listener.NativeExpressAdListener;
import com.calrizo.ad.listener.VideoListener;
import com.calrizo.ad.model.INativeAd;
import com.calrizo.core.ad.base.BaseAdInfo;

import org.json.JSONObject;

import server.PlaceholderAds;

public class NativeExpressAdInfo extends BaseAdInfo implements INativeAd {
    private final NativeExpressAdListener listener;
    private View view;

    public NativeExpressAdInfo(Context context, JSONObject ad, NativeExpressAdListener listener) {
        super(context, ad);
        this.listener = listener;
    }

    public void setVideoListener(VideoListener videoListener) {
    }

    public View getNativeExpressAdView() {
        if (view == null) {
            view = PlaceholderAds.view(context, ad, () -> listener.onAdClick(this), () -> listener.onAdClose(this));
        }
        return view;
    }

    /** The ad counts as exposed once its view is on screen. */
    public void render() {
        PlaceholderAds.whenShown(getNativeExpressAdView(), () -> listener.onAdExpose(this));
    }
}

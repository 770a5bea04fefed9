/*
 * Stand-in for the HX ad SDK (com.hxad.sdk), which no registry serves. Ad service: it is not rebuilt.
 * A request with a space id loads one plain placeholder ad (a solid view) once the SDK is started,
 * and reports the callbacks that the code listens for. Only the members the code calls.
 */
package com.hxad.sdk.ad.interstitial;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.hxad.sdk.HXSDK;
import com.hxad.sdk.ad.interstitial.inner.HXInterstitialListener;
import com.hxad.sdk.config.HXRequestConfig;
import com.hxad.sdk.model.HXErrorInfo;

import java.util.Map;

/** An interstitial: the placeholder over the activity until closed. */
public class HXInterstitialAd {
    private final HXRequestConfig request;
    private final HXInterstitialListener listener;
    private boolean loaded;

    public HXInterstitialAd(Context context, HXRequestConfig request, HXInterstitialListener listener) {
        this.request = request;
        this.listener = listener;
    }

    public void loadAd() {
        HXSDK.answer(request, listener::onAdLoadFailed, () -> {
            loaded = true;
            listener.onAdLoadSucceed();
        });
    }

    public int getEcpm() {
        return HXSDK.ECPM;
    }

    /** Shows over the given activity; any other context cannot hold it. */
    public void showAd(Context context) {
        if (!loaded) {
            return;
        }
        if (!(context instanceof Activity)) {
            listener.onAdExposeFailed(new HXErrorInfo(50003, "context is not an activity"));
            return;
        }
        loaded = false;
        Activity activity = (Activity) context;
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(HXSDK.placeholder(activity, "关闭",
                listener::onAdClicked, listener::onAdClosed), new ViewGroup.LayoutParams(-1, -1));
        listener.onAdExposed();
    }

    /** The bid won; the placeholder has no one to tell. */
    public void sendWinNotice(Map<String, Object> info) {
    }

    /** The bid lost; the placeholder has no one to tell. */
    public void sendLossNotice(Map<String, Object> info) {
    }

    public void destroy() {
        loaded = false;
    }
}

/*
 * Stand-in for the WindMill ad SDK build that the cj.mobile SDK bundles (cj.mobile.wm), which no
 * registry serves. Ad service: it is not rebuilt. Only the members the app calls.
 */
package cj.mobile.wm.appsdkdex.ads;

import android.app.Activity;

import cj.mobile.wm.common.Ilistener.XAdInterstitialListener;
import cj.mobile.wm.common.bean.WMAdSlot;
import cj.mobile.wm.common.utils.WMPlaceholder;

/** An interstitial: the placeholder covers the activity until closed. */
public class WMAdInterstitial extends WMAd {
    private final XAdInterstitialListener listener;

    public WMAdInterstitial(WMAdSlot slot, XAdInterstitialListener listener) {
        this.slot = slot;
        this.listener = listener;
    }

    public void load() {
        handler.post(listener::onAdRequest);
    }

    public void show(Activity activity) {
        WMPlaceholder.cover(activity, listener::onClick, listener::onAdClose);
        listener.onExposure();
    }
}

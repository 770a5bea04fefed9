/*
 * Stand-in for the WindMill ad SDK build that the cj.mobile SDK bundles (cj.mobile.wm), which no
 * registry serves. Ad service: it is not rebuilt. Only the members the app calls.
 */
package cj.mobile.wm.appsdkdex.ads;

import android.app.Activity;
import android.os.Bundle;

import cj.mobile.wm.common.Ilistener.XAdRewardVideoListener;
import cj.mobile.wm.common.bean.WMAdSlot;
import cj.mobile.wm.common.utils.WMPlaceholder;

/** A rewarded video: the placeholder covers the activity; shown counts as played through. */
public class WMAdRewardVideo extends WMAd {
    private final XAdRewardVideoListener listener;

    public WMAdRewardVideo(WMAdSlot slot, XAdRewardVideoListener listener) {
        this.slot = slot;
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            listener.onAdRequest();
            listener.onAdLoad();
        });
    }

    public void show(Activity activity) {
        WMPlaceholder.cover(activity, listener::onClick, listener::onAdClose);
        listener.onExposure();
        listener.onVideoComplete();
        listener.onRewarded(true, new Bundle());
    }
}

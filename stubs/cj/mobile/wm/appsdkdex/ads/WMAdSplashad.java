/*
 * Stand-in for the WindMill ad SDK build that the cj.mobile SDK bundles (cj.mobile.wm), which no
 * registry serves. Ad service: it is not rebuilt. Only the members the app calls.
 */
package cj.mobile.wm.appsdkdex.ads;

import android.view.ViewGroup;

import cj.mobile.wm.common.Ilistener.XAdSplashListener;
import cj.mobile.wm.common.bean.WMAdSlot;
import cj.mobile.wm.common.utils.WMPlaceholder;

/** A splash: the placeholder in the app's container, with a skip label. */
public class WMAdSplashad extends WMAd {
    private XAdSplashListener listener;

    public void load(WMAdSlot slot, XAdSplashListener listener) {
        this.slot = slot;
        this.listener = listener;
        handler.post(listener::onAdRequest);
    }

    public void show(ViewGroup container) {
        container.addView(WMPlaceholder.create(container.getContext(), "跳过", listener::onClick, listener::onAdDismissed));
        listener.onExposure();
    }
}

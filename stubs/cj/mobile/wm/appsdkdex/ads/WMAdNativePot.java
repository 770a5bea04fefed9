/*
 * Stand-in for the WindMill ad SDK build that the cj.mobile SDK bundles (cj.mobile.wm), which no
 * registry serves. Ad service: it is not rebuilt. Only the members the app calls.
 */
package cj.mobile.wm.appsdkdex.ads;

import cj.mobile.wm.appsdkdex.WMAdSdk;
import cj.mobile.wm.common.Ilistener.XAdNativePotListener;
import cj.mobile.wm.common.bean.WMAdSlot;
import cj.mobile.wm.common.nativepot.NativeWMResponse;

/** A self-rendered ad: its material, for views the app draws. */
public class WMAdNativePot extends WMAd {
    private final XAdNativePotListener listener;

    public WMAdNativePot(WMAdSlot slot, XAdNativePotListener listener) {
        this.slot = slot;
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            listener.onAdRequest();
            if (WMAdSdk.appContext == null) {
                listener.onNoAd("sdk not initialized");
                return;
            }
            listener.onNativePresent(new NativeWMResponse(WMAdSdk.appContext, listener));
        });
    }
}

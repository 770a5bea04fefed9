/*
 * Stand-in for the WindMill ad SDK build that the cj.mobile SDK bundles (cj.mobile.wm), which no
 * registry serves. Ad service: it is not rebuilt. Only the members the app calls.
 */
package cj.mobile.wm.appsdkdex.ads;

import android.widget.FrameLayout;

import cj.mobile.wm.appsdkdex.WMAdSdk;
import cj.mobile.wm.common.Ilistener.XAdNativeExpressListener;
import cj.mobile.wm.common.bean.WMAdSlot;
import cj.mobile.wm.common.utils.WMPlaceholder;

/**
 * An express ad, requested on load(): the placeholder view, drawn in the context the SDK was
 * started with, exposed when attached.
 */
public class WMAdNativeExpress extends WMAd {
    private final XAdNativeExpressListener listener;

    public WMAdNativeExpress(WMAdSlot slot, XAdNativeExpressListener listener) {
        this.slot = slot;
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            listener.onAdRequest();
            if (WMAdSdk.appContext == null) {
                listener.onNoAd("sdk not initialized");
                return;
            }
            FrameLayout view = WMPlaceholder.create(WMAdSdk.appContext, "关闭", listener::onClick, listener::onAdClose);
            view.addOnAttachStateChangeListener(new android.view.View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(android.view.View v) {
                    listener.onExposure();
                }

                @Override
                public void onViewDetachedFromWindow(android.view.View v) {
                }
            });
            listener.onADIsVideo(false);
            listener.onRenderSuccess(view, slot.width, slot.height);
        });
    }
}

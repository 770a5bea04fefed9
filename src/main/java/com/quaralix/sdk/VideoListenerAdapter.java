package com.quaralix.sdk;

import com.quaralix.sdk.core.impl.AdVideoInteractionListenerSimple;
import com.quaralix.sdk.core.impl.view.YoDataProxy;

/**
 * Forwards playback events to the ad's data proxy after the base class has handled them; with a
 * null proxy, events only reach the base class.
 */
public final class VideoListenerAdapter extends AdVideoInteractionListenerSimple {
    public final AdvanceUi owner;
    public final YoDataProxy proxy;
    public VideoListenerAdapter(AdvanceUi owner, final YoDataProxy proxy) {
        this.owner = owner;
        this.proxy = proxy;
    }

    @Override
    public final void onVideoStart() {
        super.onVideoStart();
        if (proxy != null) {
            proxy.notifyVideoStart();
        }
    }

    @Override
    public final void onVideoComplete() {
        super.onVideoComplete();
        // Assumes owner.listener is an AdEventHandler. For adType 3 or 4, the
        // end-of-video UI is shown before the proxy is notified.
        if (owner.listener != null) {
            // ui is used without a null check, so an AdEventHandler without a controller would
            // throw here.
            AdUiController ui = ((AdEventHandler) owner.listener).adUiController;
            if (ui.adType == 4 || ui.adType == 3) {
                ui.show();
            }
        }
        if (proxy != null) {
            // Runs after any end screen shown above, so the proxy is notified last.
            proxy.notifyVideoComplete();
        }
    }

    @Override
    public final void onVideoError(int code, String desc) {
        super.onVideoError(code, desc);
        if (proxy != null) {
            proxy.notifyVideoError(code, desc);
        }
    }

    @Override
    public final void onVideoSkipped() {
        super.onVideoSkipped();
        // Skips map to notifyVideoSkip; errors pass their code and description to the proxy
        // unchanged.
        if (proxy != null) {
            proxy.notifyVideoSkip();
        }
    }
}

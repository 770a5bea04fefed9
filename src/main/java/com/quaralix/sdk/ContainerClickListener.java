/*
 * Click listener that calls handleEvent(0, null) on its host's callback, read at click time; the
 * cast requires that callback to be an AdEventHandler.
 */
package com.quaralix.sdk;

import android.view.View;

public final class ContainerClickListener implements View.OnClickListener {
    public final InteractionController host;

    public ContainerClickListener(InteractionController host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        SplashAdCallback callback = this.host.callback;
        if (callback != null) {
            ((AdEventHandler) callback).handleEvent(0,
                    null
            );
        }
    }
}

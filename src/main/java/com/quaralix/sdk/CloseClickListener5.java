/*
 * Close-button click handler that dismisses the splash ad with code 4 by casting its callback to
 * AdEventHandler; with a null callback, clicks do nothing.
 */
package com.quaralix.sdk;

import android.view.View;

public final class CloseClickListener5 implements View.OnClickListener {

    public final SplashAdCallback viewListener;

    public CloseClickListener5(SplashAdCallback viewListener) {
        this.viewListener = viewListener;
    }

    @Override
    public final void onClick(View v) {
        if (viewListener != null) {
            ((AdEventHandler) viewListener).dismiss(4);
        }
    }
}

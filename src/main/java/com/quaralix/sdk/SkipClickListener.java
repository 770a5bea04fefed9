package com.quaralix.sdk;

import android.view.View;

// Skip Click Listener
public final class SkipClickListener implements View.OnClickListener {
    public final SplashAdCallback listener;

    public SkipClickListener(SplashAdCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        SplashAdCallback listener = this.listener;
        if (listener != null) {
            // Assumes the callback is an AdEventHandler; close code 5 marks a skip
            // click.
            AdEventHandler eventHandler = (AdEventHandler)listener;
            eventHandler.controller.close(5);
        }
    }
}

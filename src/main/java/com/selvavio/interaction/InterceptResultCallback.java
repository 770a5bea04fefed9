package com.selvavio.interaction;

import com.selvavio.deeplink.DeepLinkManager;

/** Marks the interstitial's deeplink as pending once its app was opened; the host's stop or resume settles it. */
public class InterceptResultCallback implements DeepLinkManager.Callback {
    public final InterstitialAdDialog dialog;

    public InterceptResultCallback(InterstitialAdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(boolean clicked) {
        dialog.dismissPending = clicked;
    }
}

package com.selvavio.render;

import com.selvavio.deeplink.DeepLinkManager;

/** Marks the splash ad's deeplink as pending once its app was opened; the host's stop or resume settles it. */
public class OverlayInterceptCallback implements DeepLinkManager.Callback {
    public final SplashView splashView;

    public OverlayInterceptCallback(SplashView splashView) {
        this.splashView = splashView;
    }

    @Override
    public void onResult(boolean clicked) {
        splashView.imageRendered = clicked;
    }
}

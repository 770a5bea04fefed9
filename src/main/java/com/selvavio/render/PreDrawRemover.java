package com.selvavio.render;

import android.view.ViewTreeObserver;

/** Shows the splash view once, when it is first about to be drawn, and then removes itself. */
public class PreDrawRemover implements ViewTreeObserver.OnPreDrawListener {
    public final SplashView splashView;

    public PreDrawRemover(SplashView splashView) {
        this.splashView = splashView;
    }

    @Override
    public boolean onPreDraw() {
        splashView.getViewTreeObserver().removeOnPreDrawListener(this);
        SplashView.show(splashView);
        return true;
    }
}

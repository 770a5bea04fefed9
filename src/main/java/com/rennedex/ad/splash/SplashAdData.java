package com.rennedex.ad.splash;

import android.view.View;

/**
 * The shown splash: its view, and whether the app's closing animation (the eye) has finished.
 */
public class SplashAdData {
    public View splashView;
    public boolean animationFinished;
}

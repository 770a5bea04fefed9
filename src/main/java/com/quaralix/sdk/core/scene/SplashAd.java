package com.quaralix.sdk.core.scene;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.quaralix.sdk.core.scene.base.CommonAd;

public interface SplashAd extends CommonAd<SplashInteractionListener> {
    View getAdView(Context context, ViewGroup container);

    void show(Activity activity, ViewGroup container);

    void destroy();

    void pause();

    void resume();
}

package com.rennedex.core.ad.splash;

import android.view.ViewGroup;

import com.rennedex.core.domain.SdkAdInfo;
import com.rennedex.core.loader.InteractionListener;

/**
 * 开屏广告
 */
public interface ISplashAd {
    SdkAdInfo getData();

    void setInteractionListener(InteractionListener listener);

    void render();

    void showAd(ViewGroup container);
}

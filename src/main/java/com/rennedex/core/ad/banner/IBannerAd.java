package com.rennedex.core.ad.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.rennedex.core.domain.SdkAdInfo;
import com.rennedex.core.loader.InteractionListener;

/**
 * 横幅广告
 */
public interface IBannerAd {
    void render();

    void showAd(ViewGroup container);

    void showAd(Activity activity, ViewGroup container);

    void setWidthAndHeight(int width, int height);

    void setCloseButtonVisible(boolean visible);

    void setInteractionListener(InteractionListener listener);

    SdkAdInfo getData();

    boolean isAdValid();

    void destroy();
}

package com.rennedex.core.ad.interstitial;

import android.app.Activity;

import com.rennedex.core.domain.SdkAdInfo;
import com.rennedex.core.loader.InteractionListener;

/**
 * 插屏广告
 */
public interface InterstitialAd {
    void showAd(Activity activity);

    void setInteractionListener(InteractionListener listener);

    SdkAdInfo getData();
}

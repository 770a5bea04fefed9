package com.quaralix.sdk.core.adapter;

import android.content.Context;

import com.quaralix.sdk.core.scene.InterstitialAd;
import com.quaralix.sdk.core.scene.InterstitialLoadListener;

/**
 * 第三方广告源接入的Interstitial广告基类，由广告源实现加载与展示
 */
public abstract class YMInterstitialAd implements InterstitialAd {
    public abstract void loadInterstitialAd(Context context, String codeId, InterstitialLoadListener listener);
}

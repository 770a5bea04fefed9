package com.quaralix.sdk.core.adapter;

import android.content.Context;

import com.quaralix.sdk.core.scene.SplashAd;
import com.quaralix.sdk.core.scene.SplashLoadListener;

/**
 * 第三方广告源接入的Splash广告基类，由广告源实现加载与展示
 */
public abstract class YMSplashAd implements SplashAd {
    public abstract void loadSplashAd(Context context, String codeId, SplashLoadListener listener);
}

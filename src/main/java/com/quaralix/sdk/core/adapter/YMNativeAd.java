package com.quaralix.sdk.core.adapter;

import android.content.Context;

import com.quaralix.sdk.core.scene.NativeAd;
import com.quaralix.sdk.core.scene.NativeLoadListener;

/**
 * 第三方广告源接入的Native广告基类，由广告源实现加载与展示
 */
public abstract class YMNativeAd implements NativeAd {
    public abstract void loadNativeAd(Context context, String codeId, NativeLoadListener listener);
}

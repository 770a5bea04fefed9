package com.quaralix.sdk.core.adapter;

import android.content.Context;

import com.quaralix.sdk.core.scene.BannerAd;
import com.quaralix.sdk.core.scene.BannerLoadListener;

/**
 * 第三方广告源接入的Banner广告基类，由广告源实现加载与展示
 */
public abstract class YMBannerAd implements BannerAd {
    public abstract void loadBannerAd(Context context, String codeId, BannerLoadListener listener);
}

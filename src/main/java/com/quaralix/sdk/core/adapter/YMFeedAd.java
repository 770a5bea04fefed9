package com.quaralix.sdk.core.adapter;

import android.content.Context;

import com.quaralix.sdk.core.scene.FeedAd;
import com.quaralix.sdk.core.scene.FeedLoadListener;

/**
 * 第三方广告源接入的Feed广告基类，由广告源实现加载与展示
 */
public abstract class YMFeedAd implements FeedAd {
    public abstract void loadFeedAd(Context context, String codeId, FeedLoadListener listener);
}

package com.quaralix.sdk;

import android.content.Context;

import com.quaralix.sdk.core.AdParams;
import com.quaralix.sdk.core.scene.BannerLoadListener;
import com.quaralix.sdk.core.scene.FeedLoadListener;
import com.quaralix.sdk.core.scene.InterstitialLoadListener;
import com.quaralix.sdk.core.scene.NativeLoadListener;
import com.quaralix.sdk.core.scene.RewardLoadListener;
import com.quaralix.sdk.core.scene.SplashLoadListener;

/**
 * Loader contract for each ad format; every call takes a context, load parameters and a listener
 * that receives the ad and its events.
 */
public interface AdLoader3 {
    /**
     * 加载激励视频广告
     *
     * @param context  上下文
     * @param params   广告加载参数
     * @param listener 用于获取广告及广告事件
     */
    void loadRewardVideoAd(Context context, AdParams params, RewardLoadListener listener);

    /**
     * 加载开屏广告
     *
     * @param context  上下文
     * @param params   广告加载参数
     * @param listener 用于获取广告及广告事件
     */
    void loadSplashAd(Context context, AdParams params, SplashLoadListener listener);

    /**
     * 加载插屏广告
     *
     * @param context  上下文
     * @param params   广告加载参数
     * @param listener 用于获取广告及广告事件
     */
    void loadInterstitialAd(Context context, AdParams params, InterstitialLoadListener listener);

    /**
     * 加载原生广告
     *
     * @param context  上下文
     * @param params   广告加载参数
     * @param listener 用于获取广告及广告事件
     */
    void loadNativeAd(Context context, AdParams params, NativeLoadListener listener);

    /**
     * 加载原生广告
     *
     * @param context  上下文
     * @param params   广告加载参数
     * @param listener 用于获取广告及广告事件
     */
    void loadNativeExpressAd(Context context, AdParams params, NativeLoadListener listener);

    /**
     * 加载自渲染广告
     *
     * @param context  上下文
     * @param params   广告加载参数
     * @param listener 用于获取广告及广告事件
     */
    void loadFeedAd(Context context, AdParams params, FeedLoadListener listener);

    /**
     * 加载Banner广告
     *
     * @param context  上下文
     * @param params   广告加载参数
     * @param listener 用于获取广告及广告事件
     */
    void loadBannerAd(Context context, AdParams params, BannerLoadListener listener);
}

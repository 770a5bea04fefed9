/*
 * Static entry point that runs alongside YoAd. It hands init straight to AdSdkManager and takes
 * each load's loader from AdSdkManager.getLoader rather than from SdkInitializer2. Each load
 * method fetches that loader and reports failure code 800 with a fixed message when it is null.
 * Otherwise it forwards context, params and listener to the matching loader method. start does
 * nothing beyond reporting success.
 */
package com.quaralix.sdk.core;

import android.content.Context;

import com.quaralix.sdk.AdLoadNotifier;
import com.quaralix.sdk.AdLoader3;
import com.quaralix.sdk.AdSdkManager;
import com.quaralix.sdk.core.scene.BannerLoadListener;
import com.quaralix.sdk.core.scene.FeedLoadListener;
import com.quaralix.sdk.core.scene.InterstitialLoadListener;
import com.quaralix.sdk.core.scene.NativeLoadListener;
import com.quaralix.sdk.core.scene.RewardLoadListener;
import com.quaralix.sdk.core.scene.SplashLoadListener;

/**
 * 广告SDK接入入口，也可选{@link YoAd}
 */
public class YoMoreAd {
    /**
     * SDK初始化
     *
     * @param context  上下文
     * @param config   初始化配置
     * @param callback 初始化回调
     */
    public static void init(Context context, YMConfig config, YMInitCallback callback) {
        // The YMConfig and callback go to the manager unchanged; unlike YoAd.init, this method
        // does no conversion and no first-config check.
        AdSdkManager.InstanceHolder.INSTANCE.init(context, config, callback);
    }

    public static void start(YMStartCallback callback) {
        // A null callback is ignored. Otherwise onSuccess runs at once on the caller's thread, and
        // no failure is ever reported through this callback.
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * 加载插屏原生广告，加载器不可用时以错误码800回调失败
     *
     * @param context  上下文Context
     * @param params   广告参数
     * @param listener 加载监听
     */
    public static void loadInterstitialNativeAd(Context context, AdParams params, NativeLoadListener listener) {
        // The loader is looked up on every call rather than cached. A null result ends the call
        // with failure code 800 and no loader call.
        AdLoader3 loader = AdSdkManager.InstanceHolder.INSTANCE.getLoader();
        if (loader == null) {
            AdLoadNotifier.notifyFail(listener, 800, "\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u91cd\u542f\u540e\u5c1d\u8bd5");
            return;
        }

        // Routes to the native express method, unlike loadFeedNativeAd, which uses loadNativeAd
        // with the same listener type.
        loader.loadNativeExpressAd(context, params, listener);
    }

    /**
     * 获取Feed原生广告
     *
     * @param context  上下文Context
     * @param params   广告参数
     * @param listener 加载监听
     */
    public static void loadFeedNativeAd(Context context, AdParams params, NativeLoadListener listener) {
        AdLoader3 loader = AdSdkManager.InstanceHolder.INSTANCE.getLoader();
        if (loader == null) {
            // Same guard as every load method here; the message string is the same one YoAd's
            // guards use.
            AdLoadNotifier.notifyFail(listener, 800, "\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u91cd\u542f\u540e\u5c1d\u8bd5");
            return;
        }

        loader.loadNativeAd(context, params, listener);
    }

    /**
     * 获取Feed(信息流)广告
     *
     * @param context  上下文Context
     * @param params   广告参数
     * @param listener 加载监听
     */
    public static void loadFeedAd(Context context, AdParams params, FeedLoadListener listener) {
        AdLoader3 loader = AdSdkManager.InstanceHolder.INSTANCE.getLoader();
        if (loader == null) {
            AdLoadNotifier.notifyFail(listener, 800, "\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u91cd\u542f\u540e\u5c1d\u8bd5");
            return;
        }

        loader.loadFeedAd(context, params, listener);
    }

    /**
     * 加载横幅广告
     *
     * @param context  上下文Context
     * @param params   广告参数
     * @param listener 加载监听
     */
    public static void loadBannerAd(Context context, AdParams params, BannerLoadListener listener) {
        AdLoader3 loader = AdSdkManager.InstanceHolder.INSTANCE.getLoader();
        if (loader == null) {
            AdLoadNotifier.notifyFail(listener, 800, "\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u91cd\u542f\u540e\u5c1d\u8bd5");
            return;
        }

        loader.loadBannerAd(context, params, listener);
    }

    /**
     * 加载插屏广告
     *
     * @param context  上下文Context
     * @param params   广告参数
     * @param listener 加载监听
     */
    public static void loadInterstitialAd(Context context, AdParams params, InterstitialLoadListener listener) {
        AdLoader3 loader = AdSdkManager.InstanceHolder.INSTANCE.getLoader();
        if (loader == null) {
            AdLoadNotifier.notifyFail(listener, 800, "\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u91cd\u542f\u540e\u5c1d\u8bd5");
            return;
        }

        loader.loadInterstitialAd(context, params, listener);
    }

    /**
     * 加载激励视频广告
     *
     * @param context  上下文Context
     * @param params   广告参数
     * @param listener 加载监听
     */
    public static void loadRewardVideoAd(Context context, AdParams params, RewardLoadListener listener) {
        AdLoader3 loader = AdSdkManager.InstanceHolder.INSTANCE.getLoader();
        if (loader == null) {
            AdLoadNotifier.notifyFail(listener, 800, "\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u91cd\u542f\u540e\u5c1d\u8bd5");
            return;
        }

        loader.loadRewardVideoAd(context, params, listener);
    }

    /**
     * 加载开屏广告
     *
     * @param context  上下文Context
     * @param params   广告参数
     * @param listener 加载监听
     */
    public static void loadSplashAd(Context context, AdParams params, SplashLoadListener listener) {
        AdLoader3 loader = AdSdkManager.InstanceHolder.INSTANCE.getLoader();
        if (loader == null) {
            AdLoadNotifier.notifyFail(listener, 800, "\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u91cd\u542f\u540e\u5c1d\u8bd5");
            return;
        }

        // Splash loads take the same path; nothing here checks that init ran first, only that a
        // loader exists.
        loader.loadSplashAd(context, params, listener);
    }

    /**
     * SDK当前版本名称
     */
    public static String getSdkVersionName() {
        // Identical to YoAd's version name and code; the code 2220 is this name without its dots.
        return "2.2.2.0";
    }

    /**
     * SDK当前版本号
     */
    public static int getSdkVersionCode() {
        return 2220;
    }
}

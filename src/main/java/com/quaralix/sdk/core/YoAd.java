/*
 * Static entry point that turns an AdConfig into a YMConfig with mediation off, records it on the
 * shared AdSdkManager, and forwards each ad type's load to the AdLoader3 from SdkInitializer2.
 * Every load method follows the same pattern: it fetches the loader, and if that is null it
 * reports failure code 800 with a fixed message to the listener and returns. Otherwise it hands
 * context, params and listener to the matching loader method. The load methods do not check that
 * init ran, so a load before init still reaches the loader if SdkInitializer2 has one.
 */
package com.quaralix.sdk.core;

import android.content.Context;

import com.quaralix.sdk.AdLoadNotifier;
import com.quaralix.sdk.AdLoader3;
import com.quaralix.sdk.AdSdkManager;
import com.quaralix.sdk.SdkInitializer2;
import com.quaralix.sdk.base.utils.ContextUtil;
import com.quaralix.sdk.core.scene.BannerLoadListener;
import com.quaralix.sdk.core.scene.FeedLoadListener;
import com.quaralix.sdk.core.scene.InterstitialLoadListener;
import com.quaralix.sdk.core.scene.NativeLoadListener;
import com.quaralix.sdk.core.scene.RewardLoadListener;
import com.quaralix.sdk.core.scene.SplashLoadListener;

/**
 * 广告SDK接入入口，也可选{@link YoMoreAd}
 */
public class YoAd {
    /**
     * SDK初始化
     *
     * @param context  上下文
     * @param config   初始化配置
     * @param callback 初始化回调
     */
    public static void init(Context context, AdConfig config, InitCallback callback) {
        AdSdkManager manager = AdSdkManager.InstanceHolder.INSTANCE;

        // Stays null when config is null, which leaves manager.config unset below, so a later call
        // can still supply one.
        YMConfig ymConfig = null;
        if (config != null) {
            // Only debug, appId, wechatAppId and customController are carried over, and mediation
            // is always forced off.
            ymConfig = YMConfig.newBuilder().setDebug(config.isDebug()).setAppId(config.getAppId()).setUseMediation(false)
                    .setWechatAppId(config.getWechatAppId()).setCustomController(config.getCustomController())
                    .build();
        }

        // 只保留第一次设置的配置
        if (manager.config == null) {
            // Once set, later init calls cannot replace it: a first call with config A and a
            // second with config B leaves A in place. The context is stored only on this branch.
            manager.config = ymConfig;
            ContextUtil.setContext(context);
        }

        // The callback is invoked on every call, including repeated ones and ones with a null
        // config.
        manager.invokeCallback(callback, true);
    }

    public static void start() {
        // 无需额外操作
    }

    /**
     * 加载插屏原生广告，加载器不可用时以错误码800回调失败
     *
     * @param context  上下文Context
     * @param params   广告参数
     * @param listener 加载监听
     */
    public static void loadInterstitialNativeAd(Context context, AdParams params, NativeLoadListener listener) {
        AdLoader3 loader = SdkInitializer2.getConfigImpl();
        // A null loader means the listener gets failure code 800 and no loader call is made. The
        // same check guards every load method below.
        if (loader == null) {
            AdLoadNotifier.notifyFail(listener, 800, "\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u91cd\u542f\u540e\u5c1d\u8bd5");
            return;
        }

        // Interstitial native ads go to the loader's native express path, while loadFeedNativeAd
        // uses loadNativeAd.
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
        AdLoader3 loader = SdkInitializer2.getConfigImpl();
        if (loader == null) {
            // Same null-loader guard as above; only the listener type differs, and
            // AdLoadNotifier.notifyFail accepts each of them.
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
        AdLoader3 loader = SdkInitializer2.getConfigImpl();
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
        AdLoader3 loader = SdkInitializer2.getConfigImpl();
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
        AdLoader3 loader = SdkInitializer2.getConfigImpl();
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
        AdLoader3 loader = SdkInitializer2.getConfigImpl();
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
        AdLoader3 loader = SdkInitializer2.getConfigImpl();
        if (loader == null) {
            AdLoadNotifier.notifyFail(listener, 800, "\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u91cd\u542f\u540e\u5c1d\u8bd5");
            return;
        }

        loader.loadSplashAd(context, params, listener);
    }

    /**
     * SDK当前版本名称
     */
    public static String getSdkVersionName() {
        return "2.2.2.0";
    }

    /**
     * SDK当前版本号
     */
    public static int getSdkVersionCode() {
        return 2220;
    }
}

package com.selvavio.sa.api;

import android.app.Activity;
import android.view.ViewGroup;

import com.selvavio.sa.impl.CacheMediaPlayerHelper;
import com.selvavio.sa.impl.InterstitialAdImpl;
import com.selvavio.sa.impl.NativeExpressAdImpl;
import com.selvavio.sa.impl.RenderAdImpl;
import com.selvavio.sa.impl.RewardVideoAdImpl;
import com.selvavio.sa.impl.SplashAdImpl;

/**
 * Factory methods; each call returns a new ad object for the given slot and does not reuse earlier
 * ones.
 */
public class SAAdManager {

    /**
     * 创建开屏广告
     * @param context           activity 上下文
     * @param viewGroup         容器
     * @param adSlotId          广告id
     * @return SAAdSplash
     */
    public static SAAdSplash createSplashAd(Activity context, ViewGroup viewGroup, String adSlotId){
        // Splash and banner ads render into the given container; the other types take no
        // container.
        return new SplashAdImpl(context, viewGroup, adSlotId);
    }

    /**
     * 创建横幅广告
     * @param context           activity 上下文
     * @param viewGroup         容器
     * @param adSlotId          广告id
     * @return SAAdBanner
     */
    public static SAAdBanner createBannerAd(Activity context, ViewGroup viewGroup, String adSlotId){
        // The banner type is served by CacheMediaPlayerHelper, which must keep implementing
        // SAAdBanner.
        return new CacheMediaPlayerHelper(context, viewGroup, adSlotId);
    }

    /**
     * 创建插屏广告
     * @param context           activity 上下文
     * @param adSlotId          广告id
     * @return SAAdInterstitial
     */
    public static SAAdInterstitial createInterstitialAd(Activity context, String adSlotId){
        return new InterstitialAdImpl(context, adSlotId);
    }

    /**
     * 创建激励视频广告
     * @param context           activity 上下文
     * @param adSlotId          广告id
     * @return SAAdRewardVideo
     */
    public static SAAdRewardVideo createRewardVideoAd(Activity context, String adSlotId){
        return new RewardVideoAdImpl(context, adSlotId);
    }

    /**
     * 创建原生模板广告
     * @param context           activity 上下文
     * @param adSlotId          广告id
     * @return SAAdNativeExpress
     */
    public static SAAdNativeExpress createNativeExpressAd(Activity context, String adSlotId){
        return new NativeExpressAdImpl(context, adSlotId);
    }

    /**
     * 创建渲染类广告
     * @param context           activity 上下文
     * @param adSlotId          广告id
     * @return SAAdRender
     */
    public static SAAdRender createRenderAd(Activity context, String adSlotId){
        return new RenderAdImpl(context, adSlotId);
    }
}

package com.selvavio.sa.api;

import android.app.Activity;
import android.view.ViewGroup;

import com.selvavio.sa.ad.wrapper.BannerAdWrapper;
import com.selvavio.sa.ad.wrapper.InterstitialAdWrapper;
import com.selvavio.sa.ad.wrapper.NativeExpressAdWrapper;
import com.selvavio.sa.ad.wrapper.RenderAdWrapper;
import com.selvavio.sa.ad.wrapper.RewardVideoAdWrapper;
import com.selvavio.sa.ad.wrapper.SplashAdWrapper;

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
        return new SplashAdWrapper(context, viewGroup, adSlotId);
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
        return new BannerAdWrapper(context, viewGroup, adSlotId);
    }

    /**
     * 创建插屏广告
     * @param context           activity 上下文
     * @param adSlotId          广告id
     * @return SAAdInterstitial
     */
    public static SAAdInterstitial createInterstitialAd(Activity context, String adSlotId){
        return new InterstitialAdWrapper(context, adSlotId);
    }

    /**
     * 创建激励视频广告
     * @param context           activity 上下文
     * @param adSlotId          广告id
     * @return SAAdRewardVideo
     */
    public static SAAdRewardVideo createRewardVideoAd(Activity context, String adSlotId){
        return new RewardVideoAdWrapper(context, adSlotId);
    }

    /**
     * 创建原生模板广告
     * @param context           activity 上下文
     * @param adSlotId          广告id
     * @return SAAdNativeExpress
     */
    public static SAAdNativeExpress createNativeExpressAd(Activity context, String adSlotId){
        return new NativeExpressAdWrapper(context, adSlotId);
    }

    /**
     * 创建渲染类广告
     * @param context           activity 上下文
     * @param adSlotId          广告id
     * @return SAAdRender
     */
    public static SAAdRender createRenderAd(Activity context, String adSlotId){
        return new RenderAdWrapper(context, adSlotId);
    }
}

/*
 * Starts loading one ad when run: the numeric type picks a format, the matching ad object is
 * fetched from the YMAdSource once and kept on the AdSlot, and the slot id is passed through the
 * slot's adPlatform.resolveId before loading. Each load gets a format-specific callback built from
 * the slot and the ListLoadCallback, so results flow back through the slot. Types 1 to 4 are
 * splash, feed, reward video and interstitial, 5 is banner and 6 is native.
 */
package com.quaralix.sdk;

import android.content.Context;

import com.quaralix.sdk.core.adapter.YMAdSource;
import com.quaralix.sdk.core.adapter.YMBannerAd;
import com.quaralix.sdk.core.adapter.YMFeedAd;
import com.quaralix.sdk.core.adapter.YMInterstitialAd;
import com.quaralix.sdk.core.adapter.YMNativeAd;
import com.quaralix.sdk.core.adapter.YMRewardVideoAd;
import com.quaralix.sdk.core.adapter.YMSplashAd;

/**
 * Runnable task that loads an ad of the given type from the ad source.
 * Reports a failure when the type is unsupported or the source has no ad of that type.
 */
public final class AdLoadTask implements Runnable {
    public final AdSlot owner;
    public final Context context;
    public final ListLoadCallback adConfig;
    public final String slotId;
    /**
     * Format code; only 1 to 6 can start a load, and any other value goes straight to the failure
     * report.
     */
    public final int adType;
    public final YMAdSource adSource;
    public AdLoadTask(AdSlot owner, Context context, ListLoadCallback adConfig, String slotId, int adType, YMAdSource adSource) {
        this.owner = owner;
        this.context = context;
        this.adConfig = adConfig;
        this.slotId = slotId;
        this.adType = adType;
        this.adSource = adSource;
    }

    @Override
    public void run() {
        final AdSlot loader = owner;
        final Context ctx = context;
        final ListLoadCallback config = adConfig;
        final String adId = slotId;
        final int type = adType;
        final YMAdSource source = adSource;
        if (type == 0x1) {
            // The ad object is created lazily and cached on the slot, so later tasks of this type
            // reuse it; a null from the source leaves the field null, and the source is asked
            // again on the next run.
            if (loader.splashAd == null) {
                loader.splashAd = source.getSplashAd();
            }
            YMSplashAd splashAd = loader.splashAd;
            // When no splash object exists, control falls through the remaining type checks, none
            // of which match 1, and ends at the failure report.
            if (splashAd != null) {
                // Convert platform-specific slot id and invoke ad loading
                String splashSlot = loader.adPlatform.resolveId( adId);
                splashAd.loadSplashAd(ctx, splashSlot, new SplashLoadHandler(loader, config));
                return;
            }
        }

        if (type == 0x2) {
            if (loader.feedAd == null) {
                loader.feedAd = source.getFeedAd();
            }
            YMFeedAd feedAd = loader.feedAd;
            if (feedAd != null) {
                String feedSlot = loader.adPlatform.resolveId(adId);
                feedAd.loadFeedAd(ctx, feedSlot, new FeedLoadCallback(loader, config));
                return;
            }
        }

        if (type == 0x3) {
            if (loader.rewardVideoAd == null) {
                loader.rewardVideoAd = source.getRewardVideoAd();
            }
            YMRewardVideoAd rewardVideoAd = loader.rewardVideoAd;
            if (rewardVideoAd != null) {
                String rewardSlot = loader.adPlatform.resolveId(adId);
                rewardVideoAd.loadRewardVideoAd(ctx, rewardSlot, new RewardLoadCallback(loader, config));
                return;
            }
        }

        if (type == 0x4) {
            if (loader.interstitialAd == null) {
                loader.interstitialAd = source.getInterstitialAd();
            }
            YMInterstitialAd interstitialAd = loader.interstitialAd;
            if (interstitialAd != null) {
                String interstitialSlot = loader.adPlatform.resolveId(adId);
                interstitialAd.loadInterstitialAd(ctx, interstitialSlot, new InterstitialLoadCallback(loader, config));
                return;
            }
        }

        // Native (6) is checked before banner (5); the order does not matter because each branch
        // matches only its own code.
        if (type == 0x6) {
            if (loader.nativeAd == null) {
                loader.nativeAd = source.getFeedNativeAd();
            }
            YMNativeAd nativeAd = loader.nativeAd;
            // Example: with type 6 and getFeedNativeAd returning null, nativeAd stays null, the
            // banner check fails on 6, and onLoadFail gets code 10834.
            if (nativeAd != null) {
                String nativeSlot = loader.adPlatform.resolveId( adId);
                nativeAd.loadNativeAd(ctx, nativeSlot, new NativeAdLoadAdapter(loader, config));
                return;
            }
        }

        if (type == 0x5) {
            if (loader.bannerAd == null) {
                loader.bannerAd = source.getBannerAd();
            }
            YMBannerAd bannerAd = loader.bannerAd;
            if (bannerAd != null) {
                String bannerSlot = loader.adPlatform.resolveId(adId);
                bannerAd.loadBannerAd(ctx, bannerSlot, new BannerAdLoadAdapter(loader, config));
                return;
            }
        }

        // Unsupported ad type - report failure with code and message
        loader.onLoadFail(config, 10834, "很抱歉，暂不支持该广告类型");
    }
}

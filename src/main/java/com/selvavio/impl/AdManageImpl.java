/*
 * Gives one entry point per ad format: each method builds the matching format object from the
 * slot, activity and listener. Any Throwable thrown during that construction is logged and
 * reported to the listener as a format-specific memory error. The methods share no state and can
 * be called in any order; with a null listener a failure is only logged.
 */
package com.selvavio.impl;

import android.app.Activity;

import com.selvavio.core.bean.AdSlot;
import com.selvavio.core.bean.StarsAdError;
import com.selvavio.core.logging.Timber;
import com.selvavio.open.api.StarsAdManage;

public class AdManageImpl implements StarsAdManage {

    // Holder for the shared singleton instance.
    public static final class InstanceHolder {
        /**
         * Created when InstanceHolder is first initialized, not when AdManageImpl loads; JVM class
         * initialization makes that creation run once even if first accesses happen at the same
         * time.
         */
        public static final AdManageImpl instance = new AdManageImpl();
    }

    @Override
    public void loadRewardVideoAd(AdSlot adSlot, Activity activity, StarsRewardVideoListener callback) {
        // The constructed object is not stored, so this method returns nothing and later outcomes
        // can reach the caller only through the listener passed in.
        try {
            new RewardVideoAdImpl(adSlot, activity, callback);
        } catch (Throwable e) {
            Timber.e(e);
            if (callback != null) {
                // The message is found by resource name at runtime in the activity's package, so
                // the host app's stars_memory_error string supplies the text.
                callback.onRewardVideoLoadFail(new StarsAdError(StarsAdError.REWARD_MEMORY_ERROR,
                        activity.getString(activity.getResources().getIdentifier("stars_memory_error",
                                "string", activity.getPackageName()))));
            }
        }
    }

    @Override
    public void loadInterstitialAD(AdSlot adSlot, Activity activity, StarsInterstitialListener callback) {
        try {
            new InterstitialAdImpl(adSlot, activity, callback);
        } catch (Throwable e) {
            Timber.e(e);
            if (callback != null) {
                callback.onInterstitialLoadFail(new StarsAdError(StarsAdError.INTERSTITIAL_MEMORY_ERROR,
                        activity.getString(activity.getResources().getIdentifier("stars_memory_error",
                                "string", activity.getPackageName()))));
            }
        }
    }

    @Override
    public void loadSplashAd(AdSlot adSlot, Activity activity, StarsSplashListener callback) {
        try {
            new SplashAdImpl(adSlot, activity, callback);
        } catch (Throwable e) {
            Timber.e(e);
            if (callback != null) {
                // Unlike the other formats, splash reports a fixed English message instead of the
                // resource lookup.
                callback.onSplashLoadFail(new StarsAdError(StarsAdError.SPLASH_MEMORY_ERROR, "stars memory error"));
            }
        }
    }

    @Override
    public void loadBannerAd(AdSlot adSlot, Activity activity, StarsBannerListener callback) {
        try {
            new BannerAdImpl(adSlot, activity, callback);
        } catch (Throwable e) {
            Timber.e(e);
            if (callback != null) {
                callback.onBannerLoadFail(new StarsAdError(StarsAdError.BANNER_MEMORY_ERROR,
                        activity.getString(activity.getResources().getIdentifier("stars_memory_error",
                                "string", activity.getPackageName()))));
            }
        }
    }

    @Override
    public void loadNativeAd(AdSlot adSlot, Activity activity, StarsNativeListener callback) {
        try {
            new NativeAdImpl(adSlot, activity, callback);
        } catch (Throwable e) {
            Timber.e(e);
            if (callback != null) {
                callback.onNativeLoadFail(new StarsAdError(StarsAdError.NATIVE_MEMORY_ERROR,
                        activity.getString(activity.getResources().getIdentifier("stars_memory_error",
                                "string", activity.getPackageName()))));
            }
        }
    }

    @Override
    public void loadNativeExpressAd(AdSlot adSlot, Activity activity, int size, StarsNativeExpressListener callback) {
        try {
            // size is passed through unchanged to NativeExpressAdImpl, which alone interprets it.
            new NativeExpressAdImpl(adSlot, activity, size, callback);
        } catch (Throwable e) {
            Timber.e(e);
            if (callback != null) {
                callback.onNativeExpressLoadFail(new StarsAdError(StarsAdError.NATIVE_EXPRESS_MEMORY_ERROR,
                        activity.getString(activity.getResources().getIdentifier("stars_memory_error",
                                "string", activity.getPackageName()))));
            }
        }
    }

}

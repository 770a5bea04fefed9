/*
 * Implements every AdLoader3 load method by passing the context, params and listener to
 * AdLoadDispatcher.loadAd. Each ad kind gets a fixed integer: splash 1, feed 2, reward video 3,
 * interstitial 4, banner 5 and native 6.
 */
package com.quaralix.sdk;

import android.content.Context;

import com.quaralix.sdk.core.AdParams;
import com.quaralix.sdk.core.scene.BannerLoadListener;
import com.quaralix.sdk.core.scene.FeedLoadListener;
import com.quaralix.sdk.core.scene.InterstitialLoadListener;
import com.quaralix.sdk.core.scene.NativeLoadListener;
import com.quaralix.sdk.core.scene.RewardLoadListener;
import com.quaralix.sdk.core.scene.SplashLoadListener;

public final class AdLoaderImpl implements AdLoader3 {
    @Override
    public final void loadNativeAd(Context context, AdParams adParams, NativeLoadListener listener) {
        // Native and native-express ads both use kind 6, so only the native type set on the params
        // (1 here, 2 in loadNativeExpressAd) tells them apart. With null params no type is set,
        // and the request is still dispatched.
        if (adParams != null) {
            adParams.setNativeType(1);
        }
        AdLoadDispatcher.loadAd(context, adParams, 6, listener);
    }

    @Override
    public final void loadNativeExpressAd(Context context, AdParams adParams, NativeLoadListener listener) {
        if (adParams != null) {
            // Same kind 6 as loadNativeAd; only the native type value written here differs.
            adParams.setNativeType(2);
        }
        AdLoadDispatcher.loadAd(context, adParams, 6, listener);
    }

    @Override
    public final void loadBannerAd(Context context, AdParams adParams, BannerLoadListener listener) {
        AdLoadDispatcher.loadAd(context, adParams, 5, listener);
    }

    @Override
    public final void loadFeedAd(Context context, AdParams adParams, FeedLoadListener listener) {
        AdLoadDispatcher.loadAd(context, adParams, 2, listener);
    }

    @Override
    public final void loadInterstitialAd(Context context, AdParams adParams, InterstitialLoadListener listener) {
        AdLoadDispatcher.loadAd(context, adParams, 4, listener);
    }

    @Override
    public final void loadRewardVideoAd(Context context, AdParams adParams, RewardLoadListener listener) {
        AdLoadDispatcher.loadAd(context, adParams, 3, listener);
    }

    @Override
    public final void loadSplashAd(Context context, AdParams adParams, SplashLoadListener listener) {
        AdLoadDispatcher.loadAd(context, adParams, 1, listener);
    }
}

/*
 * Public loading entry points that each forward to AdLoader2.loadAd with a fixed ad type code:
 * splash 1, feed 2, reward video 3, interstitial 4, banner 5, native 6. Both native variants share
 * type 6 and are told apart only by the native type written into the params.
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

/** Implementation of ad loading interface. */
public final class SdkAdLoader implements AdLoader3 {

    @Override
    public final void loadNativeAd(Context context, AdParams params,
                                   NativeLoadListener listener) {
        // A null params object is passed through untouched, so loadAd reports it as error 812.
        if (params != null) {
            params.setNativeType(1);
        }
        AdLoader2.loadAd(context, params, listener, 6);
    }

    @Override
    public final void loadNativeExpressAd(Context context, AdParams params,
                                          NativeLoadListener listener) {
        // Native type 2 marks the express variant, and 1 above marks the plain one.
        if (params != null) {
            params.setNativeType(2);
        }
        AdLoader2.loadAd(context, params, listener, 6);
    }

    @Override
    public final void loadBannerAd(Context context, AdParams params,
                                   BannerLoadListener listener) {
        AdLoader2.loadAd(context, params, listener, 5);
    }

    @Override
    public final void loadFeedAd(Context context, AdParams params,
                                 FeedLoadListener listener) {
        AdLoader2.loadAd(context, params, listener, 2);
    }

    @Override
    public final void loadInterstitialAd(Context context, AdParams params,
                                         InterstitialLoadListener listener) {
        AdLoader2.loadAd(context, params, listener, 4);
    }

    @Override
    public final void loadRewardVideoAd(Context context, AdParams params,
                                        RewardLoadListener listener) {
        AdLoader2.loadAd(context, params, listener, 3);
    }

    @Override
    public final void loadSplashAd(Context context, AdParams params,
                                   SplashLoadListener listener) {
        AdLoader2.loadAd(context, params, listener, 1);
    }
}

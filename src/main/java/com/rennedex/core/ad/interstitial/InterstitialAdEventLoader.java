package com.rennedex.core.ad.interstitial;

import android.app.Activity;

import com.rennedex.core.ad.AdType;
import com.rennedex.core.ad.MgmsAdSlot;
import com.rennedex.core.utils.AdError;

/**
 * 插屏广告加载器：把来源的结果回调给 InterstitialAdLoadListener
 */
public class InterstitialAdEventLoader extends InterstitialCommonAdLoader {
    public InterstitialAdEventLoader(Activity activity, MgmsAdSlot adSlot, InterstitialAdLoadListener listener) {
        init(activity, adSlot, listener);
        setAdType(AdType.INTERSTITIAL);
    }

    @Override
    public void onLoadedSuccess(Object ad) {
        if (getLoaderListener() != null) {
            getLoaderListener().onLoadSuccess((InterstitialAd) ad);
        }
    }

    @Override
    public void onRenderSuccess(Object ad) {
        if (getLoaderListener() != null) {
            getLoaderListener().onRenderSuccess((InterstitialAd) ad);
        }
    }

    @Override
    public void onRenderError(Object ad, int code, String message) {
        if (getLoaderListener() != null) {
            getLoaderListener().onAdFail((InterstitialAd) ad, new AdError(code, message), 0);
        }
    }

    @Override
    protected void onLoadFail(AdError error) {
        if (getLoaderListener() != null) {
            getLoaderListener().onLoadFail(error);
        }
    }
}

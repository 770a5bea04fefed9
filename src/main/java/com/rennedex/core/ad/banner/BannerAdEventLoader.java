package com.rennedex.core.ad.banner;

import android.app.Activity;

import com.rennedex.core.ad.AdType;
import com.rennedex.core.ad.MgmsAdSlot;
import com.rennedex.core.utils.AdError;

/**
 * 横幅广告加载器：把来源的结果回调给 BannerAdLoadListener
 */
public class BannerAdEventLoader extends BannerCommonAdLoader {
    public BannerAdEventLoader(Activity activity, MgmsAdSlot adSlot, BannerAdLoadListener listener) {
        init(activity, adSlot, listener);
        setAdType(AdType.BANNER);
    }

    @Override
    public void onLoadedSuccess(Object ad) {
        if (getLoaderListener() != null) {
            getLoaderListener().onLoadSuccess((IBannerAd) ad);
        }
    }

    @Override
    public void onRenderSuccess(Object ad) {
        if (getLoaderListener() != null) {
            getLoaderListener().onRenderSuccess((IBannerAd) ad);
        }
    }

    @Override
    public void onRenderError(Object ad, int code, String message) {
        if (getLoaderListener() != null) {
            getLoaderListener().onAdFail((IBannerAd) ad, new AdError(code, message), 0);
        }
    }

    @Override
    protected void onLoadFail(AdError error) {
        if (getLoaderListener() != null) {
            getLoaderListener().onLoadFail(error);
        }
    }
}

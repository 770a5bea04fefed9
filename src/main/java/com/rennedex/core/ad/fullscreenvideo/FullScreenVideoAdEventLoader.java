package com.rennedex.core.ad.fullscreenvideo;

import android.app.Activity;

import com.rennedex.core.ad.AdType;
import com.rennedex.core.ad.MgmsAdSlot;
import com.rennedex.core.utils.AdError;

/**
 * 全屏视频广告加载器：把来源的结果回调给 FullScreenAdLoadListener
 */
public class FullScreenVideoAdEventLoader extends FullScreenVideoCommonAdLoader {
    public FullScreenVideoAdEventLoader(Activity activity, MgmsAdSlot adSlot, FullScreenAdLoadListener listener) {
        init(activity, adSlot, listener);
        setAdType(AdType.FULL_SCREEN_VIDEO);
    }

    @Override
    public void onLoadedSuccess(Object ad) {
        if (getLoaderListener() != null) {
            getLoaderListener().onLoadSuccess((IFullScreenVideoAd) ad);
        }
    }

    @Override
    public void onRenderSuccess(Object ad) {
        if (getLoaderListener() != null) {
            getLoaderListener().onRenderSuccess((IFullScreenVideoAd) ad);
        }
    }

    @Override
    public void onRenderError(Object ad, int code, String message) {
        if (getLoaderListener() != null) {
            getLoaderListener().onAdFail((IFullScreenVideoAd) ad, new AdError(code, message), 0);
        }
    }

    @Override
    protected void onLoadFail(AdError error) {
        if (getLoaderListener() != null) {
            getLoaderListener().onLoadFail(error);
        }
    }
}

package com.rennedex.core.ad.draw;

import android.content.Context;

import com.rennedex.core.ad.AdType;
import com.rennedex.core.ad.MgmsAdSlot;
import com.rennedex.core.utils.AdError;

/**
 * Draw 广告加载器：把来源的结果回调给 DrawAdLoadListener
 */
public class DrawAdEventLoader extends DrawCommonAdLoader {
    public DrawAdEventLoader(Context context, MgmsAdSlot adSlot, DrawAdLoadListener listener) {
        init(context, adSlot, listener);
        setAdType(AdType.DRAW);
    }

    @Override
    public void onLoadedSuccess(Object ad) {
        if (getLoaderListener() != null) {
            getLoaderListener().onLoadSuccess((IDrawAd) ad);
        }
    }

    @Override
    public void onRenderSuccess(Object ad) {
        if (getLoaderListener() != null) {
            getLoaderListener().onRenderSuccess((IDrawAd) ad);
        }
    }

    @Override
    public void onRenderError(Object ad, int code, String message) {
        if (getLoaderListener() != null) {
            getLoaderListener().onAdFail((IDrawAd) ad, new AdError(code, message), 0);
        }
    }

    @Override
    protected void onLoadFail(AdError error) {
        if (getLoaderListener() != null) {
            getLoaderListener().onLoadFail(error);
        }
    }
}

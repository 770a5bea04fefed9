package com.rennedex.core.ad.paster;

import android.content.Context;

import com.rennedex.core.ad.AdType;
import com.rennedex.core.ad.MgmsAdSlot;
import com.rennedex.core.utils.AdError;

/**
 * 贴片广告加载器：把来源的结果回调给 PasterAdLoadListener
 */
public class PasterAdEventLoader extends PasterCommonAdLoader {
    public PasterAdEventLoader(Context context, MgmsAdSlot adSlot, PasterAdLoadListener listener) {
        init(context, adSlot, listener);
        setAdType(AdType.PASTER);
    }

    @Override
    public void onLoadedSuccess(Object ad) {
        if (getLoaderListener() != null) {
            getLoaderListener().onLoadSuccess((PasterAd) ad);
        }
    }

    @Override
    public void onRenderSuccess(Object ad) {
        if (getLoaderListener() != null) {
            getLoaderListener().onRenderSuccess((PasterAd) ad);
        }
    }

    @Override
    public void onRenderError(Object ad, int code, String message) {
        if (getLoaderListener() != null) {
            getLoaderListener().onAdFail((PasterAd) ad, new AdError(code, message), 0);
        }
    }

    @Override
    protected void onLoadFail(AdError error) {
        if (getLoaderListener() != null) {
            getLoaderListener().onLoadFail(error);
        }
    }
}

package com.rennedex.core.ad.reward;

import android.content.Context;

import com.rennedex.core.ad.AdType;
import com.rennedex.core.ad.MgmsAdSlot;
import com.rennedex.core.utils.AdError;

/**
 * 激励视频广告加载器：把来源的结果回调给 RewardAdLoadListener
 */
public class RewardVideoEventLoader extends RewardVideoCommonLoader {
    public RewardVideoEventLoader(Context context, MgmsAdSlot adSlot, RewardAdLoadListener listener) {
        init(context, adSlot, listener);
        setAdType(AdType.REWARD);
    }

    @Override
    public void onLoadedSuccess(Object ad) {
        if (getLoaderListener() != null) {
            getLoaderListener().onLoadSuccess((RewardVideoAd) ad);
        }
    }

    @Override
    public void onRenderSuccess(Object ad) {
        if (getLoaderListener() != null) {
            getLoaderListener().onRenderSuccess((RewardVideoAd) ad);
        }
    }

    @Override
    public void onRenderError(Object ad, int code, String message) {
        if (getLoaderListener() != null) {
            getLoaderListener().onAdFail((RewardVideoAd) ad, new AdError(code, message), 0);
        }
    }

    @Override
    protected void onLoadFail(AdError error) {
        if (getLoaderListener() != null) {
            getLoaderListener().onLoadFail(error);
        }
    }
}

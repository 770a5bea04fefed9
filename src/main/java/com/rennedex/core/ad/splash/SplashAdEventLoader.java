package com.rennedex.core.ad.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.rennedex.core.ad.AdType;
import com.rennedex.core.ad.MgmsAdSlot;
import com.rennedex.core.exception.ErrorCode;
import com.rennedex.core.utils.AdError;

/**
 * 开屏广告加载器：把来源的结果回调给 SplashAdLoadListener；超过 timeout 毫秒仍未加载成功即报加载超时
 */
public class SplashAdEventLoader extends SplashCommonAdLoader {
    private final int timeout;
    private boolean loaded;

    public SplashAdEventLoader(Context context, MgmsAdSlot adSlot, SplashAdLoadListener listener, int timeout) {
        init(context, adSlot, listener);
        setAdType(AdType.SPLASH);
        this.timeout = timeout;
    }

    @Override
    public void loadAd() {
        super.loadAd();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!loaded) {
                    onLoadFail(new AdError(ErrorCode.LOAD_TIMEOUT, "splash load timeout"));
                }
            }
        }, timeout);
    }

    @Override
    public void onLoadedSuccess(Object ad) {
        if (!loaded && getLoaderListener() != null) {
            loaded = true;
            getLoaderListener().onLoadSuccess((ISplashAd) ad);
        }
    }

    @Override
    public void onRenderSuccess(Object ad) {
        if (getLoaderListener() != null) {
            getLoaderListener().onRenderSuccess((ISplashAd) ad);
        }
    }

    @Override
    public void onRenderError(Object ad, int code, String message) {
        if (getLoaderListener() != null) {
            getLoaderListener().onAdFail((ISplashAd) ad, new AdError(code, message), 0);
        }
    }

    @Override
    protected void onLoadFail(AdError error) {
        if (!loaded && getLoaderListener() != null) {
            loaded = true;
            getLoaderListener().onLoadFail(error);
        }
    }
}

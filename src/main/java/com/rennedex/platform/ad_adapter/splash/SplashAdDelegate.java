package com.rennedex.platform.ad_adapter.splash;

import android.graphics.Bitmap;

import com.rennedex.ad.AdController;
import com.rennedex.ad.splash.SplashSlot;
import com.rennedex.core.ad.splash.SplashAdLoadListener;
import com.rennedex.core.ad.splash.SplashCommonAdLoader;
import com.rennedex.core.exception.ErrorCode;
import com.rennedex.core.utils.AdError;
import com.rennedex.platform.ad_adapter.AdAdapter;

/**
 * The own splash: downloads the ad's image, hands the ad on, and has AdController render it.
 */
public class SplashAdDelegate extends AdAdapter<SplashSlot, SplashCommonAdLoader, SplashAdLoadListener> {
    public MgmsSplashOwnListener ownListener;
    public AdController adController;
    public SplashAdWrap splashAd;

    public SplashAdDelegate(SplashCommonAdLoader adLoader, SplashSlot ad) {
        super(adLoader, ad);
    }

    @Override
    public void loadAd() {
        String[] images = ad.getImageUrls();
        if (images == null || images.length == 0) {
            ownListener.onLoadFail(new AdError(ErrorCode.AD_DATA_ERROR, "no image"));
            return;
        }
        startTime = System.currentTimeMillis();
        downloadImage(images[0], new ImageListener() {
            @Override
            public void onImage(Bitmap bitmap) {
                if (bitmap == null) {
                    ownListener.onLoadFail(new AdError(ErrorCode.AD_DATA_ERROR, "bad image"));
                    return;
                }
                loadTime = System.currentTimeMillis();
                splashAd = new SplashAdWrap(SplashAdDelegate.this);
                adController = new AdController(SplashAdDelegate.this, bitmap);
                ownListener.onLoadSuccess(splashAd);
                adController.showSplash(null);
            }

            @Override
            public void onImageError(int code, String msg) {
                ownListener.onLoadFail(new AdError(code, msg));
            }
        });
    }
}

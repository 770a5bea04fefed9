package com.rennedex.platform.ad_adapter.splash;

import android.graphics.Bitmap;

import com.rennedex.ad.AdController;
import com.rennedex.ad.splash.SplashSlot;
import com.rennedex.core.ad.splash.SplashAdLoadListener;
import com.rennedex.core.ad.splash.SplashCommonAdLoader;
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
        downloadFirstImage(ad.getImageUrls(), "image", new ImageListener() {
            @Override
            public void onImage(Bitmap bitmap) {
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

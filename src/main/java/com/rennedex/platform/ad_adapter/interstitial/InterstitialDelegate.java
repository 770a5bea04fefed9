package com.rennedex.platform.ad_adapter.interstitial;

import android.graphics.Bitmap;

import com.rennedex.ad.interstitial.InterstitialSlot;
import com.rennedex.core.ad.interstitial.InterstitialAdLoadListener;
import com.rennedex.core.ad.interstitial.InterstitialCommonAdLoader;
import com.rennedex.core.utils.AdError;
import com.rennedex.platform.ad_adapter.AdAdapter;

/**
 * The own interstitial: downloads the ad's image, then hands the ad on to be rendered and shown.
 */
public class InterstitialDelegate extends AdAdapter<InterstitialSlot, InterstitialCommonAdLoader, InterstitialAdLoadListener> {
    public MgmsInterstitialOwnListener ownListener;
    public InterstitialAdAdapter adAdapter;

    public InterstitialDelegate(InterstitialCommonAdLoader adLoader, InterstitialSlot ad) {
        super(adLoader, ad);
    }

    @Override
    public void loadAd() {
        downloadFirstImage(ad.getImageUrls(), "image", new ImageListener() {
            @Override
            public void onImage(Bitmap bitmap) {
                InterstitialDelegate.this.onImage(bitmap);
            }

            @Override
            public void onImageError(int code, String msg) {
                ownListener.onLoadFail(new AdError(code, msg));
            }
        });
    }

    private void onImage(Bitmap bitmap) {
        loadTime = System.currentTimeMillis();
        adAdapter = new InterstitialAdAdapter(this, bitmap);
        ownListener.onLoadSuccess(adAdapter);
        if (isAutoRender()) {
            adAdapter.render();
        }
    }
}

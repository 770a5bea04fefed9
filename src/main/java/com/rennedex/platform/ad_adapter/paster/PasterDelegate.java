package com.rennedex.platform.ad_adapter.paster;

import android.graphics.Bitmap;

import com.rennedex.ad.nativ.NativeAd;
import com.rennedex.core.ad.paster.PasterAdLoadListener;
import com.rennedex.core.ad.paster.PasterCommonAdLoader;
import com.rennedex.core.utils.AdError;
import com.rennedex.platform.ad_adapter.AdAdapter;

/**
 * The own paster ad: downloads its image, hands the ad on, and renders it when asked (or at once
 * when the slot renders automatically).
 */
public class PasterDelegate extends AdAdapter<NativeAd, PasterCommonAdLoader, PasterAdLoadListener> {
    public MgmsPasterOwnListener ownListener;
    public boolean readyToRender;
    public PasterAdContainer container;

    public PasterDelegate(PasterCommonAdLoader adLoader, NativeAd ad) {
        super(adLoader, ad);
    }

    @Override
    public void loadAd() {
        downloadFirstImage(ad.getImageUrls(), "image", new ImageListener() {
            @Override
            public void onImage(Bitmap bitmap) {
                loadTime = System.currentTimeMillis();
                container = new PasterAdContainer(PasterDelegate.this, bitmap);
                ownListener.onLoadSuccess(container);
                ownListener.onVideoLoaded();
                if (isAutoRender()) {
                    readyToRender = true;
                    renderAd();
                }
            }

            @Override
            public void onImageError(int code, String msg) {
                ownListener.onLoadFail(new AdError(code, msg));
            }
        });
    }

    public void renderAd() {
        if (readyToRender && container != null && renderTime == 0) {
            renderTime = System.currentTimeMillis();
            ownListener.onRenderSuccess(container);
        }
    }
}

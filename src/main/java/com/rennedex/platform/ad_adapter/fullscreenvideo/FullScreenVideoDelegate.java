package com.rennedex.platform.ad_adapter.fullscreenvideo;

import android.graphics.Bitmap;

import com.rennedex.ad.nativ.NativeAd;
import com.rennedex.core.ad.fullscreenvideo.FullScreenAdLoadListener;
import com.rennedex.core.ad.fullscreenvideo.FullScreenVideoCommonAdLoader;
import com.rennedex.core.utils.AdError;
import com.rennedex.platform.ad_adapter.AdAdapter;
import com.rennedex.platform.ad_adapter.FullScreenAd;

/**
 * The own full-screen video: downloads the ad's media, then hands the ad on to be rendered and shown.
 */
public class FullScreenVideoDelegate extends AdAdapter<NativeAd, FullScreenVideoCommonAdLoader, FullScreenAdLoadListener> {
    public MgmsFullScreenOwnListener ownListener;
    public FullScreenAd renderCallback;

    public FullScreenVideoDelegate(FullScreenVideoCommonAdLoader adLoader, NativeAd ad) {
        super(adLoader, ad);
    }

    @Override
    public void loadAd() {
        downloadFirstImage(ad.getImageUrls(), "media", new ImageListener() {
            @Override
            public void onImage(Bitmap bitmap) {
                loadTime = System.currentTimeMillis();
                renderCallback = new FullScreenAd(FullScreenVideoDelegate.this, bitmap);
                ownListener.onLoadSuccess(renderCallback);
                if (renderCallback.mediaListener != null) {
                    renderCallback.mediaListener.onVideoLoaded();
                }
                if (isAutoRender()) {
                    render();
                }
            }

            @Override
            public void onImageError(int code, String msg) {
                ownListener.onLoadFail(new AdError(code, msg));
            }
        });
    }

    public void render() {
        renderTime = System.currentTimeMillis();
        ownListener.onRenderSuccess(renderCallback);
    }
}

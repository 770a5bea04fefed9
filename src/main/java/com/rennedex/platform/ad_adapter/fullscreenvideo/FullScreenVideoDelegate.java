package com.rennedex.platform.ad_adapter.fullscreenvideo;

import android.graphics.Bitmap;

import com.rennedex.ad.nativ.NativeAd2;
import com.rennedex.core.ad.fullscreenvideo.FullScreenAdLoadListener;
import com.rennedex.core.ad.fullscreenvideo.FullScreenVideoCommonAdLoader;
import com.rennedex.core.exception.ErrorCode;
import com.rennedex.core.utils.AdError;
import com.rennedex.platform.ad_adapter.AdAdapter;
import com.rennedex.platform.ad_adapter.FullScreenAd;

/**
 * The own full-screen video: downloads the ad's media, then hands the ad on to be rendered and shown.
 */
public class FullScreenVideoDelegate extends AdAdapter<NativeAd2, FullScreenVideoCommonAdLoader, FullScreenAdLoadListener> {
    public MgmsFullScreenOwnListener ownListener;
    public FullScreenAd renderCallback;

    public FullScreenVideoDelegate(FullScreenVideoCommonAdLoader adLoader, NativeAd2 ad) {
        super(adLoader, ad);
    }

    @Override
    public void loadAd() {
        String[] media = ad.getImageUrls();
        if (media == null || media.length == 0) {
            ownListener.onLoadFail(new AdError(ErrorCode.AD_DATA_ERROR, "no media"));
            return;
        }
        startTime = System.currentTimeMillis();
        downloadImage(media[0], new ImageListener() {
            @Override
            public void onImage(Bitmap bitmap) {
                if (bitmap == null) {
                    ownListener.onLoadFail(new AdError(ErrorCode.AD_DATA_ERROR, "bad media"));
                    return;
                }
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

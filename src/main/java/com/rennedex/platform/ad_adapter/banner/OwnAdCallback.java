package com.rennedex.platform.ad_adapter.banner;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.rennedex.ad.banner.OwnBannerAd;
import com.rennedex.core.ad.banner.BannerCommonAdLoader;
import com.rennedex.core.domain.HttpResponse;
import com.rennedex.core.exception.AdErrorCode;
import com.rennedex.core.exception.ErrorCode;
import com.rennedex.core.loader.AdDelegate;
import com.rennedex.core.utils.AdError;
import com.rennedex.core.utils.HttpCallback;
import com.rennedex.core.utils.HttpRequester;
import com.rennedex.core.utils.SdkHandler;

import java.io.IOException;

/**
 * 自有横幅广告的素材加载：取广告图，建成广告后报告给自有适配器
 */
public class OwnAdCallback extends AdDelegate<BannerCommonAdLoader> {
    public final OwnBannerAd ad;
    public MgmsBannerOwnListener ownListener;

    public OwnAdCallback(BannerCommonAdLoader loader, OwnBannerAd ad) {
        this.ad = ad;
    }

    @Override
    public void loadAd() {
        String[] images = ad.getImageUrls();
        if (images == null || images.length == 0) {
            fail(new AdError(AdErrorCode.INVALID_AD_DATA, "no image"));
            return;
        }
        HttpRequester.request(getContext(), new String[]{images[0]}, new HttpCallback() {
            @Override
            public void onFailure(IOException e) {
                fail(new AdError(ErrorCode.LOAD_FAILED, "load image error"));
            }

            @Override
            public void onResponse(HttpResponse<byte[]> response) {
                byte[] bytes = response.getResponseBody();
                final Bitmap bitmap = response.isSuccessful() && bytes != null ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length) : null;
                if (bitmap == null) {
                    fail(new AdError(ErrorCode.LOAD_FAILED, "load image error " + response.getErrorCode()));
                    return;
                }
                SdkHandler.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        BannerAdAdapter bannerAd = new BannerAdAdapter(OwnAdCallback.this, ad, getContext(), bitmap);
                        if (ownListener != null) {
                            ownListener.onLoadSuccess(bannerAd);
                            ownListener.onRenderSuccess(bannerAd);
                        }
                    }
                });
            }
        });
    }

    private void fail(final AdError error) {
        SdkHandler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (ownListener != null) {
                    ownListener.onLoadFail(error);
                }
            }
        });
    }
}

package com.rennedex.platform.ad_adapter;

import android.content.Context;
import android.graphics.Bitmap;

import com.rennedex.ad.nativ.NativeAdData;
import com.rennedex.ad.nativ.NativeAdSlot;
import com.rennedex.platform.ad_adapter.recycler.CacheMediaPlayerHelper;
import com.rennedex.platform.ad_adapter.recycler.RecyclerNativeAdWrapper;

/**
 * 自有信息流广告：取广告图，建成模板广告(NativeAdData)交给加载回调
 */
public class NativeAdRenderer {
    private final Context context;
    private final RecyclerNativeAdWrapper wrapper;

    public NativeAdRenderer(Context context, RecyclerNativeAdWrapper wrapper) {
        this.context = context;
        this.wrapper = wrapper;
    }

    /** width/height: 模板可用的宽高(dp)；视频的详情页与自动播放不用于图片广告 */
    public void render(final NativeAdSlot ad, final CacheMediaPlayerHelper callback, boolean express, boolean isShowDetail,
                       boolean autoPlay, float width, float height) {
        wrapper.downloadImage(ad.getImageUrls()[0], new AdAdapter.ImageListener() {
            @Override
            public void onImage(Bitmap bitmap) {
                if (bitmap == null) {
                    callback.onFail();
                } else {
                    callback.onReady(new NativeAdData(context, wrapper, ad, bitmap, callback));
                }
            }

            @Override
            public void onImageError(int code, String msg) {
                callback.onFail();
            }
        });
    }
}

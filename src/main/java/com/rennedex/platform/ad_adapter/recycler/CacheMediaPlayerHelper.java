package com.rennedex.platform.ad_adapter.recycler;

import com.rennedex.ad.nativ.NativeAdData;
import com.rennedex.core.ad.recycler.RecyclerAdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 自有信息流广告素材的加载回调：广告建好、素材失败、曝光，交给素材加载监听
 */
public class CacheMediaPlayerHelper {
    public final RecyclerNativeAdWrapper wrapper;
    public final RecyclerAdListener listener;

    public CacheMediaPlayerHelper(RecyclerNativeAdWrapper wrapper, RecyclerAdListener listener) {
        this.wrapper = wrapper;
        this.listener = listener;
    }

    public void onReady(NativeAdData ad) {
        List<NativeAdData> ads = new ArrayList<>();
        ads.add(ad);
        listener.onAdLoaded(ads);
        listener.onAdReady(ads);
    }

    public void onFail() {
        listener.onAdError();
    }

    public void onExposure() {
        listener.onAdExposure();
    }
}

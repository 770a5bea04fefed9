package com.rennedex.core.ad.recycler;

/**
 * 自渲染信息流视频广告的播放回调
 */
public interface NativeAdMediaListener {
    void onVideoCompleted();

    void onVideoError();

    void onVideoPause();

    void onVideoResume();

    void onVideoStart();
}

package com.rennedex.core.ad.recycler;

/**
 * 模板信息流视频广告的播放回调
 */
public interface ExpressMediaListener {
    void onVideoLoaded();

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoCompleted();

    void onVideoError(int code, String message);
}

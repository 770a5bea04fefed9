package com.rennedex.core.ad.recycler;

/**
 * 开发者绑定的媒体视图的播放回调
 */
public interface RecyclerAdMediaListener {
    void onVideoCompleted();

    void onVideoError();

    void onVideoPause();

    void onVideoResume();

    void onVideoStart();
}

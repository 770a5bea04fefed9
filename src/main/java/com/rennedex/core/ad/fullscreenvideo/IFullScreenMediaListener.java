package com.rennedex.core.ad.fullscreenvideo;

/**
 * 全屏视频的播放回调
 */
public interface IFullScreenMediaListener {
    void onVideoLoaded();

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoCompleted();

    void onSkippedVideo();

    void onVideoError();
}

package com.rennedex.core.ad.reward;

/**
 * 激励视频的播放回调
 */
public interface RewardAdMediaListener {
    void onVideoLoaded();

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoCompleted();

    void onSkippedVideo();

    void onVideoError();
}

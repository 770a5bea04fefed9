package com.rennedex.core.ad.draw;

/**
 * Draw 视频的播放回调
 */
public interface DrawVideoListener {
    void onVideoLoad();

    void playRenderingStart();

    void playPause();

    void playResume();

    void playCompletion();

    void onVideoError(int code, String msg);

    void onClickRetry();

    void pauseBtnClick();

    void onProgressUpdate(long current, long duration);

    void playError();
}

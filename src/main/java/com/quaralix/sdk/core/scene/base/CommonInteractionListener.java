package com.quaralix.sdk.core.scene.base;

/**
 * 广告展示、点击、关闭及视频播放的通用回调
 */
public interface CommonInteractionListener extends BaseInteractionListener {
    void onAdShowed();

    void onAdClicked();

    void onAdClosed();

    void onAdShowFail(int code, String msg);

    void onVideoStart();

    void onVideoComplete();

    void onVideoError(int code, String msg);

    void onVideoSkipped();
}

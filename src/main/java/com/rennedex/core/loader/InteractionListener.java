package com.rennedex.core.loader;

/**
 * 广告交互回调：曝光、点击、关闭
 */
public interface InteractionListener {
    void onAdClicked();

    void onAdClosed();

    void onAdExposure();
}

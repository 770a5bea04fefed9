package com.quaralix.sdk.core.impl;

import com.quaralix.sdk.core.scene.base.CommonInteractionListener;

/**
 * 交互回调的空实现，子类只需覆写关心的视频事件
 */
public class AdVideoInteractionListenerSimple implements CommonInteractionListener {
    @Override
    public void onAdShowed() { }

    @Override
    public void onAdClicked() { }

    @Override
    public void onAdClosed() { }

    @Override
    public void onAdShowFail(int code, String msg) { }

    @Override
    public void onVideoStart() { }

    @Override
    public void onVideoComplete() { }

    @Override
    public void onVideoError(int code, String desc) { }

    @Override
    public void onVideoSkipped() { }
}

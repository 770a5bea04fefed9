package com.rennedex.core.ad.recycler;

/**
 * 开发者绑定视图后的交互回调
 */
public interface RecylcerAdInteractionListener {
    void onAdClicked();

    void onAdClosed();

    void onAdExposure();

    void onAdRenderFailed();
}

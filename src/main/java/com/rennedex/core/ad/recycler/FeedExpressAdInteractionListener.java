package com.rennedex.core.ad.recycler;

/**
 * 模板信息流广告的渲染与交互回调
 */
public interface FeedExpressAdInteractionListener {
    void onAdExposure();

    void onAdClicked();

    void onAdClosed();

    void onRenderError(int code, String message);

    void onRenderSuccess();
}

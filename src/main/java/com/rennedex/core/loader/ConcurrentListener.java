package com.rennedex.core.loader;

/**
 * 一条广告来源向其加载器报告的加载与渲染结果
 */
public interface ConcurrentListener {
    void onLoadedSuccess(Object ad);

    void onLoadedError(int code, String message);

    void onRenderSuccess(Object ad);

    void onRenderError(Object ad, int code, String message);
}

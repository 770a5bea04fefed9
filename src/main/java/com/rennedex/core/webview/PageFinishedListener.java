package com.rennedex.core.webview;

/**
 * 落地页/H5 素材加载完成的回调
 */
public interface PageFinishedListener {
    boolean onPageFinished(String url, boolean successLoad, boolean loadH5Result, int loadMillTime);
}

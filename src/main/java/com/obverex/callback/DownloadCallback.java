package com.obverex.callback;

/**
 * 带下载链接的下载结果回调
 */
public interface DownloadCallback<T> {
    void onFailure(int code, String message, String url);

    void onSuccess(T data, String url);
}

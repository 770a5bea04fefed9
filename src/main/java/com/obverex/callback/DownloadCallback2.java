package com.obverex.callback;

/**
 * 请求/下载结果回调
 */
public interface DownloadCallback2<T> {
    void onFailure(int code, String message);

    void onSuccess(T data);
}

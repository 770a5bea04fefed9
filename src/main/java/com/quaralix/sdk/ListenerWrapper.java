package com.quaralix.sdk;

/**
 * 广告素材准备结果的转发
 */
public interface ListenerWrapper<T> {
    void onAdReady(T ad);

    void onAdPrepareFail(T ad, int code, String msg);
}

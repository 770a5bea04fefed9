package com.quaralix.sdk.core.scene.base;

/**
 * 广告素材准备结果的回调
 */
public interface BaseLoadListener<T> {
    void onAdReady(T ad);

    void onAdPrepareFail(T ad, int code, String msg);
}

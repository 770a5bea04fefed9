package com.quaralix.sdk.core.scene.base;

import java.util.List;

/**
 * 广告加载结果的回调
 */
public interface CommonLoadListener<T extends CommonAd<?>> extends BaseLoadListener<T> {
    void onLoaded(List<T> ads);

    void onFail(int code, String msg);
}

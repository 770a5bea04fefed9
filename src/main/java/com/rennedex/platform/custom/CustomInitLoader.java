package com.rennedex.platform.custom;

import android.content.Context;

import com.rennedex.core.domain.SdkAdInfo;

/**
 * 自定义平台的初始化
 */
public interface CustomInitLoader {
    void init(Context context, SdkAdInfo sdkAdInfo, InitCallback callback);

    String getPlatform();

    interface InitCallback {
        void succ();

        void fail();
    }
}

package com.selvavio.sa.api;

import android.content.Context;

import com.selvavio.core.api.InitCallback;
import com.selvavio.core.bean.SelvaVioConfig;
import com.selvavio.sa.ad.wrapper.SdkConfig;

/**
 * Static front for the one shared SAAdInit instance; every call goes to
 * SdkConfig.Holder.instance.
 */
public class SAAdSDK {
    /**
     * Resolved when this class is first used, so all calls see the same instance.
     */
    private static SAAdInit sdk = SdkConfig.InstanceHolder.INSTANCE;

    public static void init(Context context, SelvaVioConfig appConfig, final InitCallback listener) {
        sdk.init(context, appConfig, listener);
    }

    /**
     * 获取版本号
     * @return version
     */
    public static String getSDKVersion()
    {
        return sdk.getSDKVersion();
    }

    /**
     * sdk是否已经初始化
     * @return true 已经初始化成功
     */
    public static boolean isInit() {
        return sdk.isInit();
    }
}

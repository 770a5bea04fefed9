/*
 * Static entry point that forwards initialisation, readiness checks and ad-manager lookup to the
 * single initializer held by SdkInitializer.Holder, and reports a fixed SDK version string.
 */
package com.selvavio.open.api;

import android.content.Context;

import com.selvavio.core.api.InitCallback;
import com.selvavio.core.bean.SelvaVioConfig;
import com.selvavio.impl.SdkInitializer;

public class SelvaVioSDK {

    /**
     * Resolved once when this class loads; init calls it without a null check, while isInit and
     * getAdManager return false and null if it is null.
     */
    private static final StarsInitializer starsInitializer = SdkInitializer.Holder.instance;

    /**
     * 初始化接口
     *
     * @param context     上下文
     * @param starsConfig 配置
     * @param initCallback  回调
     */
    public static void init(Context context, SelvaVioConfig starsConfig, InitCallback initCallback) {
        starsInitializer.init(context, starsConfig, initCallback);
    }

    /**
     * 是否初始化完成
     */
    public static boolean isInit() {
        if (starsInitializer == null) {
            return false;
        }
        return starsInitializer.isInitSuccess();
    }


    /**
     * 获取SDK版本
     */
    public static String getSDKVersion() {
        return "1.3.503";
    }

    /**
     * 获取广告加载管理器
     */
    public static StarsAdManage getAdManager() {
        if (starsInitializer == null) {
            return null;
        }
        return starsInitializer.getAdManager();
    }

}

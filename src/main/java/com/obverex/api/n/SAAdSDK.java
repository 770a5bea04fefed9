package com.obverex.api.n;

import android.content.Context;

import com.obverex.api.SAAllianceAdInitParams;
import com.obverex.api.YTAdInitSdkListener;
import com.adsdk.core.impl.AdLoadManagerImpl;
import com.obverex.core.internal.SDKManager;
import com.obverex.core.log.LogEntry;
import com.obverex.core.log.LogManager;

/**
 * Static entry point of the SDK; it holds no state of its own and hands each call on to the core
 * classes.
 */
public class SAAdSDK {


    /**
     * get sdk version
     * @return String
     */
    public static String VERSION(){
        return SDKManager.getVersion();
    }


    /**
     * init sdk
     *
     * @param appKey 开发者的 appKey
     * @param context 上下文
     * @param params 初始化参数
     * @param listener 初始化sdk监听
     */
    public static void init(String appKey, Context context, SAAllianceAdInitParams params, YTAdInitSdkListener listener) {


        // A null context makes init return silently, so the listener is never called in that case.
        if (context == null) {
            return;
        }
        // Any exception thrown during init is caught and logged here, so it never reaches the host
        // app.
        try {
            SDKManager.getInstance().init(appKey, context, params, listener);
        } catch (Exception e) {
            LogEntry log = LogEntry.create(e, "004", "SAAllianceAdSdk 001: ");
            LogManager.getInstance().report(log);
        }

    }


    /**
     * get ad load manager
     *
     * @return SAAdLoadManager
     */
    public static SAAdLoadManager getLoadManager() {
        // Every call returns a new instance, never a shared one.
        return new AdLoadManagerImpl();
    }

}

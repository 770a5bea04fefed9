/*
 * Initializes ATSDK for the mediation layer when isInit reports false, running the work on a new
 * thread. It resolves the app id through Utils, starts the SDK and calls Utils.closeInfo, and only
 * reports callInitSuccess when all of these finish without throwing. Any Throwable on either
 * thread is discarded, so a failed init produces no callback.
 */
package com.evlavio.main.adn.tk.adapter;

import android.content.Context;
import android.util.Log;

import com.anythink.core.api.ATSDK;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;

import java.util.Map;

public class TurboCustomInit extends MediationCustomInitLoader {
    /**
     * Log tag shared by every adapter class in this package.
     */
    public static String TAG = "tk adn custom adapter";

    @Override
    public void initializeADN(final Context context, MediationCustomInitConfig customInitConfig, Map<String, Object> map) {
        //可以在这里进行网络SDK的初始化
        try {
            if (!isInit()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // init runs before start, with the app id resolved from the context
                            // and the config value, and Utils.appKey as the key.
                            ATSDK.init(context,
                                     Utils.resolveAppId(context, customInitConfig.getAppId()),
                                    Utils.appKey);
                             ATSDK.start();
                            Utils.closeInfo();
                            Log.e(TurboCustomInit.TAG, "initializeADN success");
                            callInitSuccess();
                        }catch (Throwable throwable){

                        }

                    }
                }).start();
            }
        }catch (Throwable throwable){

        }

    }

    @Override
    public String getNetworkSdkVersion() {
        //返回当前包含的trubo的sdk的版本号
        String version = "5.7.0";
        return version;
    }

    /**
     * Passes the varargs array unchanged to ATSDK.deniedUploadDeviceInfo.
     */
    public static void closeDeviceInfo(String... ipv4) {
        ATSDK.deniedUploadDeviceInfo(ipv4);
    }

    public static void initTurboSdk(Context context, String appid) {
        Utils.startAdSdk(context,appid);
    }
}

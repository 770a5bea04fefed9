/*
 * Registers the WindMill SDK as a custom network for the mediation framework. initializeADN starts
 * it on a background thread using the app ID from the mediation config, and reports success back
 * through callInitSuccess.
 */
package com.evlavio.main.tb.adapter;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;
import com.evlavio.main.tb.Utils;
import com.windmill.sdk.WindMillAd;

import java.util.Map;

/**
 * 媒体初始化类
 */
public class TurboCustomInit extends MediationCustomInitLoader {
    /**
     * Shared log tag; every loader in this package logs under it.
     */
    public static String TAG = "tb custom adapter";

    @Override
    public String getNetworkSdkVersion() {
        return WindMillAd.getVersion();
    }

    @Override
    public void initializeADN(final Context context, final MediationCustomInitConfig customInitConfig, final Map<String, Object> map) {
        try {

        // isInit comes from the base class; once initialization has been reported, later calls do
        // nothing.
        if(!isInit()){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                    WindMillAd.sharedAds().setDebugEnable(true);
                    // Called with the same app ID before startWithAppId, on this worker thread.
                    Utils.fetchPriceRatio(customInitConfig.getAppId());
                    WindMillAd.sharedAds().startWithAppId(context, customInitConfig.getAppId(), new WindMillAd.WindMillAdInitListener() {
                        @Override
                        public void onInitSuccess() {
                            Log.e(TAG, "initializeADN success");
                            callInitSuccess();
                        }

                        // Failure is only logged and nothing is reported back to the mediation
                        // layer.
                        @Override
                        public void onInitFailed(int code, String message) {
                            Log.e(TAG, "initializeADN failed " + message);
                        }
                    });
                    } catch (Throwable ignored) {
               }
                }
            }).start();
        }

        }catch (Exception ignored){}
    }

}

/*
 * Bridges the mediation SDK's custom-network initialization into the ad SDK. If isInit() reports
 * false, initializeADN posts a task to YFUtil.MAIN_HANDLER. That task builds a YFAdsConfig from
 * the app ID in the mediation config, copies the app identity, permission switches, device values
 * and custom fields from the YFInitManager singleton, initializes YFAdsManager, and then reports
 * success back to the mediation layer.
 */
package com.pribefen.android.gm.adapter;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;
import com.pribefen.android.YFAdsConfig;
import com.pribefen.android.YFAdsManager;
import com.pribefen.android.utils.YFUtil;

import java.util.Map;

/**
 * 厂商SDK初始化
 */
public class YFGMInit extends MediationCustomInitLoader {
    /**
     * 返回GroMore后台展示的SDK版本号
     *
     * @return adn sdk version
     */
    @Override
    public String getNetworkSdkVersion() {
        // A fixed literal reported to the mediation layer as the network SDK version; it is not
        // queried from the ad SDK at run time.
        return "6.1.0.0";
    }

    /**
     * 初始化方法，在这里完成对ADN平台的初始化方法调用
     *
     * @param context application
     * @param config  adn init params
     */
    @Override
    public void initializeADN(Context context, MediationCustomInitConfig config, Map<String, Object> map) {
        Log.d("TTMediationSDK YFGMInit", "yf initializeADN thread:" + Thread.currentThread().getName());
        // When isInit() is already true, nothing is posted and callInitSuccess is not invoked
        // again, so repeated calls only log.
        if (!isInit()) {
            Log.d("TTMediationSDK", "yf !isInit");
            // Initialization happens inside the posted task, so callInitSuccess fires later on the
            // handler's thread rather than before initializeADN returns.
            YFUtil.MAIN_HANDLER.post(() -> {
                Log.d("TTMediationSDK", "yf init in thread:" + Thread.currentThread().getName());
                // sdk初始化，包括全局配置
                YFAdsConfig adsConfig = new YFAdsConfig.YFAdsConfigBuilder(config.getAppId()).builder();
                // Whatever the YFInitManager fields hold when this task runs is what goes into the
                // config, so they must be set before the task executes.
                YFInitManager initManager = YFInitManager.getInstance();
                adsConfig.setAppName(initManager.appName);
                adsConfig.setAppPackage(initManager.appPackage);
                adsConfig.setAppVer(initManager.appVer);
                adsConfig.setCanUseAppList(initManager.canUseAppList);
                adsConfig.setCanUseAndroidId(initManager.canUseAndroidId);
                adsConfig.setCanUseLocation(initManager.canUseLocation);
                adsConfig.setCanUseOaid(initManager.canUseOaid);
                adsConfig.setCanUseWifiState(initManager.canUseWifiState);
                adsConfig.setCanUsePhoneState(initManager.canUsePhoneState);
                adsConfig.setCanUseWriteExternal(initManager.canUseWriteExternal);
                adsConfig.setDevAndroidId(initManager.devAndroidId);
                adsConfig.setDevAppList(initManager.devAppList);
                adsConfig.setDevOaid(initManager.devOaid);
                adsConfig.setDevImei(initManager.devImei);
                adsConfig.setDevMacAddress(initManager.devMacAddress);
                adsConfig.setYLLocation(initManager.yfLocation);
                adsConfig.setCloseAppReceiver(initManager.closeAppReceiver);
                adsConfig.setLimitPersonal(initManager.limitPersonal);
                adsConfig.setCustomDefine(initManager.customDefine);
                adsConfig.setUserDefine(initManager.userDefine);
                adsConfig.setExtDefine(initManager.extDefine);
                // The cast requires the passed context to be an Application; any other Context
                // throws ClassCastException here, and callInitSuccess is never reached.
                YFAdsManager.getInstance().init((Application) context, adsConfig);
                // Success is reported only after YFAdsManager.init has returned.
                callInitSuccess();
            });
        } else {
            Log.d("TTMediationSDK", "yf isInit");
        }
    }
}

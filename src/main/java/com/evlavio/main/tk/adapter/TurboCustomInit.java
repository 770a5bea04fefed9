/*
 * Initialises the ATSDK when the mediation host asks this custom network to start, and exposes
 * static helpers for app code. initializeADN does nothing once isInit reports true. Otherwise it
 * starts a new thread that calls ATSDK.init, ATSDK.start and Utils.closeInfo in that order, then
 * reports success to the host.
 */
package com.evlavio.main.tk.adapter;

import android.content.Context;
import android.util.Log;

import com.anythink.core.api.ATSDK;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;

import java.util.Map;

public class TurboCustomInit extends MediationCustomInitLoader {
    
    public static String TAG = "tk custom adapter";


    
    public static void initTurboSdk(Context context, String appId) {
        Utils.initSdk(context,appId);
    }
    
    public static void closeDeviceInfo(String... types) {
        ATSDK.deniedUploadDeviceInfo(types);
    }
    
    
    @Override
    public void initializeADN(Context context, MediationCustomInitConfig adConfig, Map<String, Object> localExtra) {
        try {
            if (!isInit()) {
                Thread bannerThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Any throwable in these steps is caught silently, so callInitSuccess
                            // is reached only when init, start and closeInfo all complete.
                            ATSDK.init(context, Utils.turnAndHexId(context,adConfig.getAppId()), Utils.appKey);
                            ATSDK.start();
                            Utils.closeInfo();
                            Log.e(TAG, "initializeADN success");
                            callInitSuccess();
                        } catch (Throwable e) {
                        }
                    }
                });
                bannerThread.start();
            }
        } catch (Throwable e) {
        }

    }
    
    @Override
    public String getNetworkSdkVersion() {
        return "5.7.0";
    }


}

/*
 * Starts the UBiX SDK when the mediation layer initializes this network. It keeps the application
 * context, uses an ad setting injected through initUBiXAdSetting or else builds a default one with
 * a default privacy manager, launches the SDK with the configured app id, and then reports success
 * right away.
 */
package com.evvolin.gm.adapter;

import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;
import com.evvolin.ssp.open.UBiXAdPrivacyManager;
import com.evvolin.ssp.open.UBiXAdSetting;
import com.evvolin.ssp.open.UBiXInitManger;

import java.util.Map;

public class MerakCustomInitAdapter extends MediationCustomInitLoader {

    private Context context;

    private static UBiXAdSetting adSetting;

    public static void initUBiXAdSetting(UBiXAdSetting adSetting) {
        // Null is ignored, so an earlier setting is kept. The static value is read by later
        // initializeADN calls, so it must be set before init.
        if (adSetting != null) MerakCustomInitAdapter.adSetting = adSetting;
    }

    @Override
    public String getNetworkSdkVersion() {
        // Reports unknown until initializeADN has stored a context.
        return context != null ? UBiXInitManger.getInstance(context).getSdkVersion() : "unknown";
    }

    @Override
    public void initializeADN(Context context, MediationCustomInitConfig mediationCustomInitConfig, Map<String, Object> map) {
        this.context = context.getApplicationContext();

        if (adSetting == null) {

            UBiXAdPrivacyManager privacyManager = new UBiXAdPrivacyManager.Builder().build();

            adSetting = new UBiXAdSetting.Builder().setPrivacyManager(privacyManager).build();
        }

        UBiXInitManger.getInstance(context).launchSDK(mediationCustomInitConfig.getAppId(), adSetting);

        callInitSuccess();
    }
}

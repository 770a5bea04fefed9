package com.rennedex.platform.csjblend;

import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;
import com.rennedex.core.AdSdk;
import com.rennedex.core.MgmsAdConfig;

import java.util.Map;

/**
 * 分类: 穿山甲Blend
 * 功能: GroMore 启动本平台：用后台配置的 app id 初始化 SDK
 */
public class MsCBGMCustomInit extends MediationCustomInitLoader {
    @Override
    public void initializeADN(Context context, MediationCustomInitConfig config, Map<String, Object> localExtra) {
        AdSdk.init(context, new MgmsAdConfig(config.getAppId()));
        callInitSuccess();
    }

    @Override
    public String getNetworkSdkVersion() {
        return AdSdk.getVersionName();
    }
}

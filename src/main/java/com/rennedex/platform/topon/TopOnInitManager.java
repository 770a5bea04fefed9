package com.rennedex.platform.topon;

import android.content.Context;

import com.anythink.core.api.MediationInitCallback;
import com.rennedex.core.AdSdk;
import com.rennedex.core.MgmsAdConfig;

import java.util.Map;

/**
 * TopOn 适配器共用的 SDK 初始化：用服务端配置的 app_id 初始化一次
 */
public class TopOnInitManager {
    private static final TopOnInitManager INSTANCE = new TopOnInitManager();
    private boolean inited;

    public static TopOnInitManager getInstance() {
        return INSTANCE;
    }

    public String getNetworkName() {
        return "MGMS";
    }

    public synchronized void initSDK(Context context, Map<String, Object> serverExtra, MediationInitCallback callback) {
        Object appId = serverExtra == null ? null : serverExtra.get("app_id");
        if (!inited) {
            if (appId == null) {
                callback.onFail("app_id is empty");
                return;
            }
            AdSdk.init(context, new MgmsAdConfig(String.valueOf(appId)));
            inited = true;
        }
        callback.onSuccess();
    }
}

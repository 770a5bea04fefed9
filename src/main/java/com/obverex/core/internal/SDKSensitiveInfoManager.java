package com.obverex.core.internal;

import com.obverex.api.SAAllianceAdInitParams;
import com.obverex.callback.ResultCallback;
import com.obverex.utils.OAIDHelper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** What the SDK may know of the device beyond the basics, as the init params allow; logged with init. */
public final class SDKSensitiveInfoManager {
    private static final SDKSensitiveInfoManager instance = new SDKSensitiveInfoManager();
    private final Map<String, Object> customInfo = new ConcurrentHashMap<>();

    public static SDKSensitiveInfoManager getInstance() {
        return instance;
    }

    public void init(SAAllianceAdInitParams params) {
        customInfo.put("debug", params.isEnableDebugMode());
        customInfo.put("wxMiniProgram", params.isEnableWeChatMiniProgram());
    }

    public Map<String, Object> getLogCustomInfo() {
        return customInfo;
    }

    /** Reads what it may once ads are first loaded. */
    public void start() {
        customInfo.put("started", System.currentTimeMillis());
    }

    /** Starts the OAID SDK, when the app bundles it. */
    public void initOAID() {
        if (OAIDHelper.isSdkAvailable()) {
            OAIDHelper.initSdk();
        }
    }

    /** Whether an OAID can be had: only through the OAID SDK, when the app bundles it. */
    public void startOAID(ResultCallback<Boolean> callback) {
        callback.accept(OAIDHelper.isSdkAvailable());
    }
}

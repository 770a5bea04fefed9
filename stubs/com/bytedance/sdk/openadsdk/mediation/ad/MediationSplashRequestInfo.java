/*
 * Stand-in for the Pangle/CSJ ad SDK with GroMore mediation (com.bytedance.sdk.openadsdk), which no
 * registry serves. Ad service: it is not rebuilt. It loads a plain placeholder ad (one solid view)
 * and reports the callbacks that the app listens for. Only the members the app calls.
 */
package com.bytedance.sdk.openadsdk.mediation.ad;

/** The fallback splash source that GroMore asks when its waterfall is empty. */
public abstract class MediationSplashRequestInfo {
    private final String adnName;
    private final String appId;
    private final String codeId;
    private final String appKey;

    public MediationSplashRequestInfo(String adnName, String appId, String codeId, String appKey) {
        this.adnName = adnName;
        this.appId = appId;
        this.codeId = codeId;
        this.appKey = appKey;
    }

    public String getAdnName() {
        return adnName;
    }

    public String getAppId() {
        return appId;
    }

    public String getCodeId() {
        return codeId;
    }

    public String getAppKey() {
        return appKey;
    }
}

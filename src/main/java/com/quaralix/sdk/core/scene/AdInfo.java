package com.quaralix.sdk.core.scene;

/**
 * 已加载广告的信息：代码位与本次加载的会话ID
 */
public class AdInfo {
    public String adId;
    public String sessionId;

    public String getAdId() {
        return adId;
    }

    public String getSessionId() {
        return sessionId;
    }
}

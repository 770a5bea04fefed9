/*
 * Stand-in for the Pangle/CSJ ad SDK with GroMore mediation (com.bytedance.sdk.openadsdk), which no
 * registry serves. Ad service: it is not rebuilt. It loads a plain placeholder ad (one solid view)
 * and reports the callbacks that the app listens for. Only the members the app calls.
 */
package com.bytedance.sdk.openadsdk;

import java.util.Map;

/** The app's privacy answers; the stand-in collects nothing, so it only holds them. */
public abstract class TTCustomController {
    public boolean isCanUseLocation() {
        return true;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isCanUseWifiState() {
        return true;
    }

    public boolean isCanUseAndroidId() {
        return true;
    }

    public boolean alist() {
        return true;
    }

    public Map<String, Object> userPrivacyConfig() {
        return null;
    }
}

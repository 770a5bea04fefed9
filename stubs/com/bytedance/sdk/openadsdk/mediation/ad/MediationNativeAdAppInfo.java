/*
 * Stand-in for GroMore's custom-adapter bridge (com.bytedance.sdk.openadsdk.mediation), which no
 * registry serves. The host creates a custom adapter by class name, calls load/show, and hears the
 * adapter's call* reports through the Callback it sets. Only the members the code calls.
 */
package com.bytedance.sdk.openadsdk.mediation.ad;

import java.util.Map;

/** A download ad's app facts, shown by the host next to the ad. */
public class MediationNativeAdAppInfo {
    public String appName, authorName, versionName, privacyAgreement, permissionsUrl, functionDescUrl;
    public long packageSizeBytes;
    public Map<String, Object> appInfoExtra;

    public void setAppName(String v) { appName = v; }
    public void setAuthorName(String v) { authorName = v; }
    public void setVersionName(String v) { versionName = v; }
    public void setPackageSizeBytes(long v) { packageSizeBytes = v; }
    public void setPrivacyAgreement(String v) { privacyAgreement = v; }
    public void setPermissionsUrl(String v) { permissionsUrl = v; }
    public void setFunctionDescUrl(String v) { functionDescUrl = v; }
    public void setAppInfoExtra(Map<String, Object> v) { appInfoExtra = v; }
}

package com.obverex.api;

/** Settings of the SDK's init. */
public class SAAllianceAdInitParams {
    /** Whether shake interactions are on; the latest ad request's scene sets it. */
    public static boolean enableShake;
    private boolean enableDebugMode;
    private boolean enableWeChatMiniProgram;
    private String oaidCertPem;

    public boolean isEnableDebugMode() {
        return enableDebugMode;
    }

    public boolean isEnableWeChatMiniProgram() {
        return enableWeChatMiniProgram;
    }

    public String getOAIDCertPem() {
        return oaidCertPem;
    }

    public void setEnableDebugMode(boolean enableDebugMode) {
        this.enableDebugMode = enableDebugMode;
    }

    public void setEnableWeChatMiniProgram(boolean enableWeChatMiniProgram) {
        this.enableWeChatMiniProgram = enableWeChatMiniProgram;
    }

    public void setOAIDCertPem(String oaidCertPem) {
        this.oaidCertPem = oaidCertPem;
    }
}

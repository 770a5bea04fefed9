/*
 * Stand-in for the Calrizo ad SDK (com.calrizo) that the GroMore adapters of
 * com.calrizo.ad.sdk.mediation.adapter bridge to; the SDK itself is not in the tree. Ad network SDKs
 * are not rebuilt: it asks its ad server (stubs/server/PlaceholderAdServer in tests) for one
 * placeholder ad and shows it as one solid view, reporting the callbacks the adapters listen for.
 */
package com.calrizo.config;

public class CalrizoInitConfig {
    public String appId;
    public boolean debug, agreePrivacyStrategy, canUseLocation, canUsePhoneState, canUseWifiState;
    public CalrizoCustomController customController;

    public static class Builder {
        private final CalrizoInitConfig config = new CalrizoInitConfig();

        public Builder appId(String v) { config.appId = v; return this; }
        public Builder debug(boolean v) { config.debug = v; return this; }
        public Builder agreePrivacyStrategy(boolean v) { config.agreePrivacyStrategy = v; return this; }
        public Builder isCanUseLocation(boolean v) { config.canUseLocation = v; return this; }
        public Builder isCanUsePhoneState(boolean v) { config.canUsePhoneState = v; return this; }
        public Builder isCanUseWifiState(boolean v) { config.canUseWifiState = v; return this; }
        public Builder setCalrizoCustomController(CalrizoCustomController v) { config.customController = v; return this; }

        public CalrizoInitConfig build() {
            return config;
        }
    }
}

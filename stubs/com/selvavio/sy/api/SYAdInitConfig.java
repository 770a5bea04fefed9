/*
 * Stand-in for the "SY" ad network SDK that the bundled SelvaVio mediation layer (com.selvavio.sa.ad)
 * adapts to. Ad network SDKs are not rebuilt: this plain stand-in starts, and answers every ad
 * request with "no ad", so the mediation round goes on with its other suppliers.
 */
package com.selvavio.sy.api;

public final class SYAdInitConfig {
    public String appId;
    public String appSecret;
    public boolean debug;
    public SYCustomController customController;

    public static final class Builder {
        private final SYAdInitConfig config = new SYAdInitConfig();

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setAppSecret(String appSecret) {
            config.appSecret = appSecret;
            return this;
        }

        public Builder setDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder setCustomController(SYCustomController controller) {
            config.customController = controller;
            return this;
        }

        public SYAdInitConfig build() {
            return config;
        }
    }
}

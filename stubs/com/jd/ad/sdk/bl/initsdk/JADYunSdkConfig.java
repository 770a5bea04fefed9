/*
 * Stand-in for the JD JADYun ad SDK (com.jd.ad.sdk), which no registry serves. Ad service: it is not
 * rebuilt. A request with a slot id loads and renders one plain placeholder ad (a solid view) once
 * the SDK is started, and reports the callbacks that the code listens for. Only the members the
 * code calls.
 */
package com.jd.ad.sdk.bl.initsdk;

public class JADYunSdkConfig {
    String appId;
    JADPrivateController privateController;

    public static class Builder {
        private final JADYunSdkConfig config = new JADYunSdkConfig();

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setPrivateController(JADPrivateController controller) {
            config.privateController = controller;
            return this;
        }

        public JADYunSdkConfig build() {
            return config;
        }
    }
}

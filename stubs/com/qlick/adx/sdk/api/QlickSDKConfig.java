/*
 * Stand-in for the Qlick ADX SDK (com.qlick.adx.sdk), which no registry serves. Ad service: it is not
 * rebuilt. A request with a slot id loads one plain placeholder ad (a solid view) once the SDK is
 * started, and reports the callbacks that the code listens for. Only the members the code calls.
 */
package com.qlick.adx.sdk.api;

public class QlickSDKConfig {
    String mediaId;
    String appId;

    public String getSdkVersion() {
        return "1.0.0";
    }

    public static class Builder {
        private final QlickSDKConfig config = new QlickSDKConfig();

        public Builder setMediaId(String mediaId) {
            config.mediaId = mediaId;
            return this;
        }

        public Builder setMediaSecret(String mediaSecret) {
            return this;
        }

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setAllowGetInstalledAppList(boolean allow) {
            return this;
        }

        public QlickSDKConfig build() {
            return config;
        }
    }
}

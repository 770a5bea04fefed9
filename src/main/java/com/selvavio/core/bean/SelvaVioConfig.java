package com.selvavio.core.bean;

import com.selvavio.core.api.PrivacyConfig;

/** The host's settings for SelvaVioSDK.init: its app id and secret, privacy settings and logging. */
public class SelvaVioConfig {
    private int appId;
    private String appSecret;
    private String wxAppId;
    private PrivacyConfig config;
    private boolean logEnabled;

    public int getAppId() {
        return appId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public PrivacyConfig getConfig() {
        return config;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public static class Builder {
        private final SelvaVioConfig config = new SelvaVioConfig();

        public Builder appId(int appId) {
            config.appId = appId;
            return this;
        }

        public Builder appSecret(String appSecret) {
            config.appSecret = appSecret;
            return this;
        }

        public Builder wxAppId(String wxAppId) {
            config.wxAppId = wxAppId;
            return this;
        }

        public Builder privacyConfig(PrivacyConfig privacyConfig) {
            config.config = privacyConfig;
            return this;
        }

        public Builder logEnabled(boolean logEnabled) {
            config.logEnabled = logEnabled;
            return this;
        }

        public SelvaVioConfig build() {
            return config;
        }
    }
}

package com.quaralix.sdk.core;

/**
 * {@link YoAd#init} 使用的初始化配置
 */
public class AdConfig extends YoBaseConfig {
    public AdConfig(Builder builder) {
        super(builder);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder extends YoBaseConfig.Builder<Builder> {
        public AdConfig build() {
            return new AdConfig(this);
        }
    }
}

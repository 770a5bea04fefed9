package com.quaralix.sdk.core.adapter;

import com.quaralix.sdk.core.YoBaseConfig;

/**
 * 第三方广告源的初始化配置：在基础配置上加入 appKey 与 appSecret
 */
public class YMAdConfig extends YoBaseConfig {
    public final String appKey;
    public final String appSecret;

    public YMAdConfig(Builder builder) {
        super(builder);
        this.appKey = builder.appKey;
        this.appSecret = builder.appSecret;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder extends YoBaseConfig.Builder<Builder> {
        public String appKey;
        public String appSecret;
    }
}

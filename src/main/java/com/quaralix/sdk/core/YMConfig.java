package com.quaralix.sdk.core;

import java.util.Map;

/**
 * SDK初始化配置，在基础配置上加入聚合开关与各广告源的参数表
 */
public class YMConfig extends YoBaseConfig {
    public final boolean useMediation;
    public final Map<Long, ? extends Map<String, String>> adMap;

    public YMConfig(Builder builder) {
        super(builder);
        this.useMediation = builder.useMediation;
        this.adMap = builder.adMap;
    }

    public boolean isUseMediation() {
        return useMediation;
    }

    public Map<Long, ? extends Map<String, String>> getAdMap() {
        return adMap;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder extends YoBaseConfig.Builder<Builder> {
        public boolean useMediation = true;
        public Map<Long, ? extends Map<String, String>> adMap;

        public Builder setUseMediation(boolean useMediation) {
            this.useMediation = useMediation;
            return this;
        }

        public Builder setAdMap(Map<Long, ? extends Map<String, String>> adMap) {
            this.adMap = adMap;
            return this;
        }

        public YMConfig build() {
            return new YMConfig(this);
        }
    }
}

package com.quaralix.sdk.core;

/**
 * 广告加载参数：代码位、期望条数与原生广告类型（1 自渲染，2 模板）
 */
public class AdParams {
    private final String adId;
    private final int adCount;
    private int nativeType;

    public AdParams(Builder builder) {
        this.adId = builder.adId;
        this.adCount = builder.adCount;
    }

    public String getAdId() {
        return adId;
    }

    public int getAdCount() {
        return adCount;
    }

    public int getNativeType() {
        return nativeType;
    }

    public void setNativeType(int nativeType) {
        this.nativeType = nativeType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public String adId;
        public int adCount = 1;

        public Builder setAdId(String adId) {
            this.adId = adId;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public AdParams build() {
            return new AdParams(this);
        }
    }
}

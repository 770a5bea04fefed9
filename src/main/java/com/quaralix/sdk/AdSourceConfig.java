/*
 * Holds the settings of one ad source; load skips entries whose adId is null or empty.
 */
package com.quaralix.sdk;

public final class AdSourceConfig {

    public long platformId;

    public String adId;

    public String sourceName;

    public int sortOrder;

    // 平台sdk加载超时时间
    public long timeoutMillis;

    public int weight;

    // 竞价价格系数，与 weight 相乘得到竞价价格
    public float ratio;
}

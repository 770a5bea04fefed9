/*
 * Plain mutable holder of strategy data; AggregateStrategyTask sends its expireTime as the request
 * timestamp "ts".
 */
package com.quaralix.sdk;

import java.util.List;

/**
 * 广告策略数据
 */
public final class AdStrategyData {
    public int width;
    public int height;
    public String adText;
    public List<Integer> adTypes;
    public List<String> keywords;
    public List<AdRecord> adList;
    public long loadTime;
    public long expireTime;
}

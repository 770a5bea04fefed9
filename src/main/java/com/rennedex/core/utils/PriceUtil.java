package com.rennedex.core.utils;

/**
 * 竞价结果上报给来源的价格
 */
public class PriceUtil {
    /**
     * 赢得竞价时上报的价格：有第二高价时为第二高价，没有时为来源的底价，都没有时为来源的 ecpm 乘以 at_rate（缺省为 1）
     */
    public static int getBidPrice(int ecpm, int secondPrice, double atRate, int price) {
        if (secondPrice > 0) {
            return secondPrice;
        }
        if (price > 0) {
            return price;
        }
        return (int) (ecpm * (atRate > 0 ? atRate : 1));
    }
}

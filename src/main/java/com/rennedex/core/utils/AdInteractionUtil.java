package com.rennedex.core.utils;

/**
 * 点击的监测地址
 */
public class AdInteractionUtil {
    /** 来源的点击地址串拆成地址组 */
    public static String[] buildClickUrl(String clk, Object ad) {
        return AdUrlHelper.formatUrl(clk);
    }
}

package com.rennedex.core.utils;

import com.rennedex.ad.interstitial.AdUrlReporter;
import com.rennedex.ad.nativ.NativeAdData;

/**
 * 点击上报
 */
public class ClickUtils {
    /** 上报广告的点击地址；reportEvent 为真时也上报事件地址 */
    public static void reportClick(NativeAdData ad, boolean reportEvent) {
        AdUrlReporter.report(null, ad.getAdSlot().getClickUrl());
        if (reportEvent) {
            EventReporter.report(ad.getAdSlot().getEventUrl());
        }
    }

    /** 点击地址里的宏换成点击的坐标与时间 */
    public static String replaceClickParams(String url, String downX, String downY, String upX, String upY,
                                            String ts, String downTs, String downTms, String upTms) {
        if (url == null) {
            return null;
        }
        return url.replace("__DOWN_X__", downX).replace("__DOWN_Y__", downY).replace("__UP_X__", upX)
                .replace("__UP_Y__", upY).replace("__TS__", ts).replace("__DOWN_TS__", downTs)
                .replace("__DOWN_TMS__", downTms).replace("__UP_TMS__", upTms);
    }
}

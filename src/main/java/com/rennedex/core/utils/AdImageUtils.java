package com.rennedex.core.utils;

import com.rennedex.core.ad.BaseAdSlot;

/**
 * 广告的图片素材
 */
public class AdImageUtils {
    /** 第一张图片的地址，没有图片时为 null */
    public static String getImageUrl(BaseAdSlot ad) {
        String[] urls = ad.getImageUrls();
        return urls == null || urls.length == 0 ? null : urls[0];
    }
}

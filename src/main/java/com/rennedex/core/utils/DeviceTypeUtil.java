package com.rennedex.core.utils;

import android.content.res.Configuration;

import com.rennedex.base.AdConfigHolder;

/**
 * 设备类型：1 手机，2 平板
 */
public class DeviceTypeUtil {
    public static int getDeviceType() {
        if (AdConfigHolder.getContext() == null) {
            return 1;
        }
        int size = AdConfigHolder.getContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? 2 : 1;
    }
}

/*
 * Static hooks: one replaces the extras Bundle on the shared AdSdkManager, and the other two take
 * arguments but do nothing.
 */
package com.quaralix.sdk.core;

import android.os.Bundle;

import com.quaralix.sdk.AdSdkManager;

/**
 * 额外的一些接口
 */
public class YoExtraHelper {
    /**
     * 设置AdSdkManager的额外参数
     */
    public static void ai(Bundle bundle) {
        // Replaces the bundle rather than merging it, and a null bundle clears the extras.
        AdSdkManager.InstanceHolder.INSTANCE.extras = bundle;
    }

    /**
     * 空实现
     */
    public static void tkc(String adType, String adId, int medId, boolean isFullScreen) {
    }

    /**
     * 空实现
     */
    public static void tks(String adId, String sessionId, int ad, boolean flag, int adCount, String adType, boolean isFullScreen) {
    }
}

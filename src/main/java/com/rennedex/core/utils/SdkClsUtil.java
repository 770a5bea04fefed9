package com.rennedex.core.utils;

import com.rennedex.core.ad.AdType;
import com.rennedex.core.domain.SdkAdInfo;

/**
 * 自有广告由哪个适配器加载
 */
public class SdkClsUtil {
    public static void handleOwnSdkCls(SdkAdInfo sdkAdInfo, AdType adType) {
        sdkAdInfo.setSdk("MGMS");
        if (adType == null) {
            return;
        }
        switch (adType) {
            case SPLASH:
                sdkAdInfo.setCls("com.rennedex.own.splash.OwnSplashAdapter");
                break;
            case INTERSTITIAL:
                sdkAdInfo.setCls("com.rennedex.own.intertitial.OwnIntertitialAdapter");
                break;
            case REWARD:
                sdkAdInfo.setCls("com.rennedex.own.reward.OwnRewardAdapter");
                break;
            case BANNER:
                sdkAdInfo.setCls("com.rennedex.own.banner.OwnBannerAdapter");
                break;
            case RECYCLER:
                sdkAdInfo.setCls("com.rennedex.own.feed.OwnFeedAdapter");
                break;
            case DRAW:
                sdkAdInfo.setCls("com.rennedex.own.draw.OwnDrawAdapter");
                break;
            case FULL_SCREEN_VIDEO:
                sdkAdInfo.setCls("com.rennedex.own.fullscreen.OwnFullscreenAdapter");
                break;
            case PASTER:
                sdkAdInfo.setCls("com.rennedex.own.paster.OwnPasterAdapter");
                break;
        }
    }
}

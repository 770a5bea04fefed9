package com.rennedex.platform.custom;

import com.rennedex.core.ad.banner.BannerCommonAdLoader;
import com.rennedex.core.ad.draw.DrawCommonAdLoader;
import com.rennedex.core.domain.MgmsAdInfo;
import com.rennedex.core.domain.SdkAdInfo;
import com.rennedex.core.loader.AdDelegate;

/**
 * 自定义平台：按来源的类名(cls)创建各格式的适配器
 */
public class PlatfromFactory {
    private static final PlatfromFactory CUSTOM = new PlatfromFactory();

    public static PlatfromFactory getCustomPlatfrom() {
        return CUSTOM;
    }

    public AdDelegate bannerLoader(BannerCommonAdLoader loader, SdkAdInfo sdkAdInfo, MgmsAdInfo adInfo) {
        return CustomFactory.create(sdkAdInfo.getCls());
    }

    public AdDelegate drawLoader(DrawCommonAdLoader loader, SdkAdInfo sdkAdInfo, MgmsAdInfo adInfo) {
        return CustomFactory.create(sdkAdInfo.getCls());
    }
}

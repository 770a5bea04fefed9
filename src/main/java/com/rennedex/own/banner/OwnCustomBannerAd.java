package com.rennedex.own.banner;

import android.view.View;

import com.rennedex.platform.ad_adapter.banner.BannerAdAdapter;
import com.rennedex.platform.custom.banner.MsCustomBannerAd;
import com.rennedex.platform.custom.banner.MsCustomBannerAdapter;

/**
 * 自有横幅广告：广告视图即已加载的自有广告的视图
 */
public class OwnCustomBannerAd extends MsCustomBannerAd {
    private final BannerAdAdapter bannerAd;

    public OwnCustomBannerAd(MsCustomBannerAdapter adapter, String platform, BannerAdAdapter bannerAd) {
        super(adapter, platform);
        this.bannerAd = bannerAd;
    }

    @Override
    public View getAdView() {
        return bannerAd == null ? null : bannerAd.getAdView();
    }
}

package com.rennedex.platform.custom.banner;

import android.view.View;
import android.view.ViewGroup;

import com.rennedex.core.ad.banner.BannerAd;

/**
 * 自定义适配器加载的横幅广告：展示交给适配器
 */
public class MsCustomBannerAd extends BannerAd {
    private final MsCustomBannerAdapter adapter;

    public MsCustomBannerAd(MsCustomBannerAdapter adapter, String platform) {
        super(adapter, platform);
        this.adapter = adapter;
    }

    public View getAdView() {
        return null;
    }

    @Override
    public void showAd(ViewGroup container) {
        super.showAd(container);
        adapter.showAd(container);
        adapter.setAdShowStatus(true);
    }

    @Override
    public void destroy() {
        super.destroy();
        adapter.destory();
    }
}

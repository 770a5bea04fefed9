package com.rennedex.platform.ad_adapter.banner;

import com.rennedex.core.utils.AdError;

/**
 * 自有横幅广告的加载结果
 */
public interface MgmsBannerOwnListener {
    void onLoadSuccess(BannerAdAdapter ad);

    void onRenderSuccess(BannerAdAdapter ad);

    void onLoadFail(AdError error);
}

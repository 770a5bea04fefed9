package com.rennedex.ad.banner;

import com.rennedex.core.ad.BaseAdSlot;

/**
 * 一条自有横幅广告的素材与上报信息
 */
public class OwnBannerAd extends BaseAdSlot {
}

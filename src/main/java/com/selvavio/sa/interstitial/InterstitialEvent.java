/*
 * Extends BaseEvent with a close callback for interstitial ads, which InterstitialAd implements.
 */
package com.selvavio.sa.interstitial;

import com.selvavio.sa.base.BaseEvent;
import com.selvavio.sa.bid.BidItem;

/**
 * 插屏广告相关操作
 */
public interface InterstitialEvent extends BaseEvent {
    void onClosed(BidItem bid);
}

/*
 * Extends BaseEvent with the splash container getter and skip and time-over callbacks, which
 * SplashAd implements.
 */
package com.selvavio.sa.splash;

import android.view.ViewGroup;

import com.selvavio.sa.base.BaseEvent;
import com.selvavio.sa.bid.BidItem;

/**
 * 开屏广告相关操作
 */
public interface SplashEvent extends BaseEvent {
    ViewGroup getAdContainer();

    void onSkip(BidItem bidItem);

    void onTimeOver(BidItem bidItem);

}

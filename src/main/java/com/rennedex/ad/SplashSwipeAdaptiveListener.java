/*
 * Handles a swipe on a splash whose gesture direction comes from the slot's act_type. If the
 * adapter is clickable, it records the action type chosen by that flag and the swipe power,
 * notifies the interaction listener, marks the adapter and ad as clicked, and closes the splash.
 * Unlike the skip listeners, the notification here does not depend on getCbc().
 */
package com.rennedex.ad;

import com.rennedex.ad.splash.SplashAd;
import com.rennedex.ad.splash.SplashAdData;
import com.rennedex.ad.splash.SplashSkipView;
import com.rennedex.ad.splash.SplashSlot;
import com.rennedex.core.utils.AdInteractionUtil;
import com.rennedex.core.view.SwipeView;
import com.rennedex.platform.ad_adapter.splash.SplashAdAdapter;

/**
 * 自适应开屏上划和右划
 */
public class SplashSwipeAdaptiveListener implements SwipeView.OnSwipeListener {
    public final AdController adHolder;
    public final SplashAd splashAdapter;
    public final SplashSlot splashAdData;
    public final SplashAdData splashAd;
    public final SplashSkipView skipView;

    public SplashSwipeAdaptiveListener(AdController adHolder, SplashAd splashAdapter, SplashSlot splashAdData, SplashAdData splashAd, SplashSkipView skipView) {
        this.adHolder = adHolder;
        this.splashAdapter = splashAdapter;
        this.splashAdData = splashAdData;
        this.splashAd = splashAd;
        this.skipView = skipView;
    }

    @Override
    public void onSwipe(int power) {
        // The cast assumes the SplashAd is a SplashAdAdapter. Swipes are ignored while clickable
        // is false.
        if (splashAdapter != null && ((SplashAdAdapter) splashAdapter).clickable) {
            // Only bit 0x80 of act_type is tested. An act_type of 0x81 records type 128, and 0x01
            // records type 32.
            if ((splashAdData.getAct_type() & 0x80) != 0x80) {//右划
                splashAd.ad.setClkActType(32);
            } else {
                splashAd.ad.setClkActType(128);
            }
            // The power reported by SwipeView is stored on the ad alongside the action type.
            splashAd.ad.setClkPower(power);
            if (splashAd.getInteractionListener() != null) {
                splashAd.getInteractionListener().onAdClicked();
            }
            if (splashAdapter != null)
                ((SplashAdAdapter) splashAdapter).clicked = true;
            AdInteractionUtil.markClicked(splashAd, true);
            AdController.closeSplash(adHolder, skipView);
        }
    }
}

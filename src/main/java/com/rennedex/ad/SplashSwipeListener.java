/*
 * Handles a swipe on the splash as an ad interaction with a fixed action type of 32. If the
 * adapter is clickable, it stores the type and the swipe power, notifies the interaction listener
 * when one is set, marks the adapter and ad as clicked, and closes the splash.
 */
package com.rennedex.ad;

import com.rennedex.ad.splash.SplashAd;
import com.rennedex.ad.splash.SplashAdData;
import com.rennedex.ad.splash.SplashSkipView;
import com.rennedex.core.utils.AdInteractionUtil;
import com.rennedex.core.view.SwipeView;
import com.rennedex.platform.ad_adapter.splash.SplashAdAdapter;

/**
 * 开屏右划
 */
public class SplashSwipeListener implements SwipeView.OnSwipeListener {
    public final AdController adHolder;
    public final SplashAd splashAdapter;
    public final SplashAdData splashAd;
    public final SplashSkipView skipView;

    public SplashSwipeListener(AdController adHolder, SplashAd splashAdapter, SplashAdData splashAd, SplashSkipView skipView) {
        this.adHolder = adHolder;
        this.splashAdapter = splashAdapter;
        this.splashAd = splashAd;
        this.skipView = skipView;
    }

    @Override
    public void onSwipe(int power) {
        // The cast assumes the SplashAd is a SplashAdAdapter. Swipes are ignored while clickable
        // is false.
        if (splashAdapter != null && ((SplashAdAdapter) splashAdapter).clickable) {
            splashAd.ad.setClkActType(32);
            splashAd.ad.setClkPower(power);
            // The listener is notified regardless of getCbc(), unlike the skip listeners.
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

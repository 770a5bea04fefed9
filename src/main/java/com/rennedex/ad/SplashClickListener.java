/*
 * Handles a click on the splash ad. When the adapter allows clicks, it sets the ad info's click
 * action type and notifies the slot's interaction listener unless getCbc() is nonzero. It then
 * flags the adapter as clicked and passes the click to AdInteractionUtil and to the controller's
 * splash click handling, together with the skip view.
 */
package com.rennedex.ad;

import android.view.View;

import com.rennedex.ad.splash.SplashAd2;
import com.rennedex.ad.splash.SplashAdData;
import com.rennedex.ad.splash.SplashSkipView;
import com.rennedex.core.safe.SafeOnClickListener;
import com.rennedex.core.utils.AdInteractionUtil;
import com.rennedex.platform.ad_adapter.splash.SplashAdAdapter;

public class SplashClickListener extends SafeOnClickListener {
    public final SplashAdData splashAdSlot;
    public final SplashAd2 splashAd;
    public final SplashSkipView skipView;
    public final AdController adController;

    public SplashClickListener(AdController adController, SplashAd2 splashAd, SplashAdData splashAdSlot, SplashSkipView skipView) {
        this.adController = adController;
        this.splashAd = splashAd;
        this.splashAdSlot = splashAdSlot;
        this.skipView = skipView;
    }

    @Override
    public void safeOnClick(View v) {
        if (splashAd != null) {
            // splashAd is cast to SplashAdAdapter without a check, so it must be one. When clicks
            // are disabled, the method returns before anything is recorded or reported.
            if (!((SplashAdAdapter) splashAd).clickEnabled) {
                return;
            }
            splashAdSlot.adInfo.setClkActType(2);
            // onAdClicked fires only when getCbc() returns 0. The click is still handled below
            // either way.
            if (splashAdSlot.getInteractionListener() != null && splashAdSlot.adInfo.getCbc()==0) {
                splashAdSlot.getInteractionListener().onAdClicked();
            }
            if (splashAd != null) {
                ((SplashAdAdapter)splashAd).clicked = true;
            }
            AdInteractionUtil.handleClick(splashAdSlot, true);
            AdController.handleSplashClick(adController,skipView);
        }
    }
}

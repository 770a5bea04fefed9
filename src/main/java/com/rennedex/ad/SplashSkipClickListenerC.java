/*
 * Turns a tap on the splash skip view into an ad interaction. With a clickable adapter, it sets
 * the click action type, may notify the interaction listener, flags the adapter and ad as clicked,
 * and closes the splash through AdController.
 */
package com.rennedex.ad;

import android.view.View;

import com.rennedex.ad.splash.SplashAd;
import com.rennedex.ad.splash.SplashAdData;
import com.rennedex.ad.splash.SplashSkipView;
import com.rennedex.core.safe.SafeOnClickListener;
import com.rennedex.core.utils.AdInteractionUtil;
import com.rennedex.platform.ad_adapter.splash.SplashAdAdapter;

public class SplashSkipClickListenerC extends SafeOnClickListener {
    public final AdController adHolder;
    public final SplashAd splashAdapter;
    public final SplashAdData splashAd;
    public final SplashSkipView skipView;

    public SplashSkipClickListenerC(AdController adHolder, SplashAd splashAdapter, SplashAdData splashAd, SplashSkipView skipView) {
        this.adHolder = adHolder;
        this.splashAdapter = splashAdapter;
        this.splashAd = splashAd;
        this.skipView = skipView;
    }

    @Override
    public void safeOnClick(View v) {
        // The cast assumes the SplashAd is a SplashAdAdapter. Taps are ignored while clickable is
        // false.
        if (splashAdapter != null && ((SplashAdAdapter) splashAdapter).clickable) {
            splashAd.ad.setClkActType(2);
            // onAdClicked fires only when getCbc() is 0. The click marking and closing below still
            // happen.
            if (splashAd.getInteractionListener() != null && splashAd.ad.getCbc() == 0) {
                splashAd.getInteractionListener().onAdClicked();
            }
            if (splashAdapter != null)
                ((SplashAdAdapter) splashAdapter).clicked = true;
            AdInteractionUtil.markClicked(splashAd, true);
            AdController.closeSplash(adHolder, skipView);
        }
    }
}

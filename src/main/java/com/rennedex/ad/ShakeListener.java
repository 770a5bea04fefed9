/*
 * A shake or turn callback that SplashShowTask.handleShake registers. When the gesture fires, it
 * unregisters the controller's shakeId and records the gesture type, reverse flag, power and
 * result on the slot. It then runs the same click path as the root-view and jump-button clicks.
 * startTime is taken at registration, so the turn time is measured from that point.
 */
package com.rennedex.ad;

import com.rennedex.ad.splash.SplashAd2;
import com.rennedex.ad.splash.SplashAdData;
import com.rennedex.ad.splash.SplashSkipView;
import com.rennedex.core.ad.BaseAdSlot;
import com.rennedex.core.utils.AdInteractionUtil;
import com.rennedex.platform.ad_adapter.splash.ShakeResult;
import com.rennedex.platform.ad_adapter.splash.ShakeUtil;
import com.rennedex.platform.ad_adapter.splash.SplashAdAdapter;

public class ShakeListener implements ShakeUtil.ShakeCallback {
    public final SplashShowTask outer;
    public final long startTime;
    public final SplashAdData splashAdData;
    public final SplashAd2 splashAdapter;
    public final SplashSkipView skipView;

    public ShakeListener(SplashShowTask outer, long startTime, SplashAdData splashAdData, SplashAd2 splashAdapter, SplashSkipView skipView) {
        this.outer = outer;
        this.startTime = startTime;
        this.splashAdData = splashAdData;
        this.splashAdapter = splashAdapter;
        this.skipView = skipView;
    }

    @Override
    public void onShake(int clkActType, boolean isReverse, int power, ShakeResult shakeResult) {
        // Unregisters before anything else, so the click below runs after the listener has been
        // removed.
        ShakeUtil.getInstance().unregister(outer.adNative.shakeId);

        if (shakeResult != null) {
            // Time from registration to the gesture; registering at 1000 and firing at 3500 gives
            // 2500.
            shakeResult.setTotalTurnTime(System.currentTimeMillis() - startTime);
        }

        BaseAdSlot baseAdSlot = splashAdData.slot;

        baseAdSlot.setClkActType(clkActType);
        baseAdSlot.setDynamic(isReverse);
        baseAdSlot.setClkPower(power);
        baseAdSlot.setShakeResult(shakeResult);

        // onAdClicked is called only when cbc is 0. Other cbc values still mark the click and
        // handle it below.
        if (splashAdData.getInteractionListener() != null && splashAdData.slot.getCbc() == 0) {
            splashAdData.getInteractionListener().onAdClicked();
        }

        if (splashAdapter != null) {
            ((SplashAdAdapter) splashAdapter).clicked = true;
        }

        // A power of 50 or more passes true to handleClick; power 49 passes false.
        AdInteractionUtil.handleClick(splashAdData, power >= 50);
        AdController.handleAdClick(outer.adNative, skipView);
    }
}

/*
 * Opens the full-screen ad activity for an ad unit and, when the listener is an
 * ActivityAdListener, first starts an AdActivityObserver for it. launch caches the unit, picks the
 * activity type and starts the activity by uuid; release stops the observer held in tracker and
 * clears it.
 */
package com.qualavan;

import android.content.Context;
import android.os.Bundle;

import com.qualavan.base.activity.BaseAdActivity;
import com.qualavan.base.models.AdgainAdUnit;

public class AdActivityLauncher extends BaseAdController {
    public final AdCallbacks.AdEventListener listener;
    public AdActivityObserver tracker;

    public AdActivityLauncher(AdCallbacks.AdEventListener adEventListener) {
        this.listener = adEventListener;
    }

    public void launch(Context context, AdgainAdUnit adgainAdUnit, Bundle bundle) {
        AdConfig2 adConfig = (AdConfig2) adgainAdUnit.getAdConfig();
        AdCallbacks.AdEventListener adEventListener = this.listener;
        if (adEventListener instanceof ActivityAdListener) {
            String uuid = adgainAdUnit.getUuid();
            // A "uuidList" entry replaces the unit's uuid as the observer key with the list's
            // toString form, e.g. "[a, b]"; the activity itself is still started with the unit's
            // own uuid.
            if (bundle != null && bundle.containsKey("uuidList")) {
                uuid = bundle.getStringArrayList("uuidList").toString();
            }
            AdActivityObserver observer = new AdActivityObserver(adgainAdUnit, (ActivityAdListener) adEventListener, uuid);
            this.tracker = observer;
            observer.start();
        }

        AdUnitCache.put(adgainAdUnit);

        String act_type = "interstitial_act";

        // Reward units open as "reward_act"; every other unit opens as "interstitial_act".
        if (adgainAdUnit.rewardType()) {
            act_type = "reward_act";
        }
        // The flag is set only when the caller passed a bundle; with a null bundle the activity
        // starts without it.
        if (bundle != null) {
            bundle.putBoolean("isHalfInterstitial", true);
        }

        BaseAdActivity.start(context, adgainAdUnit.getUuid(), bundle, act_type);
    }

    public boolean isRenderable(AdgainAdUnit adgainAdUnit) {
        return adgainAdUnit != null && (adgainAdUnit.isImageAd() || adgainAdUnit.isVideoAd());
    }

    public void release(AdgainAdUnit adgainAdUnit) {
        AdActivityObserver observer = this.tracker;
        if (observer != null) {
            observer.stop();
            this.tracker = null;
        }
    }

    public interface ActivityAdListener extends AdCallbacks.AdEventListener, AdCallbacks.AdActionListener {
        void onAdShown();

        void onAdClosed2();
    }
}

package com.qualavan;

import com.qualavan.base.models.AdgainAdUnit;

/**
 * A unit shown in the SDK's ad activity (interstitial, reward): its pages' actions become the
 * listener's callbacks.
 */
public class AdActivityObserver extends AdActionObserver {
    public final AdgainAdUnit unit;
    public final AdActivityLauncher.ActivityAdListener listener;

    public AdActivityObserver(AdgainAdUnit unit, AdActivityLauncher.ActivityAdListener listener, String uuid) {
        super(uuid);
        this.unit = unit;
        this.listener = listener;
    }

    @Override
    public void onShow() {
        listener.onAdShown();
    }

    @Override
    public void onClick() {
        listener.onAdClicked();
    }

    @Override
    public void onClose() {
        stop();
        listener.onAdClosed2();
    }

    @Override
    public void onReward() {
        listener.onAdStatusChanged(true);
    }
}

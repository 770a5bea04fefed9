/*
 * Process-wide entry point for the ad SDK. init passes a context and MobiConfig to the single
 * AdCore. The build methods then create ad objects bound to that AdCore for a slot ID, and return
 * null until the core reports it is running.
 */
package org.telrarix.ad.sdk;

import android.content.Context;

import org.telrarix.ad.sdk.callback.VoidCallback;
import org.telrarix.ad.sdk.core.interstitial.InterstitialAdChip;
import org.telrarix.ad.sdk.core.natives.NativeAdChip;
import org.telrarix.ad.sdk.core.reward.RewardAdChip;
import org.telrarix.ad.sdk.core.splash.SplashAdChip;
import org.telrarix.AdCore;

public class MobiSDK {
    private static MobiSDK INSTANCE = new MobiSDK();

    private AdCore adCore = new AdCore();

    public static MobiSDK init(Context context, MobiConfig config) {
        // Passes an empty callback so both init overloads make the same AdCore call; every call
        // returns the same singleton.
        INSTANCE.adCore.init(context, config, () -> {});
        return getInstance();
    }

    public static MobiSDK init(Context context, MobiConfig config, VoidCallback callback) {
        INSTANCE.adCore.init(context, config, callback);
        return getInstance();
    }

    public static MobiSDK getInstance() {
        return INSTANCE;
    }

    /**
     * Reports adCore.isRunning() as it stands at the moment of the call.
     */
    public static boolean isInitSuccess() {
        return INSTANCE.adCore.isRunning();
    }

    public InterstitialAdChip buildInterstitial(String slotId) {
        // Callers must check for null, because no chip is created before the core is running. Each
        // successful call makes a new chip, so two calls with the same slot ID give two separate
        // objects sharing one AdCore.
        if (!isInitSuccess()) {
            return null;
        }
        InterstitialAdChip chip = new InterstitialAdChip();
        chip.loadSlotIdAdCore(slotId, INSTANCE.adCore);
        return chip;
    }
    public NativeAdChip buildNative(String slotId) {
        if (!isInitSuccess()) {
            return null;
        }
        NativeAdChip chip = new NativeAdChip();
        chip.loadSlotIdAdCore(slotId, INSTANCE.adCore);
        return chip;
    }
    public RewardAdChip buildReward(String slotId) {
        if (!isInitSuccess()) {
            return null;
        }
        RewardAdChip chip = new RewardAdChip();
        chip.loadSlotIdAdCore(slotId, INSTANCE.adCore);
        return chip;
    }
    public SplashAdChip buildSplash(String slotId) {
        if (!isInitSuccess()) {
            return null;
        }
        SplashAdChip chip = new SplashAdChip();
        chip.loadSlotIdAdCore(slotId, INSTANCE.adCore);
        return chip;
    }
}

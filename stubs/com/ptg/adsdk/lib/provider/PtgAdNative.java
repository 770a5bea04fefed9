/*
 * Stand-in for the PTG ad SDK (com.ptg.adsdk), which no registry serves. Ad service: it is not
 * rebuilt. A request with a slot id loads one plain placeholder ad (a solid view) once the SDK is
 * started, and reports the callbacks that the code listens for. Only the members the code calls.
 */
package com.ptg.adsdk.lib.provider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ptg.adsdk.lib.PtgAdSdk;
import com.ptg.adsdk.lib.interf.PtgInteractionAd;
import com.ptg.adsdk.lib.interf.PtgNativeExpressAd;
import com.ptg.adsdk.lib.interf.PtgRewardVideoAd;
import com.ptg.adsdk.lib.interf.PtgSplashAd;
import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.model.AdSlot;

/** Loads ads; each answer comes on the main thread. */
public class PtgAdNative {
    public interface SplashAdListener {
        void onError(AdError error);

        void onTimeout();

        void onSplashAdLoad(PtgSplashAd ad);
    }

    public interface InteractionExpressAdListener {
        void onError(AdError error);

        void onInteractionAdLoad(PtgInteractionAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(AdError error);

        void onNativeExpressAdLoad(PtgNativeExpressAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(AdError error);

        void onRewardVideoAdLoad(PtgRewardVideoAd ad);
    }

    private interface OnError {
        void onError(AdError error);
    }

    /** Answers the request on the main thread: an error, or the loaded ad. */
    private static void answer(AdSlot slot, OnError error, Runnable loaded) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!PtgAdSdk.isInit()) {
                error.onError(new AdError(20001, "sdk not init"));
            } else if (slot.getPtgSlotId() == null || slot.getPtgSlotId().isEmpty()) {
                error.onError(new AdError(20002, "slot id is empty"));
            } else {
                loaded.run();
            }
        });
    }

    public void loadSplashAd(Context context, AdSlot slot, SplashAdListener listener) {
        answer(slot, listener::onError, () -> listener.onSplashAdLoad(new PtgSplashAd(context, slot.getPtgSlotId())));
    }

    public void loadInteractionExpressAd(Context context, AdSlot slot, InteractionExpressAdListener listener) {
        answer(slot, listener::onError, () -> listener.onInteractionAdLoad(new PtgInteractionAd(context, slot.getPtgSlotId())));
    }

    public void loadNativeExpressAd(Context context, AdSlot slot, NativeExpressAdListener listener) {
        answer(slot, listener::onError, () -> listener.onNativeExpressAdLoad(new PtgNativeExpressAd(context, slot.getPtgSlotId(), slot.isSelfRender())));
    }

    public void loadBannerExpressAd(Context context, AdSlot slot, NativeExpressAdListener listener) {
        loadNativeExpressAd(context, slot, listener);
    }

    public void loadRewardVideoAd(Context context, AdSlot slot, RewardVideoAdListener listener) {
        answer(slot, listener::onError, () -> listener.onRewardVideoAdLoad(new PtgRewardVideoAd(context, slot.getPtgSlotId())));
    }
}

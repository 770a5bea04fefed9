/*
 * Stand-in for the Qlick ADX SDK (com.qlick.adx.sdk), which no registry serves. Ad service: it is not
 * rebuilt. A request with a slot id loads one plain placeholder ad (a solid view) once the SDK is
 * started, and reports the callbacks that the code listens for. Only the members the code calls.
 */
package com.qlick.adx.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qlick.adx.sdk.interf.QlickInteractionAd;
import com.qlick.adx.sdk.interf.QlickNativeExpressAd;
import com.qlick.adx.sdk.interf.QlickRewardVideoAd;
import com.qlick.adx.sdk.interf.QlickSplashAd;

import java.util.ArrayList;
import java.util.List;

/** Loads ads; each answer comes on the main thread. */
public class QlickNative {
    public interface QLickSDKInitListener {
        void onInitSuccess();

        void onInitError(int code, String message);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onSplashAdLoad(QlickSplashAd ad);
    }

    public interface InteractionAdListener {
        void onError(int code, String message);

        void onInteractionAdLoad(QlickInteractionAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(QlickRewardVideoAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<QlickNativeExpressAd> ads);
    }

    private interface OnError {
        void onError(int code, String message);
    }

    private static void answer(QlickAdSlot slot, OnError error, Runnable loaded) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (QlickSdk.config == null) {
                error.onError(70001, "sdk not init");
            } else if (slot.getSlotId() == null || slot.getSlotId().isEmpty()) {
                error.onError(70002, "slot id is empty");
            } else {
                loaded.run();
            }
        });
    }

    public void loadSplashAd(Context context, QlickAdSlot slot, SplashAdListener listener) {
        answer(slot, listener::onError, () -> listener.onSplashAdLoad(new QlickSplashAd(context)));
    }

    public void loadInterstitialAd(Activity activity, QlickAdSlot slot, InteractionAdListener listener) {
        answer(slot, listener::onError, () -> listener.onInteractionAdLoad(new QlickInteractionAd(activity)));
    }

    public void loadRewardVideoAd(Activity activity, QlickAdSlot slot, RewardVideoAdListener listener) {
        answer(slot, listener::onError, () -> listener.onRewardVideoAdLoad(new QlickRewardVideoAd(activity)));
    }

    public void loadNativeExpressAd(Context context, QlickAdSlot slot, NativeExpressAdListener listener) {
        answer(slot, listener::onError, () -> {
            List<QlickNativeExpressAd> ads = new ArrayList<>();
            ads.add(new QlickNativeExpressAd(context));
            listener.onNativeExpressAdLoad(ads);
        });
    }
}

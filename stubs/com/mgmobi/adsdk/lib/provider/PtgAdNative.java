/*
 * Stand-in for the mgmobi ad SDK (com.mgmobi.adsdk), which no registry serves; the fw channel bid
 * sources of com.elrinor call it. Ad service: it is not rebuilt. It asks its ad server
 * (stubs/server/PlaceholderAdServer in tests) for one placeholder ad and shows it as one solid view,
 * reporting the callbacks the code listens for. Only the members the code calls.
 */
package com.mgmobi.adsdk.lib.provider;

import android.content.Context;

import com.mgmobi.adsdk.lib.PtgAdSdk;
import com.mgmobi.adsdk.lib.interf.PtgInteractionAd;
import com.mgmobi.adsdk.lib.interf.PtgNativeExpressAd;
import com.mgmobi.adsdk.lib.interf.PtgRewardVideoAd;
import com.mgmobi.adsdk.lib.interf.PtgSplashAd;
import com.mgmobi.adsdk.lib.model.AdSlot;

import org.json.JSONObject;

import java.util.function.Consumer;

import server.PlaceholderAds;

/** Loads ads from the ad server; each answer comes on the main thread. */
public class PtgAdNative {
    public interface SplashAdListener {
        void onError(int code, String message);

        void onSplashCached();

        void onSplashAdLoad(PtgSplashAd ad);

        void onTimeout();
    }

    public interface InteractionExpressAdListener {
        void onError(int code, String message);

        void onAdRenderSuccess(PtgInteractionAd ad);
    }

    public interface NativeExpressAdListener {
        default void onError(int code, String message) {
        }

        default void onNativeExpressAdLoad(PtgNativeExpressAd ad) {
        }
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(PtgRewardVideoAd ad);

        void onRewardVideoCached(PtgRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoAdLoaded(PtgRewardVideoAd ad);
    }

    private interface OnError {
        void onError(int code, String message);
    }

    private static void request(AdSlot slot, String format, OnError error, Consumer<JSONObject> loaded) {
        if (!PtgAdSdk.isInit()) {
            error.onError(20001, "sdk not init");
            return;
        }
        PlaceholderAds.request(PtgAdSdk.SERVER, slot.getPtgSlotId(), format, new PlaceholderAds.Callback() {
            @Override
            public void onAd(JSONObject ad) {
                loaded.accept(ad);
            }

            @Override
            public void onNoAd(int code, String message) {
                error.onError(code, message);
            }
        });
    }

    public void loadSplashAd(Context context, AdSlot slot, SplashAdListener listener) {
        request(slot, "splash", listener::onError, ad -> {
            listener.onSplashAdLoad(new PtgSplashAd(context, ad));
            listener.onSplashCached();
        });
    }

    public void loadInteractionExpressAd(Context context, AdSlot slot, InteractionExpressAdListener listener) {
        request(slot, "interstitial", listener::onError, ad -> listener.onAdRenderSuccess(new PtgInteractionAd(context, ad)));
    }

    public void loadBannerExpressAd(Context context, AdSlot slot, NativeExpressAdListener listener) {
        request(slot, "banner", listener::onError, ad -> listener.onNativeExpressAdLoad(new PtgNativeExpressAd(context, ad)));
    }

    public void loadRewardVideoAd(Context context, AdSlot slot, RewardVideoAdListener listener) {
        request(slot, "reward", listener::onError, ad -> {
            PtgRewardVideoAd video = new PtgRewardVideoAd(context, ad);
            listener.onRewardVideoAdLoad(video);
            listener.onRewardVideoCached(video);
            listener.onRewardVideoCached();
            listener.onRewardVideoAdLoaded(video);
        });
    }
}

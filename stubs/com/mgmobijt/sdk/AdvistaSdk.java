/*
 * Stand-in for the mgmobijt ad SDK (com.mgmobijt, AdvistaSdk), which no registry serves; the jt
 * channel bid sources of com.elrinor call it. Ad service: it is not rebuilt. It asks its ad server
 * (stubs/server/PlaceholderAdServer in tests) for one placeholder ad and shows it as one solid view,
 * reporting the callbacks the code listens for. Only the members the code calls.
 */
package com.mgmobijt.sdk;

import android.content.Context;

import com.mgmobijt.mob.ad.TemplateAd;
import com.mgmobijt.mob.ad.listener.AdListener;
import com.mgmobijt.mob.ad.listener.RewardAdListener;

import org.json.JSONObject;

import server.PlaceholderAds;

/** The SDK's entry: started once with the media's app id; loads template ads in bidding mode. */
public class AdvistaSdk {
    public static final String SERVER = "http://mgmobijt.ads.example";
    private static final AdvistaSdk INSTANCE = new AdvistaSdk();
    private String appId;

    public static AdvistaSdk getInstance() {
        return INSTANCE;
    }

    public static String geVersion() {
        return "1.0.0";
    }

    /** Whether ads are priced per request (bidding) rather than by a fixed floor. */
    public static boolean getBidding() {
        return true;
    }

    public void init(Context context, String appId) {
        this.appId = appId;
    }

    public boolean isInit() {
        return appId != null;
    }

    private void request(Context context, AdLoadParams params, String format, AdListener listener, RewardAdListener rewardListener) {
        PlaceholderAds.request(SERVER, isInit() ? params.sposId : "", format, new PlaceholderAds.Callback() {
            @Override
            public void onAd(JSONObject ad) {
                TemplateAd templateAd = new TemplateAd(context, ad, listener, rewardListener);
                if (listener != null) {
                    listener.onAdReceive(templateAd);
                    listener.onLoadSuccess();
                } else {
                    rewardListener.onAdLoaded(templateAd);
                }
            }

            @Override
            public void onNoAd(int code, String message) {
                if (listener != null) {
                    listener.onError(code, message);
                    listener.onAdError(message);
                } else {
                    rewardListener.onAdError(new RewardAdListener.AdError(code, message));
                }
            }
        });
    }

    public void loadSplashAd(Context context, AdLoadParams params, AdListener listener) {
        request(context, params, "splash", listener, null);
    }

    public void loadNativeAd(Context context, AdLoadParams params, AdListener listener) {
        request(context, params, "native", listener, null);
    }

    public void loadInterstitialAd(Context context, AdLoadParams params, AdListener listener) {
        request(context, params, "interstitial", listener, null);
    }

    public void loadRewardVideoAd(Context context, AdLoadParams params, RewardAdListener listener) {
        request(context, params, "reward", null, listener);
    }
}

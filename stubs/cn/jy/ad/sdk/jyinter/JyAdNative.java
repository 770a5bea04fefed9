/*
 * Stand-in for the JY ad SDK (cn.jy.ad), which no registry serves. Ad service: it is not rebuilt. A
 * request with a code id loads one plain placeholder ad (a solid view) once the SDK is started, and
 * reports the callbacks that the code listens for. Only the members the code calls.
 */
package cn.jy.ad.sdk.jyinter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.jy.ad.sdk.jyapi.AdSdk;
import cn.jy.ad.sdk.jyapi.JyBanner;
import cn.jy.ad.sdk.jyapi.JyInterstitial;
import cn.jy.ad.sdk.jyapi.JyNativeExpress;
import cn.jy.ad.sdk.jyapi.JyRewardVideo;
import cn.jy.ad.sdk.jyapi.JySplash;
import cn.jy.ad.sdk.jycfg.AdCode;

import java.util.ArrayList;
import java.util.List;

/** Loads ads for one context in the newer API; each answer comes on the main thread. */
public class JyAdNative {
    public interface SplashAdLoadListener {
        void onError(int code, String message);

        void onSplashAdLoad(JySplash splash);
    }

    public interface InterstitialAdLoadListener {
        void onError(int code, String message);

        void onInterstitialAdLoad(JyInterstitial interstitial);
    }

    public interface RewardVideoAdLoadListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(JyRewardVideo rewardVideo);
    }

    public interface BannerAdLoadListener {
        void onError(int code, String message);

        void onBannerAdLoad(JyBanner banner);
    }

    public interface NativeExpressAdLoadListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<JyNativeExpress> ads);
    }

    private interface OnError {
        void onError(int code, String message);
    }

    private final Context context;

    public JyAdNative(Context context) {
        this.context = context;
    }

    /** Answers the request on the main thread: an error, or the loaded ad. */
    private void answer(AdCode adCode, OnError error, Runnable loaded) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!AdSdk.isInit()) {
                error.onError(40001, "sdk not init");
            } else if (adCode.getCodeId() == null || adCode.getCodeId().isEmpty()) {
                error.onError(40002, "code id is empty");
            } else {
                loaded.run();
            }
        });
    }

    public void loadSplashAd(AdCode adCode, SplashAdLoadListener listener) {
        answer(adCode, listener::onError, () -> listener.onSplashAdLoad(new JySplash(context)));
    }

    public void loadInterstitialAd(AdCode adCode, InterstitialAdLoadListener listener) {
        answer(adCode, listener::onError, () -> listener.onInterstitialAdLoad(new JyInterstitial(context)));
    }

    public void loadRewardVideoAd(AdCode adCode, RewardVideoAdLoadListener listener) {
        answer(adCode, listener::onError, () -> listener.onRewardVideoAdLoad(new JyRewardVideo(context)));
    }

    public void loadBannerAd(AdCode adCode, BannerAdLoadListener listener) {
        answer(adCode, listener::onError, () -> listener.onBannerAdLoad(new JyBanner(context)));
    }

    public void loadNativeExpressAd(AdCode adCode, NativeExpressAdLoadListener listener) {
        answer(adCode, listener::onError, () -> {
            List<JyNativeExpress> ads = new ArrayList<>();
            ads.add(new JyNativeExpress(context));
            listener.onNativeExpressAdLoad(ads);
        });
    }
}

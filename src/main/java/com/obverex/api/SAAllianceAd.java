package com.obverex.api;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.obverex.api.expressfeed.SAExpressFeedAd;
import com.obverex.api.expressfeed.SAExpressFeedAdLoadListener;
import com.obverex.api.interstitial.SAInterstitialAd;
import com.obverex.api.interstitial.SAInterstitialAdLoadListener;
import com.obverex.api.n.SAAdLoadManager;
import com.obverex.api.n.SAAdSDK;
import com.obverex.api.n.SAScene;
import com.obverex.api.reward.SARewardVideoAd;
import com.obverex.api.reward.SARewardVideoAdInteractionListener;
import com.obverex.api.reward.SARewardVideoAdLoadListener;
import com.obverex.api.splash.SASplashAd;
import com.obverex.api.splash.SASplashAdInteractionListener;
import com.obverex.api.splash.SASplashAdLoadListener;
import com.obverex.bean.RewardInfo;
import com.obverex.callback.DownloadCallback2;
import com.obverex.core.base.BaseAd;
import com.obverex.core.base.type.AdType;
import com.obverex.core.internal.SDKThreadDispatcher;

import java.util.Collections;

/**
 * An activity's ad loader: each load asks the ad server for one ad of its format and reports it on the
 * main thread; the show methods show the last splash, interstitial or reward ad it loaded. Express feed
 * ads are the SDK's own (SAAdSDK's load manager).
 */
public class SAAllianceAd {
    /** How long a splash ad stays, and how long a reward ad plays before it rewards, in ms. */
    private static final int SPLASH_TIME = 5000, REWARD_TIME = 3000;
    private SASplashAd splashAd;
    private SAInterstitialAd interstitialAd;
    private SARewardVideoAd rewardAd;
    private SAAllianceAdParams rewardParams;

    private static SAScene scene(SAAllianceAdParams params) {
        return new SAScene(params.getPosId(), params.getImageAcceptedWidth(), params.getImageAcceptedHeight(), params.isMute(), false);
    }

    private static void load(SAAllianceAdParams params, AdType type, DownloadCallback2<BaseAd> callback) {
        new BaseAd(scene(params), type).load(new DownloadCallback2<BaseAd>() {
            @Override
            public void onFailure(int code, String message) {
                SDKThreadDispatcher.getInstance().runOnUiThread(() -> callback.onFailure(code, message));
            }

            @Override
            public void onSuccess(BaseAd ad) {
                SDKThreadDispatcher.getInstance().runOnUiThread(() -> callback.onSuccess(ad));
            }
        });
    }

    /** A load that hasn't answered within timeout ms reports onTimeOut; skipView is not used, the ad has its own. */
    public void loadSASplashAd(SAAllianceAdParams params, View skipView, int timeout, SASplashAdLoadListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        boolean[] done = {false};
        Runnable timeOut = () -> {
            done[0] = true;
            listener.onTimeOut();
        };
        main.postDelayed(timeOut, timeout);
        load(params, AdType.SPLASH, new DownloadCallback2<BaseAd>() {
            @Override
            public void onFailure(int code, String message) {
                if (!done[0]) {
                    main.removeCallbacks(timeOut);
                    listener.onError(code, message);
                }
            }

            @Override
            public void onSuccess(BaseAd ad) {
                if (!done[0]) {
                    main.removeCallbacks(timeOut);
                    splashAd = new SASplashAd(ad);
                    listener.onSplashAdLoad(splashAd);
                    listener.onResourceLoad();
                }
            }
        });
    }

    /** Shows the splash ad in parent until it is skipped or its time is over. */
    public void showSplash(ViewGroup parent) {
        BaseAd ad = splashAd.ad;
        SASplashAdInteractionListener listener = splashAd.listener;
        Runnable timeOver = () -> {
            ad.destroy();
            listener.onAdTimeOver();
        };
        View view = ad.createView(parent.getContext(), "跳过", v -> {
            v.removeCallbacks(timeOver);
            ad.destroy();
            listener.onAdSkip();
        }, v -> listener.onAdClick());
        parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShow();
        view.postDelayed(timeOver, SPLASH_TIME);
    }

    public void loadSAInterstitialAd(SAAllianceAdParams params, SAInterstitialAdLoadListener listener) {
        load(params, AdType.INTERSTITIAL, new DownloadCallback2<BaseAd>() {
            @Override
            public void onFailure(int code, String message) {
                listener.onError(code, message);
            }

            @Override
            public void onSuccess(BaseAd ad) {
                interstitialAd = new SAInterstitialAd(ad);
                listener.onInterstitialAdLoad(interstitialAd);
                listener.onResourceLoad();
            }
        });
    }

    /** Shows the interstitial ad over the activity until it is closed. */
    public void showInterstitial(Activity activity) {
        SAInterstitialAd ad = interstitialAd;
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(ad.ad.createView(activity, "×", v -> dialog.dismiss(), v -> ad.listener.onAdClick()));
        dialog.setOnDismissListener(d -> ad.listener.onAdDismiss());
        dialog.show();
        ad.listener.onAdShow();
    }

    public void loadSARewardAd(SAAllianceAdParams params, SARewardVideoAdLoadListener listener) {
        load(params, AdType.REWARD, new DownloadCallback2<BaseAd>() {
            @Override
            public void onFailure(int code, String message) {
                listener.onError(code, message);
            }

            @Override
            public void onSuccess(BaseAd ad) {
                rewardAd = new SARewardVideoAd(ad);
                rewardParams = params;
                listener.onRewardVideoAdLoad(rewardAd);
                listener.onResourceLoad();
            }
        });
    }

    /** Shows the reward ad over the activity; once it has played, the user earns the reward. */
    public void showRewardAd(Activity activity) {
        SARewardVideoAd ad = rewardAd;
        SARewardVideoAdInteractionListener listener = ad.listener;
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View view = ad.ad.createView(activity, "×", v -> dialog.dismiss(), v -> listener.onAdClick());
        Handler main = new Handler(Looper.getMainLooper());
        Runnable played = () -> {
            listener.onVideoComplete();
            RewardInfo info = new RewardInfo(true);
            info.setUserId(rewardParams.getUserId());
            info.setExtraInfo(rewardParams.getExtraInfo());
            listener.onRewardVerify(info);
        };
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> {
            main.removeCallbacks(played);
            listener.onAdClose();
        });
        dialog.show();
        listener.onAdShow();
        main.postDelayed(played, REWARD_TIME);
    }

    /** The SDK's express feed ad of the params' width (dp); container is not used: the ad's view comes to onRenderSuccess. */
    public void loadSAExpressFeedAd(SAAllianceAdParams params, ViewGroup container, SAExpressFeedAdLoadListener listener) {
        SAAdSDK.getLoadManager().loadExpressFeedAd(scene(params), new SAAdLoadManager.LoadListener<com.obverex.api.n.SAExpressFeedAd>() {
            @Override
            public void onSuccess(com.obverex.api.n.SAExpressFeedAd ad) {
                listener.onExpressFeedAdLoad(Collections.singletonList(new SAExpressFeedAd(ad)));
                listener.onResourceLoad();
            }

            @Override
            public void onFailure(int code, String message) {
                listener.onError(code, message);
            }
        });
    }
}

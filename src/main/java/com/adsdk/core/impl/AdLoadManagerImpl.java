/*
 * Loads every ad type through one shared path. Each public method runs its own scene checks, then
 * calls loadAdWithCheck with an AdType and a callback that casts the result to BaseAd, wraps it in
 * the type-specific object and hands it to the listener. loadAdWithCheck stores the scene's shake
 * flag and the ad type in process-wide state, so each call overwrites what the previous call left
 * there. It fails fast on an init error or an empty position id. Otherwise it starts the config
 * load, whose callback queues the real BaseAd load until init finishes. Results of that load come
 * back on the UI thread.
 */
package com.adsdk.core.impl;

import android.text.TextUtils;

import com.obverex.api.SAAllianceAdInitParams;
import com.obverex.api.n.SAAdLoadManager;
import com.obverex.api.n.SABannerAd;
import com.obverex.api.n.SADrawAd;
import com.obverex.api.n.SAExpressFeedAd;
import com.obverex.api.n.SAInterstitialAd;
import com.obverex.api.n.SANativeFeedAdData;
import com.obverex.api.n.SARewardAd;
import com.obverex.api.n.SAScene;
import com.obverex.api.n.SASplashAd;
import com.obverex.callback.DownloadCallback2;
import com.obverex.callback.ResultCallback;
import com.obverex.core.base.BaseAd;
import com.obverex.core.base.type.AdType;
import com.obverex.core.internal.SDKApplicationUtils;
import com.obverex.core.internal.SDKManager;
import com.obverex.core.internal.SDKNetworkInfo;
import com.obverex.core.internal.SDKThreadDispatcher;
import com.obverex.utils.AdLog;

/**
 * Loads each ad type through one shared path and wraps the loaded BaseAd in the type-specific ad
 * object before handing it to the listener.
 */
public final class AdLoadManagerImpl implements SAAdLoadManager {
    /**
     * adScene must be non-null, since it is read before any check. Failures found here reach the
     * callback synchronously on the caller's thread. Failures from BaseAd.load arrive later on the
     * UI thread.
     */
    private void loadAdWithCheck(SAScene adScene, AdType adType, DownloadCallback2<BaseAd> downloadCallback2) {
        // Runs before the validity checks, so even a request rejected below still changes the
        // static shake flag.
        SAAllianceAdInitParams.enableShake = adScene.isEnableShake();

        // Only the Error status is rejected here. Any other status continues, and the actual load
        // then waits in addTaskWhenInitFinish.
        if (SDKManager.getInstance().getInitStatus() == SDKManager.InitStatus.Error) {
            SDKNetworkInfo.requestAdError(4097, "请求失败，请检查是否初始化SDK。");
            downloadCallback2.onFailure(4097, "请求失败，请检查是否初始化SDK。");
            return;
        }

        // TextUtils.isEmpty treats both null and "" as a missing position id, giving error 4098.
        if (TextUtils.isEmpty(adScene.getPosId())) {
            SDKNetworkInfo.requestAdError(4098, "请求失败，请检查是否设置代码位ID。");
            downloadCallback2.onFailure(4098, "请求失败，请检查是否设置代码位ID。");
            return;
        }

        // Recorded before the config load starts, so it holds this request's type when the config
        // callback runs.
        SDKManager.getInstance().setAdType(adType);

        ResultCallback resultCallback = new ResultCallback() {
            @Override
            public void accept(Object fileData) {
                // The config result is ignored. Its arrival only triggers queuing of the load.
                SDKManager.getInstance().addTaskWhenInitFinish(() -> loadAd(adScene, adType, downloadCallback2));
            }

            private void loadAd(SAScene adScene, AdType adType, DownloadCallback2 downloadCallback2) {
                // A fresh BaseAd is made per request. This same instance is what success delivers,
                // not the object passed to onSuccess.
                final BaseAd baseAd2 = new BaseAd(adScene, adType);
                baseAd2.load(new DownloadCallback2() {
                    @Override
                    public void onFailure(final int errorCode, final String errorMsg) {
                        // Failure and success are both handed back on the UI thread, whichever
                        // thread BaseAd.load reported from.
                        SDKThreadDispatcher.getInstance().runOnUiThread(() -> deliverFailure(downloadCallback2, errorCode, errorMsg));
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        // The obj argument is discarded; the listener always receives baseAd2
                        // itself.
                        SDKThreadDispatcher.getInstance().runOnUiThread(() -> deliverSuccess(downloadCallback2, baseAd2));
                    }

                    private static void deliverFailure(DownloadCallback2 callback, int errorCode, String errorMsg) {
                        callback.onFailure(errorCode, errorMsg);
                    }

                    private static void deliverSuccess(DownloadCallback2 callback, BaseAd baseAd2) {
                        callback.onSuccess(baseAd2);
                    }
                });
            }
        };

        // The resultCallback's accept is the only route to loadAd, so nothing is loaded until the
        // config step calls back.
        SDKManager.getInstance().beginLoadAdConfig(resultCallback);
    }

    @Override
    public void loadBannerAd(final SAScene adScene, final LoadListener<SABannerAd> loadListener) {
        AdLog.logInfo("YTAdSDK", "loadBannerAd: " + adScene);

        // Only banner and express feed ads require a positive width. A width of 0 or less fails
        // with 4099 before loadAdWithCheck runs.
        if (adScene.getExpressViewWidth() <= 0) {
            SDKNetworkInfo.requestAdError(4099, "请求失败，请检查是否设置广告宽度。");

            // A null listener is allowed here. The error is still sent to requestAdError.
            if (loadListener != null) {
                loadListener.onFailure(4099, "请求失败，请检查是否设置广告宽度。");
                return;
            }
            return;
        }

        loadAdWithCheck(adScene, AdType.BANNER, new DownloadCallback2() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                if (loadListener != null) {
                    loadListener.onFailure(errorCode, errorMessage);
                }
            }

            @Override
            public void onSuccess(Object loadedAdObject) {
                // The cast holds because loadAdWithCheck's success path passes the BaseAd it
                // created.
                BaseAd baseAd2 = (BaseAd) loadedAdObject;
                BannerAdImpl bannerAd = new BannerAdImpl(baseAd2, adScene);
                if (loadListener != null) {
                    loadListener.onSuccess(bannerAd);
                }
            }
        });
    }

    @Override
    public void loadDrawAd(final SAScene adScene, final LoadListener<SADrawAd> loadListener) {
        AdLog.logInfo("YTAdSDK", "loadDrawAd: " + adScene.toString());
        loadAdWithCheck(adScene, AdType.DRAW, new DownloadCallback2() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                if (loadListener != null) {
                    loadListener.onFailure(errorCode, errorMessage);
                }
            }

            @Override
            public void onSuccess(Object loadedAdObject) {
                BaseAd ad = (BaseAd) loadedAdObject;
                DrawAdImpl drawAdImpl = new DrawAdImpl(ad, adScene);
                if (loadListener != null) {
                    loadListener.onSuccess(drawAdImpl);
                }
            }
        });
    }

    @Override
    public void loadExpressFeedAd(SAScene adScene, LoadListener<SAExpressFeedAd> loadListener) {
        AdLog.logInfo("YTAdSDK", "loadExpressFeedAd: " + adScene);

        if (adScene.getExpressViewWidth() <= 0) {
            SDKNetworkInfo.requestAdError(4099, "请求失败，请检查是否设置广告宽度。");
            if (loadListener != null) {
                loadListener.onFailure(4099, "请求失败，请检查是否设置广告宽度。");
                return;
            }
            return;
        }

        // Template-rendered feed ads load as AdType.NATIVE, while self-rendered feed data uses
        // NATIVE_SELF_RENDER.
        loadAdWithCheck(adScene, AdType.NATIVE, new DownloadCallback2() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                if (loadListener != null) {
                    loadListener.onFailure(errorCode, errorMessage);
                }
            }

            @Override
            public void onSuccess(Object loadedAdObject) {
                BaseAd ad = (BaseAd) loadedAdObject;
                NativeExpressFeedAd nativeAdImpl = new NativeExpressFeedAd(ad, adScene);
                if (loadListener != null) {
                    loadListener.onSuccess(nativeAdImpl);
                }
            }
        });
    }

    @Override
    public void loadInterstitialAd(final SAScene adScene, final LoadListener<SAInterstitialAd> loadListener) {
        AdLog.logInfo("YTAdSDK", "loadInterstitialAd: " + adScene);
        loadAdWithCheck(adScene, AdType.INTERSTITIAL, new DownloadCallback2() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                if (loadListener != null) {
                    loadListener.onFailure(errorCode, errorMessage);
                }
            }

            @Override
            public void onSuccess(Object loadedAdObject) {
                BaseAd baseAd2 = (BaseAd) loadedAdObject;
                InterstitialAdImpl interstitialAdImpl = new InterstitialAdImpl(baseAd2, adScene);
                if (loadListener != null) {
                    loadListener.onSuccess(interstitialAdImpl);
                }
            }
        });
    }

    @Override
    public void loadNativeFeedAdData(SAScene adScene, LoadListener<SANativeFeedAdData> loadListener) {
        // Unlike banner, draw, express feed and interstitial, this path has no null check, so
        // loadListener must be non-null. Failures are passed to the listener first and then to
        // requestAdError.
        loadAdWithCheck(adScene, AdType.NATIVE_SELF_RENDER, new DownloadCallback2() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                loadListener.onFailure(errorCode, errorMessage);
                SDKNetworkInfo.requestAdError(errorCode, errorMessage);
            }

            @Override
            public void onSuccess(Object loadedAdObject) {
                BaseAd ad = (BaseAd) loadedAdObject;
                NativeFeedAdImpl nativeFeedAdImpl = new NativeFeedAdImpl(ad, adScene);
                loadListener.onSuccess(nativeFeedAdImpl);
            }
        });
    }

    @Override
    public void loadRewardAd(final SAScene scene, final LoadListener<SARewardAd> loadListener) {
        // loadListener must be non-null. Like the native feed path, a failure reaches the listener
        // and then requestAdError.
        this.loadAdWithCheck(scene, AdType.REWARD, new DownloadCallback2() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                loadListener.onFailure(errorCode, errorMessage);
                SDKNetworkInfo.requestAdError(errorCode, errorMessage);
            }

            @Override
            public void onSuccess(Object loadedAdObject) {
                BaseAd baseAd2 = (BaseAd) loadedAdObject;
                RewardAd rewardAd = new RewardAd(baseAd2, scene);
                loadListener.onSuccess(rewardAd);
            }
        });
    }

    @Override
    public void loadSplashAd(final SAScene adScene, final LoadListener<SASplashAd> loadListener) {
        AdLog.logInfo("YTAdSDK", "loadSplashAd: " + adScene);
        // Splash has no width precondition and no null check on loadListener. Size only decides
        // whether rendering happens before delivery.
        loadAdWithCheck(adScene, AdType.SPLASH, new DownloadCallback2() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                loadListener.onFailure(errorCode, errorMessage);
            }

            @Override
            public void onSuccess(Object loadedAdObject) {
                BaseAd ad = (BaseAd) loadedAdObject;
                SplashAdImpl splashAdImpl = new SplashAdImpl(ad, adScene);
                // With an explicit size the view is rendered before it is handed out
                if (adScene.getExpressViewWidth() > 0 && adScene.getExpressViewHeight() > 0) {
                    // Both dimensions must be positive. For example, 1080 by 0 skips this branch
                    // and returns an unrendered ad.
                    splashAdImpl.renderView(SDKApplicationUtils.getInstance().getContext(), adScene.getExpressViewWidth(), adScene.getExpressViewHeight());
                    // renderView leaves adHolder null when rendering fails, which turns a
                    // successful load into failure 8194.
                    if (splashAdImpl.adHolder == null) {
                        loadListener.onFailure(8194, "渲染失败。");
                        return;
                    }
                    loadListener.onSuccess(splashAdImpl);
                } else {
                    loadListener.onSuccess(splashAdImpl);
                }
            }
        });
    }
}

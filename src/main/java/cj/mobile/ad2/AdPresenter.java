/*
 * Wraps the WindMill splash SDK behind one presenter for the "tb" channel. initSdk starts the
 * shared SDK on a background executor, loadAd builds and loads a splash ad for an Activity, and
 * showAd later attaches it to a container. Load, show, click and close events are passed to
 * AdReporter, AdLogger and two optional listeners. The ecpm and level fields, set by the chained
 * setters before loading, are read by those reports.
 */
package cj.mobile.ad2;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import cj.mobile.common.AdCallback;
import cj.mobile.common.AdLogger;
import cj.mobile.common.AdReporter;
import cj.mobile.common.AppConfig;
import cj.mobile.listener.CJSplashListener;

import com.windmill.sdk.WMAdConfig;
import com.windmill.sdk.WMCustomController;
import com.windmill.sdk.WindMillAd;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.splash.IWMSplashEyeAd;
import com.windmill.sdk.splash.WMSplashAd;
import com.windmill.sdk.splash.WMSplashAdListener;
import com.windmill.sdk.splash.WMSplashAdRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * The ecpm, level and bidding fields are meant to be set before loadAd, because the SDK callbacks
 * read them at event time rather than copying them.
 */
public class AdPresenter {
    public WMSplashAd splashAd;
    public String adType;
    public Context context;
    public int ecpm;
    public int level;
    public boolean bidding;

    // Static accessors used by the splash listener
    public static int getEcpm(AdPresenter presenter) {
        return presenter.ecpm;
    }

    public static int getLevel(AdPresenter presenter) {
        return presenter.level;
    }

    /**
     * Stores the value and also returns it, so a caller can assign and use the result in one
     * expression.
     */
    public static int assignEcpm(AdPresenter presenter, int ecpm) {
        presenter.ecpm = ecpm;
        return ecpm;
    }

    /**
     * Each setter returns this, so calls chain, for example new
     * AdPresenter().setEcpm(300).setLevel(2).setBidding(true).
     */
    public AdPresenter setEcpm(int ecpm) {
        this.ecpm = ecpm;
        return this;
    }

    public AdPresenter setBidding(boolean bidding) {
        this.bidding = bidding;
        return this;
    }

    public AdPresenter setLevel(int level) {
        this.level = level;
        return this;
    }

    /**
     * Runs on AppConfig.executor, so the caller returns before the SDK has started.
     */
    public void initSdk(final Context context, final String appid) {
        AppConfig.executor.execute(new Runnable() {
            @Override
            public void run() {
                // Captured before startWithAppId, so both init callbacks can log the elapsed
                // startup time in milliseconds.
                final long time = System.currentTimeMillis();
                WindMillAd windMillAd = WindMillAd.sharedAds();
                // Personalised ads are turned off while AppConfig.isDownloading is set.
                windMillAd.setPersonalizedAdvertisingOn(!AppConfig.isDownloading);
                // isCanUseAppList reads AppConfig.isStatEnabled each time the SDK asks, so later
                // changes to that flag take effect without rebuilding the config.
                WMAdConfig appConfig = new WMAdConfig
                        .Builder()
                        .customController(new WMCustomController() {
                            @Override
                            public boolean isCanUseAppList() {
                                // The SDK may read the app list only when AppConfig.isStatEnabled
                                // is true.
                                return AppConfig.isStatEnabled;
                            }
                        })
                        .build();
                // The init callbacks only log the result and keep no state, so nothing here makes
                // loadAd wait for a successful init.
                windMillAd.startWithAppId(context, appid, appConfig, new WindMillAd.WindMillAdInitListener() {

                    @Override
                    public void onInitFailed(int ec, String em) {
                        long interval = System.currentTimeMillis() - time;
                        AdLogger.log("init-sig", "ec:" + ec + "-em:" + em + "-version-" + WindMillAd.getVersion() + ":" + interval);
                    }

                    @Override
                    public void onInitSuccess() {
                        long interval = System.currentTimeMillis() - time;
                        AdLogger.log("init-sig", "version-" + WindMillAd.getVersion() + ":" + interval);
                    }
                });
            }
        });
    }

    public void loadAd(final Context context, final String oid, final String pid, final String sceneId, int width, int height, final CJSplashListener splashListener, final AdCallback listener) {
        // The request is reported before any check, so calls that then fail on a null or
        // non-Activity context still count as requests.
        AdReporter.reportRequest("tb", pid, sceneId);
        this.context = context;
        adType = "splash";
        // The log tag only gets the "-bidding" suffix when setBidding(true) was called earlier.
        String bidEx = bidding ? "-bidding" : "";
        AdLogger.log(adType + "-load" + bidEx, "tb-" + pid);
        // When there is no context, the error is reported and the AdCallback gets onError, and no
        // SDK object is created.
        if (this.context == null) {
            AdReporter.reportError("tb", pid, sceneId, "context=null");
            AdLogger.log(adType, "tb-" + pid + "-context=null");
            if (listener != null) {
                listener.onError("tb", pid);
            }
            return;
        }
        // WMSplashAd takes an Activity, so any other Context type goes to the else branch and is
        // treated as an error.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            final Map<String,Object> map = new HashMap<>();
            // The requested size goes to the SDK as extra options under these two keys.
            map.put("ad_key_width", width);
            map.put("ad_key_height", height);
            WMSplashAdRequest request = new WMSplashAdRequest(pid, "", map);
            // splashAd is replaced on every Activity load, so showAd always uses the most recently
            // created ad.
            splashAd = new WMSplashAd(activity, request, new WMSplashAdListener() {
                @Override
                public void onSplashAdSuccessLoad(String placementId) {
                    // Uses whatever ecpm and level hold at the moment of loading, which is the
                    // setter values at that point.
                    AdReporter.reportLoad("tb", getEcpm(AdPresenter.this), getLevel(AdPresenter.this), pid, sceneId, "", "");
                    if (listener != null) {
                        listener.onLoad("tb", pid, getEcpm(AdPresenter.this));
                    }
                }

                @Override
                public void onSplashAdFailToLoad(WindMillError windMillError, String placementId) {
                    AdReporter.reportError("tb", pid, sceneId, windMillError.getErrorCode());
                    if (listener != null) {
                        listener.onError("tb", pid);
                    }
                    AdLogger.log(getAdType(AdPresenter.this), "tb-" + pid + "-" + windMillError.getErrorCode());
                }

                @Override
                public void onSplashAdFailToPresent(WindMillError windMillError, String placementId) {
                }

                @Override
                public void onSplashAdSuccessPresent(AdInfo adInfo) {
                    // Overwrites ecpm with the value from the shown ad, so the show and click
                    // reports use it. If geteCPM is not a plain integer, such as "12.5", the parse
                    // error is ignored and the earlier ecpm stays.
                    try {
                        assignEcpm(AdPresenter.this, Integer.parseInt(adInfo.geteCPM()));
                    } catch (Exception e) {
                    }
                    AdReporter.reportShow(context, oid, "tb", pid, getEcpm(AdPresenter.this), getLevel(AdPresenter.this), "", sceneId, "", "", "");
                    if (splashListener != null) {
                        splashListener.onShow();
                    }
                }

                @Override
                public void onSplashClosed(AdInfo adInfo, IWMSplashEyeAd iwmSplashEyeAd) {
                    if (splashListener != null) {
                        splashListener.onClose();
                    }
                }

                @Override
                public void onSplashAdClicked(AdInfo adInfo) {
                    AdReporter.reportClick(context, oid, "tb", pid, getEcpm(AdPresenter.this), getLevel(AdPresenter.this), "", sceneId);
                    if (splashListener != null) {
                        splashListener.onClick();
                    }
                }
            });
            // Only loads the ad. Display happens later, when showAd is called with a container.
            splashAd.loadAdOnly();
        } else {
            AdReporter.reportError("tb", pid, sceneId, "context!=Activity");
            AdLogger.log(adType, "tb-" + pid + "-context!=Activity");
            if (listener != null) {
                listener.onError("tb", pid);
            }
        }
    }

    /**
     * Does nothing if loadAd never built an ad, for example after a null or non-Activity context.
     */
    public void showAd(ViewGroup viewGroup) {
        if (splashAd != null) {
            splashAd.showAd(viewGroup);
        }
    }

    /**
     * Returns null until loadAd has set adType to "splash".
     */
    public static String getAdType(AdPresenter presenter) {
        return presenter.adType;
    }
}

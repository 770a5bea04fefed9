/*
 * Loads and shows splash, interstitial and reward ads through the cj.mobile SplashLoader,
 * InterstitialLoader and RewardVideoLoader. Each load creates a new loader in the matching field,
 * replacing any earlier one, and reports the request. It then forwards load, error, show, click
 * and close events to AdReporter, to the caller's CJ listener and to the AdCallback. Reward events
 * are handled by SupRewardCallback, which reads placementId, placementTag and bidding back through
 * the static getters.
 */
package cj.mobile.ad2;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import cj.mobile.common.AdCallback;
import cj.mobile.common.AdLogger;
import cj.mobile.common.AdReporter;
import cj.mobile.common.AppConfig;
import cj.mobile.interstitial.InterstitialAdListener;
import cj.mobile.interstitial.InterstitialLoader;
import cj.mobile.listener.CJInterstitialListener;
import cj.mobile.listener.CJRewardListener;
import cj.mobile.listener.CJSplashListener;
import cj.mobile.reward.RewardVideoLoader;
import cj.mobile.splash.SplashAdListener;
import cj.mobile.splash.SplashLoader;

public class SupAdAdapter {

    public InterstitialLoader interstitialAd;
    public SplashLoader splashAd;
    public RewardVideoLoader rewardAd;
    /**
     * Sent with every show and click report. SupRewardCallback also needs it to be non-null and
     * non-empty before it sends its extra reward or post task.
     */
    public String placementId;
    public String placementTag;
    /**
     * timeout and autoShow are used only by loadReward: timeout goes to setProgress, and autoShow,
     * which defaults to true, goes to setVideoSound.
     */
    public int timeout;
    public boolean autoShow = true;

    /**
     * Read only by SupRewardCallback, where it chooses between a RewardPostTask when the ad shows
     * and a direct reward report when the reward is earned.
     */
    public boolean bidding;

    public SupAdAdapter setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public SupAdAdapter setAutoShow(boolean autoShow) {
        this.autoShow = autoShow;
        return this;
    }

    public SupAdAdapter setPlacement(String placementId, String placementTag) {
        this.placementId = placementId;
        this.placementTag = placementTag;
        return this;
    }

    public void loadSplash(final Context context, final String posId, final String appId, final CJSplashListener listener, final AdCallback adListener) {
        splashAd = new SplashLoader();
        AdReporter.reportRequest("sup", "sup", appId);
        splashAd.load(context, posId, appId, new SplashAdListener() {
            @Override
            public void onLoad() {
                AdReporter.reportLoad("sup", 0, 0, "sup", appId, "", "");
                if (adListener != null) {
                    adListener.onLoad("sup","",0);
                }
            }

            @Override
            public void onError(String code, String  message) {
                // The splash error report carries the message text, while the interstitial path
                // reports the code; both paths log the code and the message together.
                AdReporter.reportError("sup", "sup", appId, message);
                AdLogger.log("Splash", "sup" + code + "---" + message);
                if (adListener != null) {
                    adListener.onError("sup", "");
                }
            }

            @Override
            public void onShow(int type, String res) {
                AdReporter.reportShow(context, posId, "sup", "sup", 0, 0, placementId, appId, "", "", "");
                if (listener != null) {
                    listener.onShow();
                }
                // Only events of type 3 are also forwarded, with their res payload, to the global
                // AppConfig.adListener.
                if (type == 3) {
                    if (AppConfig.adListener != null) {
                        AppConfig.adListener.onShow(posId, res);
                    }
                }
            }

            @Override
            public void onClick(int type, String res) {
                AdReporter.reportClick(context, posId, "sup", "sup", 0, 0, placementId, appId);
                if (listener != null) {
                    listener.onClick();
                }
                if (type == 3) {
                    if (AppConfig.adListener != null) {
                        AppConfig.adListener.onClick(posId, res);
                    }
                }
            }

            @Override
            public void onClose() {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
    }

    public void showSplash(ViewGroup viewGroup) {
        if (splashAd != null) {
            // Does nothing until loadSplash has created splashAd.
            splashAd.attachTo(viewGroup);
        }
    }

    /**
     * On this path, listener and adListener are called without null checks, so callers must pass
     * non-null ones.
     */
    public void loadInterstitial(final Context context, final String appId, final String posId, final CJInterstitialListener listener, final AdCallback adListener) {
        interstitialAd = new InterstitialLoader();
        AdReporter.reportRequest("sup", "sup", appId);
        interstitialAd.load(context, posId, appId, new InterstitialAdListener() {
            @Override
            public void onLoad() {
                AdReporter.reportLoad("sup", 0, 0, "sup", appId, "", "");
                // Unlike splash and reward, the AdCallback gets "sup" as the second argument here,
                // not an empty string.
                adListener.onLoad("sup", "sup",0);
            }

            @Override
            public void onError(String code, String message) {
                AdReporter.reportError("sup", "sup", appId, code);
                AdLogger.log("interstitial", "sup" + code + "---" + message);
                adListener.onError("sup", "sup");
            }

            @Override
            public void onShow(int type, String res) {
                AdReporter.reportShow(context, posId, "sup", "sup", 0, 0, placementId, appId, "", "", "");
                listener.onShow();
                if (type == 3) {
                    if (AppConfig.adListener != null) {
                        AppConfig.adListener.onShow(posId, res);
                    }
                }
            }

            @Override
            public void onClick(int type, String res) {
                AdReporter.reportClick(context, posId, "sup", "sup", 0, 0, placementId, appId);
                listener.onClick();
                if (type == 3) {
                    if (AppConfig.adListener != null) {
                        AppConfig.adListener.onClick(posId, res);
                    }
                }
            }

            @Override
            public void onClose() {
                listener.onClose();
            }
        });
    }

    public void showInterstitial(Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.show(activity);
        }
    }

    public void loadReward(final Context context, final String posId, final String appId, final CJRewardListener listener, final AdCallback adListener) {
        AdReporter.reportRequest("sup", "sup", appId);
        rewardAd = new RewardVideoLoader();
        // Set on the fresh loader before load is called, so these are the values in effect for
        // this request.
        rewardAd.setProgress(timeout);
        rewardAd.setVideoSound(autoShow);
        // The callback keeps this adapter rather than copies of its fields, so setters called
        // after this point still change what it reads.
        rewardAd.load(context, posId, appId, new SupRewardCallback(this, context, posId, appId, listener, adListener));
    }

    public void showReward(Activity activity) {
        if (rewardAd != null) {
            // Does nothing until loadReward has created rewardAd.
            rewardAd.launchVideo(activity);
        }
    }

    public SupAdAdapter setBidding(boolean bidding) {
        this.bidding = bidding;

        return this;
    }

    public static String getPlacementId(SupAdAdapter adapter) {
        return adapter.placementId;
    }

    public static boolean isBidding(SupAdAdapter adapter) {
        return adapter.bidding;
    }

    public static String getPlacementTag(SupAdAdapter adapter) {
        return adapter.placementTag;
    }
}

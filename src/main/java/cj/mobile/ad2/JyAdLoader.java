/*
 * Loads one JY ad at a time in one of five formats (splash, interstitial, reward video, banner,
 * native express) and keeps its state for later show and bidding calls. Each load method stores
 * the host callback, tag, context and format, and logs and reports the request. It then arms a
 * 3-second timeout on a main-thread Handler, clears the finished flag and hands a per-format load
 * listener to a fresh JyAdNative. That listener and the timeout race on the shared finished flag:
 * the first to set it reports the outcome, and later callbacks return early. Listeners write the
 * loaded ad and price back through the static accessors, which reportLoss, reportWin and the show
 * methods then read by format.
 */
package cj.mobile.ad2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cj.mobile.common.AdCallback;
import cj.mobile.common.AdLogger;
import cj.mobile.common.AdReporter;
import cj.mobile.common.AdType;
import cj.mobile.common.AppConfig;
import cj.mobile.common.SignUtil;

import cj.mobile.listener.CJBannerListener;
import cj.mobile.listener.CJInterstitialListener;
import cj.mobile.listener.CJNativeExpressListener;
import cj.mobile.listener.CJRewardListener;
import cj.mobile.listener.CJSplashListener;

import cn.jy.ad.sdk.AdSdk;
import cn.jy.ad.sdk.jyapi.JyBanner;
import cn.jy.ad.sdk.jyapi.JyInterstitial;
import cn.jy.ad.sdk.jyapi.JyNativeExpress;
import cn.jy.ad.sdk.jyapi.JyRewardVideo;
import cn.jy.ad.sdk.jyapi.JySplash;
import cn.jy.ad.sdk.jycfg.AdCode;
import cn.jy.ad.sdk.jyinter.JyAdNative;

import java.util.HashMap;
import java.util.Map;

public class JyAdLoader {
    /**
     * posId and mediaId come from setIds. requestTag and adTypeName are overwritten by each load
     * call and read by the timeout handler and the listeners.
     */
    public String posId, mediaId, requestTag, adTypeName;
    /**
     * Only soundOn has an explicit initializer; all four default to false. finished is cleared at
     * the start of every load and set by whichever of the timeout or the listener answers first.
     */
    public boolean autoDownload, bidding, finished, soundOn = false;
    public Context context;
    /**
     * Only lossReason is initialized (to 1); the error and timeout paths set it to 2, and
     * reportWin sends it. price is a floor before loading and the final, discounted price after.
     * lossRate is in hundredths of a percent, since the listeners divide it by 10000: 500 means
     * 5%.
     */
    public int adType, price, lossRate, lossReason = 1;
    /**
     * Callback of the most recent load. The timeout handler reads it here, since the Message
     * carries only the position id.
     */
    public AdCallback listener;
    /**
     * Replaced by a new JyAdNative on every load that passes the context check.
     */
    public JyAdNative nativeAd;
    public JySplash splashAd;
    public JyInterstitial interstitialAd;
    public JyRewardVideo rewardVideoAd;
    public JyBanner bannerAd;
    public JyNativeExpress nativeExpressAd;


    public JyAdLoader setBidding(boolean bidding) {
        this.bidding = bidding;
        return this;
    }

    public JyAdLoader setIds(String mediaId, String posId) {
        this.mediaId = mediaId;
        this.posId = posId;
        return this;
    }

    /**
     * Static accessors like this one let the listener classes read and write loader state through
     * static imports.
     */
    public static boolean isBidding(JyAdLoader l) {
        return l.bidding;
    }

    public static int getPrice(JyAdLoader l) {
        return l.price;
    }

    public static int getLossRate(JyAdLoader l) {
        return l.lossRate;
    }


    public static String getMediaId(JyAdLoader l) {
        return l.mediaId;
    }

    public JyAdLoader setLossRate(int lossRate) {
        this.lossRate = lossRate;
        return this;
    }

    public JyAdLoader setSoundOn(boolean soundOn) {
        this.soundOn = soundOn;
        return this;
    }

    /**
     * Queues a PrefetchTask built from this loader, the context and the media id on
     * AppConfig.executor.
     */
    public void prefetch(Context context, String mediaId) {
        AppConfig.executor.execute(new PrefetchTask(this, context, mediaId));
    }

    /**
     * The argument order here is tag, posId, as in loadBanner and loadNativeExpress;
     * loadInterstitial and loadReward take posId, tag. Width and height become the accepted splash
     * image size.
     */
    public void loadSplash(Context context, String mediaId, String tag, String posId, int width, int height, CJSplashListener l, AdCallback callback) {
        listener = callback;
        requestTag = tag;
        this.context = context;
        adType = AdType.SPLASH;
        adTypeName = "splash";
        String atn = adTypeName + "-load";
        // The log key gains a suffix in bidding mode, for example splash-load-bidding.
        if (isBidding(this)) {
            atn += "-bidding";
        }
        AdLogger.log(atn, "jy-" + posId);
        AdReporter.reportRequest("jy", posId, tag);
        // A null context fails at once: the error is reported and onError is called synchronously,
        // with no timeout armed and finished left as it was.
        if (context == null) {
            AdReporter.reportError("jy", posId, tag, "context=null");
            AdLogger.log(adTypeName, "jy-" + posId + "-context=null");
            if (callback != null) {
                callback.onError("jy", posId);
            }
            return;
        }
        // Drops any timeout still pending from an earlier load on this loader, so it cannot end
        // the new request.
        timeoutHandler.removeCallbacksAndMessages(null);
        // Must be cleared before the timeout and the SDK request start. Otherwise a stale true
        // from the previous load would make both the listener and the timeout ignore this request.
        finished = false;
        Message message = new Message();
        // The timeout message carries the position id so the handler can log and report it.
        message.obj = posId;
        // If no listener callback sets finished within 3000 ms, the handler below reports a
        // timeout.
        timeoutHandler.sendMessageDelayed(message, 3000);
        nativeAd = AdSdk.getAdManager().createAdNative(context);
        AdCode adCode = new AdCode.Builder()
                .setCodeId(posId)
                .setImgAcceptedSize(width, height)
                .build();
        // The SDK answers through JySplashLoadListener, which either stores the ad and calls onLoad
        // or calls onError.
        nativeAd.loadSplashAd(adCode, new JySplashLoadListener(this, posId, tag, callback, l, context, mediaId));
    }

    /**
     * The listener parameter shadows the field. The field receives callback, while the
     * CJInterstitialListener goes to the load listener.
     */
    public void loadInterstitial(Context context, String mediaId, String posId, String tag, CJInterstitialListener listener, AdCallback callback) {
        this.listener = callback;
        this.requestTag = tag;
        this.context = context;
        adType = AdType.INTERSTITIAL;
        adTypeName = "interstitial";
        String atn = adTypeName + "-load";
        if (isBidding(this)) {
            atn += "-bidding";
        }
        AdLogger.log(atn, "jy-" + posId);
        AdReporter.reportRequest("jy", posId, tag);
        if (this.context == null) {
            AdReporter.reportError("jy", posId, tag, "context=null");
            AdLogger.log(adTypeName, "jy-" + posId + "-context=null");
            if (callback != null) {
                callback.onError("jy", posId);
            }
            return;
        }
        timeoutHandler.removeCallbacksAndMessages(null);
        finished = false;
        Message message = new Message();
        message.obj = posId;
        timeoutHandler.sendMessageDelayed(message, 3000);
        nativeAd = AdSdk.getAdManager().createAdNative(this.context);
        // Sound defaults to off, so the ad is requested muted unless setSoundOn(true) was called.
        AdCode adCode = new AdCode.Builder()
                .setCodeId(posId)
                .setMute(!soundOn)
                .build();
        nativeAd.loadInterstitialAd(adCode, new JyInterstitialLoadListener(this, posId, tag, callback, listener, mediaId));
    }

    /**
     * Follows the same flow as loadInterstitial and routes the SDK answer to JyRewardLoadListener
     * together with the host reward listener.
     */
    public void loadReward(Context context, String mediaId, String posId, String tag, CJRewardListener l, AdCallback callback) {
        this.listener = callback;
        this.requestTag = tag;
        this.context = context;
        adType = AdType.REWARD;
        adTypeName = "reward";
        String atn = adTypeName + "-load";
        if (isBidding(this)) {
            atn += "-bidding";
        }
        AdLogger.log(atn, "jy-" + posId);
        AdReporter.reportRequest("jy", posId, tag);
        if (context == null) {
            AdReporter.reportError("jy", posId, tag, "context=null");
            AdLogger.log(adTypeName, "jy-" + posId + "-context=null");
            if (callback != null) {
                callback.onError("jy", posId);
            }
            return;
        }
        timeoutHandler.removeCallbacksAndMessages(null);
        finished = false;
        Message message = new Message();
        message.obj = posId;
        timeoutHandler.sendMessageDelayed(message, 3000);
        nativeAd = AdSdk.getAdManager().createAdNative(this.context);
        AdCode adCode = new AdCode.Builder()
                .setCodeId(posId)
                .setMute(!soundOn)
                .build();
        nativeAd.loadRewardVideoAd(adCode, new JyRewardLoadListener(this, posId, tag, callback, context, mediaId, l));
    }

    public void loadBanner(Context context, String mediaId, String tag, String posId, int width, int height, CJBannerListener l, AdCallback callback) {
        this.listener = callback;
        this.requestTag = tag;
        this.context = context;
        adType = AdType.BANNER;
        adTypeName = "banner";
        String atn = adTypeName + "-load";
        if (isBidding(this)) {
            atn += "-bidding";
        }
        AdLogger.log(atn, "jy-" + posId);
        AdReporter.reportRequest("jy", posId, tag);
        if (context == null) {
            AdReporter.reportError("jy", posId, tag, "context=null");
            AdLogger.log(adTypeName, "jy-" + posId + "-context=null");
            if (callback != null) {
                callback.onError("jy", posId);
            }
            return;
        }
        timeoutHandler.removeCallbacksAndMessages(null);
        finished = false;
        Message message = new Message();
        message.obj = posId;
        timeoutHandler.sendMessageDelayed(message, 3000);
        nativeAd = AdSdk.getAdManager().createAdNative(this.context);
        // Width is converted from pixels to dp with SignUtil.pxToDp; the accepted height is sent
        // as 0.
        AdCode adCode = new AdCode.Builder()
                .setCodeId(posId)
                .setExpressViewAcceptedSize(SignUtil.pxToDp(context, width), 0)
                .setMute(!soundOn)
                .build();
        nativeAd.loadBannerAd(adCode, new JyBannerLoadListener(this, posId, tag, callback, l, context, mediaId));
    }

    public void loadNativeExpress(Context context, String mediaId, String tag, String posId, int width, int height, CJNativeExpressListener l, AdCallback callback) {
        this.listener = callback;
        this.requestTag = tag;
        this.context = context;
        adType = AdType.NATIVE_EXPRESS;
        adTypeName = "nativeExpress";
        String atn = adTypeName + "-load";
        if (isBidding(this)) {
            atn += "-bidding";
        }
        AdLogger.log(atn, "jy-" + posId);
        AdReporter.reportRequest("jy", posId, tag);
        if (context == null) {
            AdReporter.reportError("jy", posId, tag, "context=null");
            AdLogger.log(adTypeName, "jy-" + posId + "-context=null");
            if (callback != null) {
                callback.onError("jy", posId);
            }
            return;
        }
        timeoutHandler.removeCallbacksAndMessages(null);
        finished = false;
        Message message = new Message();
        message.obj = posId;
        timeoutHandler.sendMessageDelayed(message, 3000);
        nativeAd = AdSdk.getAdManager().createAdNative(context);
        // As in loadBanner, width goes in as dp and the accepted height as 0. The result arrives
        // as a list handled by NativeExpressLoadListener.
        AdCode adCode = new AdCode.Builder()
                .setCodeId(posId)
                .setExpressViewAcceptedSize(SignUtil.pxToDp(context, width), 0)
                .setMute(!soundOn)
                .build();
        nativeAd.loadNativeExpressAd(adCode, new NativeExpressLoadListener(this, posId, tag, callback, context, mediaId, l));
    }

    /**
     * Sets the floor price. In bidding mode a listener rejects any ad whose eCPM is below it, and
     * otherwise replaces the floor with that eCPM.
     */
    public JyAdLoader setPrice(int price) {
        this.price = price;
        return this;
    }

    /**
     * Used by the listeners to store the eCPM and then the discounted price; returns the value it
     * stored.
     */
    public static int updatePrice(JyAdLoader l, int price) {
        l.price = price;
        return price;
    }

    public static int setLossReason(JyAdLoader l, int lossReason) {
        l.lossReason = lossReason;
        return lossReason;
    }

    /**
     * Does nothing unless bidding. Otherwise it sends winPrice under the key lossPrice to
     * reportBiddingSuccess of the stored ad whose type matches adType. A format whose ad field is
     * null is skipped.
     */
    public void reportLoss(int winPrice) {
        if (bidding) {
            Map<String, Object> map = new HashMap<>();
            map.put("lossPrice", winPrice);
            if (adType == AdType.SPLASH) {
                if (splashAd != null) {
                    splashAd.reportBiddingSuccess(map);
                }
            } else if (adType == AdType.INTERSTITIAL) {
                if (interstitialAd != null) {
                    interstitialAd.reportBiddingSuccess(map);
                }
            } else if (adType == AdType.REWARD) {
                if (rewardVideoAd != null) {
                    rewardVideoAd.reportBiddingSuccess(map);
                }
            } else if (adType == AdType.NATIVE_EXPRESS) {
                if (nativeExpressAd != null) {
                    nativeExpressAd.reportBiddingSuccess(map);
                }
            } else if (adType == AdType.BANNER) {
                if (bannerAd != null) {
                    bannerAd.reportBiddingSuccess(map);
                }
            }
        }
    }

    public JyAdLoader setAutoDownload(boolean download) {
        autoDownload = download;
        return this;
    }

    /**
     * Does nothing unless bidding. Otherwise it builds the map passed to reportBiddingFail of the
     * stored ad of the current format, carrying lossReason (1 unless changed; the error and
     * timeout paths set 2) and a network code from adnName. Example: reportWin(500, "gdt") sends
     * winPrice=500 and adnId=2, and an unlisted name gives adnId 0. adnName must be non-null,
     * since equals is called on it.
     */
    public void reportWin(int winPrice, String adnName) {
        if (bidding) {
            Map<String, Object> map = new HashMap<>();
            map.put("winPrice", winPrice);
            map.put("lossReason", lossReason);
            map.put("adnId", adnName.equals("ks") ? 4
                    : adnName.equals("csj") ? 3
                    : adnName.equals("gdt") ? 2
                    : adnName.equals("bd") ? 5
                    : adnName.equals("sig") ? 11 : 0);
            if (adType == AdType.SPLASH) {
                if (splashAd != null) {
                    splashAd.reportBiddingFail(map);
                }
            } else if (adType == AdType.INTERSTITIAL) {
                if (interstitialAd != null) {
                    interstitialAd.reportBiddingFail(map);
                }
            } else if (adType == AdType.REWARD) {
                if (rewardVideoAd != null) {
                    rewardVideoAd.reportBiddingFail(map);
                }
            } else if (adType == AdType.NATIVE_EXPRESS) {
                if (nativeExpressAd != null) {
                    nativeExpressAd.reportBiddingFail(map);
                }
            } else if (adType == AdType.BANNER) {
                if (bannerAd != null) {
                    bannerAd.reportBiddingFail(map);
                }
            }
        }
    }

    /**
     * These setters return the ad they stored, so a caller can chain on it.
     */
    public static JySplash setSplashAd(JyAdLoader l, JySplash ad) {
        l.splashAd = ad;
        return ad;
    }

    public static JySplash getSplashAd(JyAdLoader l) {
        return l.splashAd;
    }


    public static JyInterstitial setInterstitialAd(JyAdLoader l, JyInterstitial ad) {
        l.interstitialAd = ad;
        return ad;
    }

    public static JyInterstitial getInterstitialAd(JyAdLoader l) {
        return l.interstitialAd;
    }


    public static JyRewardVideo getRewardVideoAd(JyAdLoader l) {
        return l.rewardVideoAd;
    }

    public static JyRewardVideo setRewardVideoAd(JyAdLoader l, JyRewardVideo ad) {
        l.rewardVideoAd = ad;
        return ad;
    }


    public static JyBanner getBannerAd(JyAdLoader l) {
        return l.bannerAd;
    }

    public static JyBanner setBannerAd(JyAdLoader l, JyBanner ad) {
        l.bannerAd = ad;
        return ad;
    }


    public static JyNativeExpress getNativeExpressAd(JyAdLoader l) {
        return l.nativeExpressAd;
    }

    public static JyNativeExpress setNativeExpressAd(JyAdLoader l, JyNativeExpress ad) {
        l.nativeExpressAd = ad;
        return ad;
    }

    /**
     * This and the other show, destroy and view helpers do nothing while the matching ad field is
     * null.
     */
    public void showInterstitial(Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.showAd(activity);
        }
    }

    public void destroyInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    public View getNativeExpressView() {
        if (nativeExpressAd != null) {
            return nativeExpressAd.getAdView();
        }
        return null;
    }

    /**
     * Clears the container before adding the banner view, so repeated calls leave one banner. With
     * no banner, the container is left untouched.
     */
    public void attachBanner(ViewGroup container) {
        if (bannerAd != null) {
            container.removeAllViews();
            container.addView(bannerAd.getAdView());
        }
    }

    public void showSplash(ViewGroup container) {
        if (splashAd != null) {
            splashAd.showAd(container);
        }
    }

    public void showReward(Activity activity) {
        if (rewardVideoAd != null) {
            rewardVideoAd.showAd(activity);
        }
    }

    public static String getPosId(JyAdLoader l) {
        return l.posId;
    }

    public static boolean isAutoDownload(JyAdLoader l) {
        return l.autoDownload;
    }

    public static Context getContext(JyAdLoader l) {
        return l.context;
    }

    /**
     * Created with the main Looper, so the timeout runs on the main thread whatever thread started
     * the load. Each load cancels earlier messages before posting a new one.
     */
    public Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            String posId = (String) msg.obj;
            // The ad or an error has already answered this request, so the timeout is ignored.
            if (isFinished(JyAdLoader.this)) {
                return;
            }
            // Setting finished first makes any later SDK callback for this request return early.
            // lossReason 2 is what a later reportWin sends.
            setFinished(JyAdLoader.this, true);
            setLossReason(JyAdLoader.this, 2);
            AdLogger.log(getAdTypeName(JyAdLoader.this), "jy" + "-" + posId + "----timeOut");
            AdReporter.reportError("jy", posId, getRequestTag(JyAdLoader.this), "timeOut");
            // As on the other error paths, the listener is called only if it is non-null.
            if (getListener(JyAdLoader.this) != null) {
                getListener(JyAdLoader.this).onError("jy", posId);
            }
        }
    };

    public static boolean isFinished(JyAdLoader l) {
        return l.finished;
    }

    public static boolean setFinished(JyAdLoader l, boolean finished) {
        l.finished = finished;
        return finished;
    }

    public static AdCallback getListener(JyAdLoader l) {
        return l.listener;
    }

    public static String getAdTypeName(JyAdLoader l) {
        return l.adTypeName;
    }

    public static String getRequestTag(JyAdLoader l) {
        return l.requestTag;
    }
}

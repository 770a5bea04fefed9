/*
 * Adapts one ad network's SDK to the app's common ad callbacks for splash, interstitial and native
 * express ads. After init configures the network's singleton, each load method records the current
 * request in shared fields and arms a 3-second main-thread timeout. It then builds the network ad
 * object and starts a load. The network's receive and fail callbacks race the timeout, and the
 * handled flag makes sure only the first outcome reaches the AdCallback. A successful load applies
 * the optional bidding floor and the discount to price. Later show, click and close events are
 * reported with that price and passed to the caller's listener.
 */
package cj.mobile.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import cj.mobile.listener.CJInterstitialListener;
import cj.mobile.listener.CJNativeExpressListener;
import cj.mobile.listener.CJSplashListener;
import cj.mobile.common.AppConfig;
import cj.mobile.common.AdReporter;
import cj.mobile.common.AdLogger;
import cj.mobile.common.AdCallback;
import cj.mobile.common.DeviceIdUtil;
import cj.mobile.zf.ZFCJAdSdk;
import cj.mobile.zf.ad.bean.AdSize;
import cj.mobile.zf.ad.bean.ZFCJAdInfo;
import cj.mobile.zf.ad.bean.ZFCJInterstitialAdInfo;
import cj.mobile.zf.ad.bean.ZFCJNativeAdInfo;
import cj.mobile.zf.ad.impl.ZFCJInterstitialAd;
import cj.mobile.zf.ad.impl.ZFCJNativeAd;
import cj.mobile.zf.ad.impl.ZFCJSplashAd;
import cj.mobile.zf.ad.listener.DeviceParamsController;
import cj.mobile.zf.ad.listener.ZFCJInterstitialAdListener;
import cj.mobile.zf.ad.listener.ZFCJNativeAdListener;
import cj.mobile.zf.ad.listener.ZFCJSplashAdListener;
import cj.mobile.zf.ad.utils.ZFCJAdUtil;
import cj.mobile.zf.exception.ZFCJAdError;

import java.util.List;

/**
 * Holds state for one request at a time: each load method overwrites the shared fields, so a new
 * load on the same instance replaces the previous request's ad, listener and timeout.
 */
public class ZFSDK {

    /**
     * Set by the matching load method and read by its callbacks for the bid price and request id;
     * showSplash also reads splashAd.
     */
    public ZFCJSplashAd splashAd;
    public ZFCJInterstitialAd interstitialAd;
    public ZFCJNativeAd nativeAd;
    
    /**
     * Assigned only in the interstitial receive callback; showInterstitial does nothing while it
     * is null.
     */
    public ZFCJInterstitialAdInfo interstitialAdInfo;
    
    /**
     * When true, a received ad is rejected if its bid price is below price, and otherwise its bid
     * price replaces price.
     */
    public boolean bidding;
    /**
     * Serves as the bidding floor before a load and holds the discounted price after a success; it
     * is reported with every load, show and click event.
     */
    public int price;
    /**
     * Discount in ten-thousandths: 10000 - discountRate over 10000 is the fraction of the price
     * that is kept.
     */
    public int discountRate;
    /**
     * Empty until an ad is received, then holds the network's request id, which is sent with show
     * reports.
     */
    public String reqId = "";
    /**
     * Copies the latest load's adPlatId so the timeout handler, which gets only the position id,
     * can report against the right request.
     */
    public String requestId;
    /**
     * Passed unchanged into show and click reports.
     */
    public String adSource;

    /**
     * Returns the container created by loadNativeExpress, or null if no native load has started.
     */
    public View getNativeContainer() {
        return nativeContainer;
    }

    /**
     * The splash layout is created per splash load and attached to a caller view in showSplash;
     * the native container is handed to every native listener callback.
     */
    public FrameLayout splashLayout, nativeContainer;

    /**
     * Only drops this object's reference; a layout already added to a container stays in that
     * container.
     */
    public void clearSplashLayout() {
        if (splashLayout != null) {
            splashLayout = null;
        }
    }

    /**
     * Resets only the interstitial state, so a later showInterstitial call does nothing until
     * another interstitial is received.
     */
    public void clearAds() {
        if (interstitialAd != null) {
            interstitialAd=null;
        }
        if (interstitialAdInfo != null) {
            interstitialAdInfo=null;
        }
    }

    /**
     * Receives the timeout's onError; each load method replaces it with its own adCallback.
     */
    public AdCallback loadListener;

    /**
     * Returns this so the setters can be chained before a load call.
     */
    public ZFSDK setBidding(boolean bidding) {
        this.bidding = bidding;
        return this;
    }

    /**
     * A value of 1500 keeps 85% of the price; 10000 brings the price to zero.
     */
    public ZFSDK setDiscountRate(int discountRate) {
        this.discountRate = discountRate;
        return this;
    }

    public ZFSDK setPrice(int price) {
        this.price = price;
        return this;
    }

    /**
     * Must run before any load. It installs the device-parameter controller, sets debug logging
     * and initialises the network SDK, then logs the SDK version and the time taken in
     * milliseconds.
     */
    public void init(final Context context, String appId) {
        long start = System.currentTimeMillis();
        ZFCJAdSdk.getInstance().setDeviceParamsController(new DeviceParamsController() {
            @Override
            public boolean isCanUseWifiState() {
                // Wi-Fi state may be read only in builds where AppConfig.isReleaseBuild is false.
                return !AppConfig.isReleaseBuild;
            }

            @Override
            public String getAndroidId() {
                return DeviceIdUtil.getAndroidId(context);
            }

            @Override
            public boolean isCanUsePhoneState() {
                // Always refuses phone-state access to the network SDK.
                return false;
            }
        });
        ZFCJAdSdk.getInstance().setZFCJDebug(AppConfig.isDebugLog);
        ZFCJAdSdk.getInstance().initZFCJ(context, appId);
        long end = System.currentTimeMillis();
        AdLogger.log("init-zf", "success-version-" + ZFCJAdSdk.getSdkVersion() + ":" + (end - start));
    }

    /**
     * Used as the log tag by the shared timeout handler and the callbacks, so it reflects the most
     * recent load.
     */
    public String adType;
    /**
     * Shared by the timeout and all result callbacks: whichever runs first sets it and the others
     * return, so the AdCallback gets exactly one success or error per load.
     */
    public boolean handled;
    /**
     * Runs on the main looper. The message object is the position id; if no receive or fail
     * callback has set handled first, it reports a timeout and calls onError on the current
     * loadListener.
     */
    public Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            final String posId = (String) msg.obj;
            if (handled) {
                return;
            }
            handled = true;
            AdLogger.log(adType, "zf-" + posId + "----timeOut");
            AdReporter.reportError("zf", posId, requestId, "timeOut");
            if (loadListener != null) {
                loadListener.onError("zf", posId);
            }
        }
    };

    /**
     * Loads a splash ad without displaying it; the caller waits for adCallback.onSuccess and then
     * calls showSplash. Each early failure reports the error and calls onError before any timeout
     * is armed.
     */
    public void loadSplash(final Context context, final String channelId, final String adPlatId, final String appId, int width, int height,
                           final CJSplashListener listener, final AdCallback adCallback) {
        loadListener = adCallback;
        requestId = adPlatId;
        adType = "splash";
        StringBuilder builder = new StringBuilder(adType);
        builder.append("-load");
        AdLogger.log(builder.toString(), "zf-" + appId);
        AdReporter.reportRequest("zf", appId, adPlatId);
        // A null context, auto refresh turned off, or a context that is not an Activity each end
        // the load here with one error report and one onError.
        if (context == null) {
            AdReporter.reportError("zf", appId, adPlatId, "context=null");
            AdLogger.log(adType, "zf-" + appId + "-context" + "=null");
            if (adCallback != null) {
                adCallback.onError("zf", appId);
            }
            return;
        }
        if (!AppConfig.isAutoRefresh) {
            AdReporter.reportError("zf", appId, adPlatId, "shake=false,off");
            AdLogger.log(adType, "zf-" + appId + "-shake=false,off");
            if (adCallback != null) {
                adCallback.onError("zf", appId);
            }
            return;
        }
        if (!(context instanceof Activity)) {
            AdReporter.reportError("zf", appId, adPlatId, "context no activity");
            AdLogger.log(adType, "zf-" + appId + "-context no activity");
            if (adCallback != null) {
                adCallback.onError("zf", appId);
            }
            return;
        }
        // Clears any pending timeout from an earlier load before handled is reset, so a stale
        // timer cannot end this request.
        timeoutHandler.removeCallbacksAndMessages(null);
        handled = false;
        Message message = new Message();
        message.obj = appId;
        // If neither onAdReceive nor onAdFailed arrives within 3000 ms, the handler reports the
        // timeout.
        timeoutHandler.sendMessageDelayed(message, 3000);
        splashLayout = new FrameLayout(context); // 配置好想要放置开屏的位置的容器
        // The network ad draws into splashLayout, which is not attached anywhere until showSplash
        // adds it to the caller's container.
        splashAd = new ZFCJSplashAd((Activity) context, splashLayout, false);
        splashAd.setAdSize(new AdSize(width, height));
        splashAd.setZFCJAdId(appId); // 广告位 ID
        splashAd.setZFCJAdListener(new ZFCJSplashAdListener() {
            @Override
            public void onAdSkip(ZFCJAdInfo zfcjAdInfo) {
                if (listener != null) {
                    listener.onClose();
                }
            }

            @Override
            public void onAdFailed(ZFCJAdError zfcjAdError) {
                // Ignored if the timeout or a receive has already settled this load.
                if (handled) {
                    return;
                }
                handled = true;
                AdReporter.reportError("zf", appId, adPlatId, zfcjAdError.errorCode() + "-" + zfcjAdError.errorMsg());
                if (adCallback != null) {
                    adCallback.onError("zf", appId);
                }
                AdLogger.log(adType, "zf-" + appId + "-" + zfcjAdError.errorCode() + "-" + zfcjAdError.errorMsg());
            }

            @Override
            public void onAdClose(ZFCJAdInfo zfcjAdInfo) {
                if (listener != null) {
                    listener.onClose();
                }
            }

            @Override
            public void onAdTick(long millisLeft) {

            }

            @Override
            public void onAdClick(ZFCJAdInfo zfcjAdInfo) {
                AdReporter.reportClick(context, channelId, "zf", appId, price, discountRate, adSource, adPlatId);
                if (listener != null) {
                    listener.onClick();
                }
            }

            @Override
            public void onAdReceive(ZFCJAdInfo zfcjAdInfo) {
                if (handled) {
                    return;
                }
                handled = true;
                // Guards against splashAd having been cleared between load and callback.
                if (splashAd == null) {
                    AdReporter.reportError("zf", appId, adPlatId, "ad=null");
                    AdLogger.log(adType, "zf-" + appId + "-ad=null");
                    if (adCallback != null) {
                        adCallback.onError("zf", appId);
                    }
                    return;
                }
                // Bidding example: with a floor of 500, a bid of 420 is rejected with onError; a
                // bid of 600 continues with price set to 600.
                if (bidding) {
                    if (splashAd.getZFCJBidPrice() < price) {
                        AdReporter.reportError("zf", appId, adPlatId, "bidding-eCpm<\u540e\u53f0\u8bbe\u5b9a");
                        AdLogger.log(adType, "zf-" + appId + "-bidding-eCpm<\u540e\u53f0\u8bbe\u5b9a");
                        if (adCallback != null) {
                            adCallback.onError("zf", appId);
                        }
                        return;
                    }
                    try {
                        price = splashAd.getZFCJBidPrice();
                    } catch (Exception e) {
                        // If reading the bid price throws, the price becomes 0 and the load still
                        // succeeds.
                        price = 0;
                    }
                }

                reqId = splashAd.getZFCJReqId();
                // Example: price 600 with discountRate 1000 gives (int)(0.9 × 600) = 540, which is
                // reported and passed to onSuccess.
                price = (int) (((10000 - discountRate) / 10000.0) * price);
                AdReporter.reportLoad("zf", price, discountRate, appId, adPlatId, "", "");
                if (adCallback != null) {
                    adCallback.onSuccess("zf", appId, price);
                }
            }

            @Override
            public void onAdExpose(ZFCJAdInfo zfcjAdInfo) {
                AdReporter.reportShow(context, channelId, "zf", appId, price, discountRate, adSource, adPlatId, reqId, "", "");
                if (listener != null) {
                    listener.onShow();
                }
            }
        });
        // doNoShow is called before loadZFCJAd; display happens only through showAd in showSplash.
        splashAd.doNoShow();
        splashAd.loadZFCJAd();
    }

    /**
     * Does nothing unless a splash load has created both the layout and the ad; the layout must be
     * added to the container before showAd is called.
     */
    public void showSplash(ViewGroup container) {
        if (splashLayout == null || splashAd == null) {
            return;
        }
        container.addView(splashLayout);
        splashAd.showAd();
    }

    /**
     * Follows the same flow as loadSplash. It checks only the context, not auto refresh, and arms
     * the timeout before checking for an Activity.
     */
    public void loadInterstitial(final Context context, final String channelId, final String appId, final String adPlatId,
                                 final CJInterstitialListener listener, final AdCallback adCallback) {
        loadListener = adCallback;
        requestId = adPlatId;
        adType = "interstitial";
        StringBuilder builder = new StringBuilder(adType);
        builder.append("-load");
        if (bidding) {
            builder.append("-bidding");
        }
        AdLogger.log(builder.toString(), "zf-" + appId);
        AdReporter.reportRequest("zf", appId, adPlatId);
        if (context == null) {
            AdReporter.reportError("zf", appId, adPlatId, "context=null");
            AdLogger.log(adType, "zf-" + appId + "-context" + "=null");
            if (adCallback != null) {
                adCallback.onError("zf", appId);
            }
            return;
        }
        // Cancels any earlier pending timeout and starts a fresh 3-second one for this request.
        timeoutHandler.removeCallbacksAndMessages(null);
        handled = false;
        Message message = new Message();
        message.obj = appId;
        timeoutHandler.sendMessageDelayed(message, 3000);
        if (!(context instanceof Activity)) {
            AdReporter.reportError("zf", appId, adPlatId, "context no activity");
            AdLogger.log(adType, "zf-" + appId + "-context no activity");
            if (adCallback != null) {
                adCallback.onError("zf", appId);
            }
            return;
        }
        interstitialAd = new ZFCJInterstitialAd((Activity) context);
        interstitialAd.setZFCJAdId(appId);
        interstitialAd.setCloseTime(5000);
        interstitialAd.setZFCJAdListener(new ZFCJInterstitialAdListener() {
            // Only the single-argument onAdClick override reports clicks; this two-argument
            // variant does nothing.
            @Override
            public void onAdClick(ZFCJInterstitialAdInfo zfcjInterstitialAdInfo, String interactionType) {

            }

            @Override
            public void onAdExpose(ZFCJInterstitialAdInfo zfcjInterstitialAdInfo) {
                AdReporter.reportShow(context, channelId, "zf", appId, price, discountRate, adSource, adPlatId, reqId, "", "");
                if (listener != null) {
                    listener.onShow();
                }
            }

            // Empty; the success path runs in onAdReceive instead.
            @Override
            public void onAdReady(final ZFCJInterstitialAdInfo zfcjInterstitialAdInfo) {

            }

            @Override
            public void onAdClose(ZFCJInterstitialAdInfo zfcjInterstitialAdInfo) {
                if (listener != null) {
                    listener.onClose();
                }
            }

            @Override
            public void onAdClick(ZFCJInterstitialAdInfo zfcjInterstitialAdInfo) {
                AdReporter.reportClick(context, channelId, "zf", appId, price, discountRate, adSource, adPlatId);
                if (listener != null) {
                    listener.onClick();
                }
            }

            @Override
            public void onAdFailed(ZFCJAdError zfcjAdError) {
                if (handled) {
                    return;
                }
                handled = true;
                AdReporter.reportError("zf", appId, adPlatId, zfcjAdError.errorCode() + "-" + zfcjAdError.errorMsg());
                if (adCallback != null) {
                    adCallback.onError("zf", appId);
                }
                AdLogger.log(adType, "zf-" + appId + "-" + zfcjAdError.errorCode() + "-" + zfcjAdError.errorMsg());
            }

            @Override
            public void onAdReceive(ZFCJInterstitialAdInfo zfcjInterstitialAdInfo) {
                if (handled) {
                    return;
                }
                handled = true;
                if (interstitialAd == null) {
                    AdReporter.reportError("zf", appId, adPlatId, "ad=null");
                    AdLogger.log(adType, "zf-" + appId + "-ad=null");
                    if (adCallback != null) {
                        adCallback.onError("zf", appId);
                    }
                    return;
                }
                // Without the info object the ad could not be shown later, so the load counts as a
                // failure.
                if (zfcjInterstitialAdInfo == null) {
                    AdReporter.reportError("zf", appId, adPlatId, "adInfo=null");
                    AdLogger.log(adType, "zf-" + appId + "-adInfo=null");
                    if (adCallback != null) {
                        adCallback.onError("zf", appId);
                    }
                    return;
                }
                // Stored before the bidding check, so the info remains set even when the bid is
                // rejected.
                interstitialAdInfo = zfcjInterstitialAdInfo;
                if (bidding) {
                    if (interstitialAd.getZFCJBidPrice() < price) {
                        AdReporter.reportError("zf", appId, adPlatId, "bidding-eCpm<\u540e\u53f0\u8bbe\u5b9a");
                        AdLogger.log(adType, "zf-" + appId + "-bidding-eCpm<\u540e\u53f0\u8bbe\u5b9a");
                        if (adCallback != null) {
                            adCallback.onError("zf", appId);
                        }
                        return;
                    }
                    // Unlike the splash and native paths, this read has no try/catch, so an
                    // exception here propagates out of the callback.
                    price = interstitialAd.getZFCJBidPrice();
                }
                reqId = interstitialAd.getZFCJReqId();
                price = (int) (((10000 - discountRate) / 10000.0) * price);
                AdReporter.reportLoad("zf", price, discountRate, appId, adPlatId, "", "");
                if (adCallback != null) {
                    adCallback.onSuccess("zf", appId, price);
                }
            }
        });
        interstitialAd.loadZFCJAd();
    }

    /**
     * Shows the ad stored by the last successful interstitial receive; does nothing if none was
     * received or clearAds ran.
     */
    public void showInterstitial(Activity activity) {
        if (interstitialAdInfo != null) {
            interstitialAdInfo.showInterstitial(activity);
        }
    }

    /**
     * Like loadSplash, but the ad is rendered into nativeContainer, which the listener receives on
     * show, click and close.
     */
    public void loadNativeExpress(final Context context, final String channelId, final String appId, final String adPlatId, int width,
                                  int height, final CJNativeExpressListener listener, final AdCallback adCallback) {
        loadListener = adCallback;
        requestId = adPlatId;
        adType = "nativeExpress";
        StringBuilder builder = new StringBuilder(adType);
        builder.append("-load");
        if (bidding) {
            builder.append("-bidding");
        }
        AdLogger.log(builder.toString(), "zf-" + appId);
        AdReporter.reportRequest("zf", appId, adPlatId);
        if (context == null) {
            AdReporter.reportError("zf", appId, adPlatId, "context=null");
            AdLogger.log(adType, "zf-" + appId + "-context" + "=null");
            if (adCallback != null) {
                adCallback.onError("zf", appId);
            }
            return;
        }
        if (!(context instanceof Activity)) {
            AdReporter.reportError("zf", appId, adPlatId, "context no activity");
            AdLogger.log(adType, "zf-" + appId + "-context no activity");
            if (adCallback != null) {
                adCallback.onError("zf", appId);
            }
            return;
        }
        timeoutHandler.removeCallbacksAndMessages(null);
        handled = false;
        // Created before the load starts so that every later callback, including onAdReceive's
        // attach listener, refers to the same view.
        nativeContainer = new FrameLayout(context);
        Message message = new Message();
        message.obj = appId;
        timeoutHandler.sendMessageDelayed(message, 3000);
        nativeAd = new ZFCJNativeAd((Activity) context);
        nativeAd.setZFCJAdId(appId);
        nativeAd.setZFCJAdListener(new ZFCJNativeAdListener() {
            @Override
            public void onAdClick(ZFCJNativeAdInfo zfcjNativeAdInfo, String interactionType) {

            }

            @Override
            public void onAdExpose(final ZFCJNativeAdInfo nativeAd) {
                AdReporter.reportShow(context, channelId, "zf", appId, price, discountRate, adSource, adPlatId, reqId, "", "");
                if (listener != null) {
                    // The caller gets the container itself, not the network's ad info.
                    listener.onShow(nativeContainer);
                }
            }

            @Override
            public void onAdClose(ZFCJNativeAdInfo zfcjNativeAdInfo) {
                if (listener != null) {
                    listener.onClose(nativeContainer);
                }
            }

            @Override
            public void onAdClick(ZFCJNativeAdInfo zfcjNativeAdInfo) {
                AdReporter.reportClick(context, channelId, "zf", appId, price, discountRate, adSource, adPlatId);
                if (listener != null) {
                    listener.onClick(nativeContainer);
                }
            }

            @Override
            public void onAdFailed(ZFCJAdError zfcjAdError) {
                if (handled) {
                    return;
                }
                handled = true;
                AdReporter.reportError("zf", appId, adPlatId, zfcjAdError.errorCode() + "-" + zfcjAdError.errorMsg());
                if (adCallback != null) {
                    adCallback.onError("zf", appId);
                }
                AdLogger.log(adType, "zf-" + appId + "-" + zfcjAdError.errorCode() + "-" + zfcjAdError.errorMsg());
            }

            // A render failure ends the load the same way as a load failure, unless the load is
            // already settled.
            @Override
            public void onRenderFailed(ZFCJNativeAdInfo zfcjNativeAdInfo, ZFCJAdError zfcjAdError) {
                if (handled) {
                    return;
                }
                handled = true;
                AdReporter.reportError("zf", appId, adPlatId, zfcjAdError.errorCode() + "-" + zfcjAdError.errorMsg());
                if (adCallback != null) {
                    adCallback.onError("zf", appId);
                }
                AdLogger.log(adType, "zf-" + appId + "-" + zfcjAdError.errorCode() + "-" + zfcjAdError.errorMsg());
            }

            @Override
            public void onAdReceive(final List<ZFCJNativeAdInfo> list) {
                if (handled) {
                    return;
                }
                handled = true;
                // A null or empty list is treated as a failed load.
                if (list == null || list.size() == 0) {
                    AdReporter.reportError("zf", appId, adPlatId, "list=null");
                    AdLogger.log(adType, "zf-" + appId + "-list=null");
                    if (adCallback != null) {
                        adCallback.onError("zf", appId);
                    }
                    return;
                }
                //接受广告
                nativeContainer.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        // Rendering waits until the container is attached to a window. It uses
                        // only the first ad in the list, and the listener removes itself so it
                        // renders once per attach registration.
                        ZFCJAdUtil.showZFCJNaiveAd(nativeContainer, list.get(0));
                        nativeContainer.removeOnAttachStateChangeListener(this);
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {

                    }
                });
                // The attach listener is registered before this check, so a rejected bid still
                // leaves it on the container.
                if (bidding) {
                    if (nativeAd.getZFCJBidPrice() < price) {
                        AdReporter.reportError("zf", appId, adPlatId, "bidding-eCpm<\u540e\u53f0\u8bbe\u5b9a");
                        AdLogger.log(adType, "zf-" + appId + "-bidding-eCpm<\u540e\u53f0\u8bbe\u5b9a");
                        if (adCallback != null) {
                            adCallback.onError("zf", appId);
                        }
                        return;
                    }
                    try {
                        price = nativeAd.getZFCJBidPrice();
                    } catch (Exception e) {
                        price = 0;
                    }
                }
                // The request id and discounted price are computed the same way as for splash, and
                // reported with the load.
                reqId = nativeAd.getZFCJReqId();
                price = (int) (((10000 - discountRate) / 10000.0) * price);
                AdReporter.reportLoad("zf", price, discountRate, appId, adPlatId, "", "");
                if (adCallback != null) {
                    adCallback.onSuccess("zf", appId, price);
                }
            }
        });
        // The load runs asynchronously; results arrive through the listener above or through the
        // timeout.
        nativeAd.loadZFCJAd();
    }
}

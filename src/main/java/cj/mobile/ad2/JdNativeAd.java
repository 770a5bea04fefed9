/*
 * Wraps the JD ad SDK to load splash and native express ads and passes each outcome to an
 * AdCallback and to the app's splash or express listener. Each load method stores its callback,
 * context and ad type in fields, posts a 3000 ms timeout message, reports the request, then builds
 * a JADSlot and gives the SDK a listener. The shared loaded flag lets only the first of timeout,
 * load failure, bid rejection or render success report an outcome. setEcpm, setBidding and
 * setLossRate change fields that render success reads, so they take effect for the next load.
 * initSdk hands the SDK a config from buildConfig on a background executor.
 */
package cj.mobile.ad2;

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
import cj.mobile.common.AppConfig;
import cj.mobile.common.DeviceIdUtil;
import cj.mobile.common.SignUtil;
import cj.mobile.listener.CJNativeExpressListener;
import cj.mobile.listener.CJSplashListener;

import com.jd.ad.sdk.bl.initsdk.JADPrivateController;
import com.jd.ad.sdk.bl.initsdk.JADYunSdk;
import com.jd.ad.sdk.bl.initsdk.JADYunSdkConfig;
import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.feed.JADFeed;
import com.jd.ad.sdk.feed.JADFeedListener;
import com.jd.ad.sdk.splash.JADSplash;
import com.jd.ad.sdk.splash.JADSplashListener;

public class JdNativeAd {
    public String sourceId, title, description, adType, posId, imageUrl;
    /**
     * loaded is cleared at the start of each load and set by whichever outcome reports first;
     * every later callback or timeout sees it true and returns, so a load reports at most one
     * success or error through this flag.
     */
    public boolean loaded, bidding;
    public View nativeView, splashView;
    /**
     * ecpm starts as the floor set by setEcpm, is replaced by the SDK price when bidding, then is
     * overwritten with the value reduced by lossRate, counted in parts of 10000.
     */
    public int ecpm, lossRate;
    public Context context;
    public AdCallback listener;
    public JADFeed feedAd;
    public JADSplash splashAd;

    // Reports a timeout when the ad has not finished loading in time
    public Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // msg.obj holds the slot id placed there by the load methods. The timeout message is
            // not removed on success, so it still arrives and relies on the loaded check below to
            // stay silent.
            String slotId = (String) msg.obj;
            if (loaded) {
                return;
            }
            loaded = true;
            AdLogger.log(adType, "jd-" + slotId + "----timeOut");
            AdReporter.reportError("jd", slotId, posId, "timeOut");
            if (listener != null) {
                listener.onError("jd", slotId);
            }
        }
    };

    public JdNativeAd setEcpm(int ecpm) {
        this.ecpm = ecpm;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSdkVersion() {
        return JADYunSdk.getSDKVersion();
    }

    /**
     * Initialisation runs on AppConfig.executor, not the caller's thread. The log records the
     * elapsed time in milliseconds.
     */
    public void initSdk(Context context, String appId) {
        AppConfig.executor.execute(new Runnable() {
            @Override
            public void run() {
                //开始初始化
                long initStartTime = System.currentTimeMillis();
                JADYunSdk.init(context, buildConfig(context, appId));
                long initEndTime = System.currentTimeMillis();
                AdLogger.log("init-jd", "version-" + getSdkVersion() + ":" + (initEndTime - initStartTime));
            }
        });
    }

    /**
     * The private controller is queried by the SDK for what device data it may use; location and
     * IP are both gated on AppConfig.isReleaseBuild, while the OAID is always supplied from
     * DeviceIdUtil.
     */
    public final JADYunSdkConfig buildConfig(final Context context, String appId) {
        return new JADYunSdkConfig.Builder()
                .setAppId(appId)
                .setPrivateController(new JADPrivateController() {
                    @Override
                    public boolean isCanUseLocation() {
                        // Location is offered to the SDK only when AppConfig.isReleaseBuild is
                        // false. IP access below follows the same rule.
                        return !AppConfig.isReleaseBuild;
                    }

                    @Override
                    public String getOaid() {
                        return DeviceIdUtil.getOaid(context);
                    }

                    @Override
                    public boolean isCanUseIP() {
                        return !AppConfig.isReleaseBuild;
                    }
                })
                .build();
    }

    public View getNativeView() {
        return nativeView;
    }

    public JdNativeAd setBidding(boolean bidding) {
        this.bidding = bidding;
        return this;
    }

    public JdNativeAd setLossRate(int lossRate) {
        this.lossRate = lossRate;
        return this;
    }

    public void loadSplashAd(final Context context, final String sceneId, String sourceId, final String slotId, int width, int height, final CJSplashListener splashListener, final AdCallback listener) {
        this.listener = listener;
        this.posId = sourceId;
        this.context = context;
        this.adType = "splash";
        AdLogger.log(bidding ? adType + "-load" + "-bidding" : adType + "-load", "jd-" + slotId);
        loaded = false;
        // Clears any timeout still pending from an earlier load on this instance, so an old
        // message cannot end this new load.
        timeoutHandler.removeCallbacksAndMessages(null);
        Message message = new Message();
        message.obj = slotId;
        // The timeout is posted before the context check and the SDK call, so even a load that
        // never calls back is ended after 3000 ms.
        timeoutHandler.sendMessageDelayed(message, 3000);
        AdReporter.reportRequest("jd", slotId, sourceId);
        // With no context the load ends here with an error and no slot is built; loaded is set so
        // the pending timeout stays silent.
        if (this.context == null) {
            if (loaded) {
                return;
            }
            loaded = true;
            AdReporter.reportError("jd", slotId, sourceId, "context=null");
            AdLogger.log(adType, "jd-" + slotId + "-context=null");
            if (listener != null) {
                listener.onError("jd", slotId);
            }
            return;
        }
        // Width and height go through SignUtil.convertSize before they reach the slot size.
        JADSlot slot = new JADSlot.Builder()
                .setSlotID(slotId)
                .setSize(SignUtil.convertSize(context, width), SignUtil.convertSize(context, height))
                .setTolerateTime(3000)
                .setSkipTime(5)
                .setSkipButtonHidden(false)
                .build();
        // splashAd is kept in a field because render success reads its price and material data.
        splashAd = new JADSplash(context, slot);
        splashAd.loadAd(new JADSplashListener() {
            @Override
            public void onLoadFailure(int code, final String message) {
                if (loaded) {
                    return;
                }
                AdLogger.log("splash", "jd-" + slotId + "-" + code + "-" + message);
                loaded = true;
                AdReporter.reportError("jd", slotId, sourceId, code);
                if (listener != null) {
                    listener.onError("jd", slotId);
                }
            }

            @Override
            public void onLoadSuccess() {
            }

            @Override
            public void onRenderSuccess(View view) {
                if (loaded) {
                    return;
                }
                loaded = true;
                splashView = view;
                // In bidding, a price below the floor ends the load as an error. Because loaded is
                // already true, neither the timeout nor another callback reports again. A price at
                // or above the floor becomes the new ecpm, e.g. floor 300 and price 450 gives 450.
                if (bidding && splashAd != null && splashAd.getJADExtra() != null) {
                    int price = splashAd.getJADExtra().getPrice();
                    if (price < ecpm) {
                        AdReporter.reportError("jd", slotId, sourceId, "bidding-eCpm<\u540e\u53f0\u8bbe\u5b9a");
                        AdLogger.log(adType, "jd-" + slotId + "-bidding-eCpm<\u540e\u53f0\u8bbe\u5b9a");
                        if (listener != null) {
                            listener.onError("jd", slotId);
                        }
                        return;
                    } else {
                        ecpm = price;
                    }
                }
                // Title, description and image URL are filled only when the material holds at
                // least one image URL; otherwise they keep values from any earlier load.
                if (splashAd.getJADMaterialData() != null) {
                    if (splashAd.getJADMaterialData().getImageUrls() != null) {
                        if (splashAd.getJADMaterialData().getImageUrls().size() > 0) {
                            imageUrl = splashAd.getJADMaterialData().getImageUrls().get(0);
                            title = splashAd.getJADMaterialData().getTitle();
                            description = splashAd.getJADMaterialData().getDescription();
                        }
                    }
                }
                // Worked example: ecpm 450 with lossRate 2000 gives 450 * (8000 / 10000) = 360,
                // and the int cast drops any fraction. This reduced figure is what success, show
                // and click reports carry.
                ecpm = (int) (ecpm * ((10000 - lossRate) / 10000d));
                AdReporter.reportLoadSuccess("jd", ecpm, lossRate, slotId, sourceId, imageUrl, "");
                if (listener != null) {
                    listener.onSuccess("jd", slotId, ecpm);
                }
                if (splashListener != null) {
                    splashListener.onLoad();
                }
            }

            @Override
            public void onRenderFailure(int code, String errorMsg) {
            }

            @Override
            public void onExposure() {
                if (splashListener != null) {
                    splashListener.onShow();
                }
                AdReporter.reportShow(JdNativeAd.this.context, sceneId, "jd", slotId, ecpm, lossRate, JdNativeAd.this.sourceId, sourceId, "", imageUrl, "");
            }

            @Override
            public void onClick() {
                if (splashListener != null) {
                    splashListener.onClick();
                }
                AdReporter.reportClick(context, sceneId, "jd", slotId, ecpm, lossRate, "", sourceId);
            }

            @Override
            public void onClose() {
                if (splashListener != null) {
                    splashListener.onClose();
                }
            }
        });

    }

    /**
     * Nothing is added until a splash render has succeeded and set splashView.
     */
    public void addSplashView(ViewGroup splashViewLayout) {
        if (splashView != null) {
            splashViewLayout.addView(splashView);
        }
    }

    /**
     * Follows the same sequence as loadSplashAd, except that there is no null-context check before
     * the SDK is called.
     */
    public void loadNativeExpressAd(final Context context, String sourceId, final String sceneId, final String slotId, int w, int h, final CJNativeExpressListener nativeExpressListener, final AdCallback listener) {
        this.listener = listener;
        this.posId = sourceId;
        this.context = context;
        this.adType = "nativeExpress";
        AdLogger.log(bidding ? adType + "-load" + "-bidding" : adType + "-load", "jd-" + slotId);
        loaded = false;
        timeoutHandler.removeCallbacksAndMessages(null);
        Message message = new Message();
        message.obj = slotId;
        timeoutHandler.sendMessageDelayed(message, 3000);
        AdReporter.reportRequest("jd", slotId, sourceId);
        JADSlot slot = new JADSlot.Builder()
                .setSlotID(slotId)
                .setSize(SignUtil.convertSize(context, w), SignUtil.convertSize(context, h))
                .setCloseButtonHidden(false)
                .build();
        feedAd = new JADFeed(context, slot);
        feedAd.loadAd(new JADFeedListener() {
            @Override
            public void onLoadFailure(int code, String message) {
                if (loaded) {
                    return;
                }
                loaded = true;
                AdReporter.reportError("jd", slotId, sourceId, code);
                AdLogger.log("NativeExpress", "jd" + code + "---" + message);
                if (listener != null) {
                    listener.onError("jd", slotId);
                }
            }

            @Override
            public void onLoadSuccess() {
            }

            @Override
            public void onRenderSuccess(View view) {
                if (loaded) {
                    return;
                }
                loaded = true;
                nativeView = view;
                // Same bidding rule as the splash path: below the floor is an error with loaded
                // left true, otherwise the SDK price replaces ecpm.
                if (bidding && feedAd.getExtra() != null) {
                    int price = feedAd.getExtra().getPrice();
                    if (price < ecpm) {
                        AdReporter.reportError("jd", slotId, sourceId, "bidding-eCpm<\u540e\u53f0\u8bbe\u5b9a");
                        AdLogger.log("reward", "jd-" + slotId + "-bidding-eCpm<\u540e\u53f0\u8bbe\u5b9a");
                        if (listener != null) {
                            listener.onError("jd", slotId);
                        }
                        return;
                    } else {
                        ecpm = price;
                    }
                }
                // Here the lossRate reduction runs before the material is read, the reverse of the
                // splash path; the result is the same because reading material does not touch
                // ecpm.
                ecpm = (int) (ecpm * ((10000 - lossRate) / 10000d));
                if (feedAd.getJADMaterialData() != null) {
                    if (feedAd.getJADMaterialData().getImageUrls() != null) {
                        if (feedAd.getJADMaterialData().getImageUrls().size() > 0) {
                            imageUrl = feedAd.getJADMaterialData().getImageUrls().get(0);
                            title = feedAd.getJADMaterialData().getTitle();
                            description = feedAd.getJADMaterialData().getDescription();
                        }
                    }
                }
                AdReporter.reportLoadSuccess("jd", ecpm, lossRate, slotId, sourceId, imageUrl, "");
                if (listener != null) {
                    listener.onSuccess("jd", slotId, ecpm);
                }
            }

            @Override
            public void onRenderFailure(int code, String errorMsg) {
            }

            @Override
            public void onExposure() {
                AdReporter.reportShow(JdNativeAd.this.context, sceneId, "jd", slotId, ecpm, lossRate, JdNativeAd.this.sourceId, sourceId, "", imageUrl, "");
                // Unlike splashListener, nativeExpressListener is called without a null check, so
                // callers must pass one.
                nativeExpressListener.onShow(getNativeView());
            }

            @Override
            public void onClick() {
                nativeExpressListener.onClick(getNativeView());
                AdReporter.reportClick(context, sceneId, "jd", slotId, ecpm, lossRate, "", sourceId);
            }

            @Override
            public void onClose() {
                nativeExpressListener.onClose(getNativeView());
            }
        });
    }
}

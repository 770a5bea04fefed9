/*
 * Adapts one jt SDK ad slot (splash, interstitial, template native or self-rendered native) to the
 * app's own listeners, reporting and bidding flow. Each load method first records the slot,
 * callback and ad type in fields. It starts a three-second timeout on the main looper, builds a
 * slot request and hands an SDK listener to the SDK. The shared isLoaded flag is the gate between
 * the timeout and the SDK load callbacks, so only the first of them reports a result to the
 * AdCallback. On a fill, priceFloor is replaced by the discounted price, which later show and
 * click reports reuse. For native ads, nativeAdData is kept so the template view or bindRenderView
 * can attach exposure and click listeners later.
 */
package cj.mobile.ad2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cj.ad.ly.R;
import cj.mobile.common.AdCallback;
import cj.mobile.common.AdLogger;
import cj.mobile.common.AdReporter;
import cj.mobile.common.AppConfig;
import cj.mobile.constants.RenderAdInfo;
import cj.mobile.jt.core.JuTuiAdSlot;
import cj.mobile.jt.core.interstitial.JuTuiInterstitialAd;
import cj.mobile.jt.core.interstitial.JuTuiInterstitialListener;
import cj.mobile.jt.core.modle.AdError;
import cj.mobile.jt.core.modle.IJuTuiBiddingAdData;
import cj.mobile.jt.core.nativead.JuTuiNativeAd;
import cj.mobile.jt.core.nativead.JuTuiNativeAdData;
import cj.mobile.jt.core.nativead.JuTuiNativeAdLoadListener;
import cj.mobile.jt.core.nativead.NativeAdEventListener;
import cj.mobile.jt.core.splash.JuTuiSplashAd;
import cj.mobile.jt.core.splash.JuTuiSplashListener;
import cj.mobile.listener.CJInterstitialListener;
import cj.mobile.listener.CJNativeExpressListener;
import cj.mobile.listener.CJRenderListener;
import cj.mobile.listener.CJSplashListener;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance serves one load at a time: every load method overwrites the shared fields below,
 * and the timeout handler reads them rather than its own copies.
 */
public class JuTuiAd {
    public JuTuiNativeAd nativeAd;
    /**
     * The last loaded ad of any type, used by notifyWin and notifyLoss; it stays null until some
     * load succeeds with a non-null ad.
     */
    public IJuTuiBiddingAdData biddingAd;
    /**
     * First entry of the last successful native list. bindRenderView reads it without a null
     * check, so a render load must have filled before that call.
     */
    public JuTuiNativeAdData nativeAdData;
    public JuTuiSplashAd splashAd;
    public JuTuiInterstitialAd interstitialAd;
    /**
     * One-shot gate per load: reset to false when the timeout is scheduled, and set to true by
     * whichever of the timeout or an SDK load callback runs first, so later arrivals return at
     * once.
     */
    public boolean isLoaded;
    public boolean isBidding;
    /**
     * On input this is the bidding threshold or fixed price; after a fill it holds the discounted
     * price passed to onSuccess, show and click reports.
     */
    public int priceFloor;
    /**
     * Parts per ten thousand taken off the price, so 2000 means twenty percent off.
     */
    public int discountRate;
    /**
     * Set only by the timeout path.
     */
    public boolean reported;
    public String appId;
    public String posId;
    public String adTypeName;
    /**
     * Kept as a field so the timeout handler, which has no access to a load method's parameters,
     * can still report the error.
     */
    public AdCallback adCallback;
    // 用于素材填充
    public FrameLayout adContainer;
    /**
     * Shared object filled by fillRenderInfo and returned as is by getRenderInfo, so its contents
     * change on every render fill.
     */
    public RenderAdInfo renderInfo = new RenderAdInfo();

    // 竞败原因
    public IJuTuiBiddingAdData.LOSS_REASON lossReason = IJuTuiBiddingAdData.LOSS_REASON.OTHER;
    // 用于超时控制
    public Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull android.os.Message msg) {
            super.handleMessage(msg);
            String slotId = (String) msg.obj;
            // An SDK callback already settled this load, so the timeout must not send a second
            // result.
            if (isLoaded) {
                return;
            }
            reported = true;
            // Closing the gate here makes any later SDK success or failure for this load return
            // without calling back.
            isLoaded = true;
            AdLogger.log(adTypeName, "jt-" + slotId + "----timeOut");
            AdReporter.reportFailure("jt", slotId, posId, "timeOut");
            if (adCallback != null) {
                adCallback.onError("jt", slotId);
            }
        }
    };

    /**
     * Null check covers destroy before any splash was created.
     */
    public void destroySplash() {
        if (splashAd != null) {
            splashAd.destroy();
        }
    }

    public void destroyNative() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    public void destroyInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    //设置是否需要竞价
    public JuTuiAd setBidding(boolean bidding) {
        // Setters return this so they can be chained before a load call.
        isBidding = bidding;
        return this;
    }

    public JuTuiAd setPriceFloor(int priceFloor) {
        this.priceFloor = priceFloor;
        return this;
    }

    // 折扣率
    public JuTuiAd setDiscountRate(int discountRate) {
        this.discountRate = discountRate;
        return this;
    }

    public RenderAdInfo getRenderInfo() {
        return renderInfo;
    }

    /**
     * Initialisation runs on AppConfig.executor, so this returns before the SDK is ready.
     */
    public void initSdk(Context context, String appId, String test) {
        //sdk初始化 无需在主线程执行
        AppConfig.executor.execute(new InitTask(this, appId, test, context));
    }

    // 开屏
    public void loadSplash(final Context context, final String appid, final String test, final String posId, int width, int height, final CJSplashListener splashListener, final AdCallback callback) {
        // The request is reported even when the context turns out to be null just below.
        AdReporter.reportRequest("jt", test, posId);
        adCallback = callback;
        this.appId = appid;
        this.posId = posId;
        this.adTypeName = "splash";
        AdLogger.log(isBidding ? adTypeName + "-load" + "-bidding" : adTypeName + "-load", "jt-" + test);
        // Returns before the timeout is scheduled, so a null context produces exactly one error
        // callback and no timeout.
        if (context == null) {
            AdReporter.reportFailure("jt", test, posId, "context=null");
            AdLogger.log(adTypeName, "jt-" + test + "-context=null");
            if (callback != null) {
                callback.onError("jt", test);
            }
            return;
        }
        // Clears any pending timeout left by a previous load on this instance before the gate is
        // reopened, so an old timeout cannot end the new load.
        timeoutHandler.removeCallbacksAndMessages(null);
        isLoaded = false;
        Message message = new Message();
        message.obj = test;
        // The 3000 ms delay matches the fetch time set on the slot below.
        timeoutHandler.sendMessageDelayed(message, 3000);

        JuTuiAdSlot adSlotParam = new JuTuiAdSlot.Builder()
                .setSlotId(test)
                .setAdType(5)
                .setHeight(height)
                .setWidth(width)
                .setShakeAble(AppConfig.isAutoRefresh)
                .setFetchTime(3000)
                .build();
        JuTuiSplashListener juTuiSplashListener = new JuTuiSplashListener() {
            @Override
            public void onAdLoaded(IJuTuiBiddingAdData ad) {
                // Late arrival after the timeout or another callback; the result is dropped.
                if (isLoaded) return;
                isLoaded = true;
                if (ad == null) {
                    AdReporter.reportFailure("jt", test, posId, "ad=null");
                    AdLogger.log(adTypeName, "jt-" + test + "-ad=null");
                    if (callback != null) {
                        callback.onError("jt", test);
                    }
                    return;
                } else {
                    biddingAd = ad;
                    if (isBidding) {
                        // Bidding rule: an eCPM under the floor is rejected and lossReason is set
                        // so a later notifyLoss carries the price-filter reason.
                        if (ad.getEcpm() < priceFloor) {
                            lossReason = IJuTuiBiddingAdData.LOSS_REASON.PRICE_FILTER;
                            AdReporter.reportFailure("jt", test, posId, "bidding-eCpm<后台设定");
                            AdLogger.log(adTypeName, "jt-" + test + "-" + ad.getEcpm() + "-bidding-eCpm<后台设定");
                            if (callback != null) {
                                callback.onError("jt", test);
                            }
                            return;
                        }
                        // A bid that passes replaces the floor, so the discount below applies to
                        // the bid itself.
                        priceFloor = ad.getEcpm();
                    }
                    // Example: eCPM 500 with discountRate 2000 gives 500 * 8000 / 10000 = 400; the
                    // int cast truncates, so 333 with 1500 gives 283. Without bidding, the
                    // configured floor is discounted instead.
                    priceFloor = (int) (priceFloor * ((10000 - discountRate) / 10000.0));
                    AdReporter.reportFill("jt", priceFloor, discountRate, test, posId, "", "");
                    if (callback != null) {
                        callback.onSuccess("jt", test, priceFloor);
                    }
                }
            }

            @Override
            public void onAdDismissed() {
                // splashListener is checked for null here, as in the click and show callbacks.
                if (splashListener != null) {
                    splashListener.onClose();
                }
                // Runs after the listener is told, so the splash is released on every dismissal.
                destroySplash();
            }

            @Override
            public void onAdClicked() {
                // Reports use priceFloor as it stands at click time, which after a fill is the
                // discounted price.
                AdReporter.reportClick(context, appid, "jt", test, priceFloor, discountRate, "", posId);
                if (splashListener != null) {
                    splashListener.onClick();
                }
            }

            @Override
            public void onAdPresent() {
                AdReporter.reportShow(context, appid, "jt", test, priceFloor, discountRate, "", posId, "", "", "");
                if (splashListener != null) {
                    splashListener.onShow();
                }
            }

            @Override
            public void onShowError(AdError error) {

            }

            @Override
            public void onNoAd(AdError error) {
                if (isLoaded) return;
                isLoaded = true;
                AdReporter.reportFailure("jt", test, posId, error.getCode());
                AdLogger.log(adTypeName, "jt-" + test + "-" + error.getCode() + "---" + error.getMessage());
                if (callback != null) {
                    callback.onError("jt", test);
                }
            }
        };
        // Unlike the other ad types, the splash load is not started here but by SplashLoadTask on
        // AppConfig.executor, with this instance and the listener built above.
        AppConfig.executor.execute(new SplashLoadTask(this, test, context, adSlotParam, juTuiSplashListener));
    }

    public void showSplash(ViewGroup parent) {
        // Does nothing when no splash ad object exists.
        if (splashAd != null) {
            splashAd.show(parent);
        }
    }

    // 插屏
    public void loadInterstitial(final Context context, final String appid, final String test, final String posId, final CJInterstitialListener interstitialListener, final AdCallback callback) {
        AdReporter.reportRequest("jt", test, posId);
        adCallback = callback;
        this.appId = appid;
        this.posId = posId;
        this.adTypeName = "interstitial";
        AdLogger.log(isBidding ? adTypeName + "-load" + "-bidding" : adTypeName + "-load", "jt-" + test);
        if (context == null) {
            AdReporter.reportFailure("jt", test, posId, "context=null");
            AdLogger.log(adTypeName, "jt-" + test + "-context=null");
            if (callback != null) {
                callback.onError("jt", test);
            }
            return;
        }
        // Same reset as for splash: a stale timeout is removed before isLoaded goes back to false.
        timeoutHandler.removeCallbacksAndMessages(null);
        isLoaded = false;
        Message message = new Message();
        message.obj = test;
        timeoutHandler.sendMessageDelayed(message, 3000);

        JuTuiAdSlot adSlotParam = new JuTuiAdSlot.Builder()
                .setSlotId(test)
                .setAdType(2)
                .setFetchTime(3000)
                .build();

        JuTuiInterstitialListener juTuiInterstitialListener = new JuTuiInterstitialListener() {
            @Override
            public void onAdLoaded(IJuTuiBiddingAdData ad) {
                // Drops results that arrive after the timeout or another callback.
                if (isLoaded) return;
                isLoaded = true;
                if (ad == null) {
                    AdReporter.reportFailure("jt", test, posId, "ad=null");
                    AdLogger.log(adTypeName, "jt-" + test + "-ad=null");
                    if (callback != null) {
                        callback.onError("jt", test);
                    }
                    return;
                }
                biddingAd = ad;
                if (isBidding) {
                    // An eCPM below the floor is a loss; lossReason is recorded for notifyLoss.
                    if (ad.getEcpm() < priceFloor) {
                        lossReason = IJuTuiBiddingAdData.LOSS_REASON.PRICE_FILTER;
                        AdReporter.reportFailure("jt", test, posId, "bidding-eCpm<后台设定");
                        AdLogger.log(adTypeName, "jt-" + test + "-" + ad.getEcpm() + "-bidding-eCpm<后台设定");
                        if (callback != null) {
                            callback.onError("jt", test);
                        }
                        return;
                    }
                    priceFloor = ad.getEcpm();
                }
                // Same discount as splash: priceFloor * (10000 - discountRate) / 10000, truncated
                // to int.
                priceFloor = (int) (priceFloor * ((10000 - discountRate) / 10000.0));
                AdReporter.reportFill("jt", priceFloor, discountRate, test, posId, "", "");
                if (callback != null) {
                    callback.onSuccess("jt", test, priceFloor);
                }
            }

            @Override
            public void onAdDismissed() {
                if (null != interstitialListener) {
                    interstitialListener.onClose();
                }
                // The interstitial is destroyed after the listener is told it closed.
                destroyInterstitial();
            }

            @Override
            public void onAdPresent() {
                AdReporter.reportShow(context, appid, "jt", test, priceFloor, discountRate, "", posId, "", "", "");
                if (null != interstitialListener) {
                    interstitialListener.onShow();
                }
            }

            @Override
            public void onAdClicked() {
                AdReporter.reportClick(context, appid, "jt", test, priceFloor, discountRate, "", posId);
                if (null != interstitialListener) {
                    interstitialListener.onClick();
                }
            }

            @Override
            public void onShowError(AdError error) {

            }

            @Override
            public void onNoAd(AdError error) {
                // Ignored if the timeout already reported; otherwise the SDK error code becomes
                // the reported failure reason.
                if (isLoaded) return;
                isLoaded = true;
                AdReporter.reportFailure("jt", test, posId, error.getCode());
                AdLogger.log(adTypeName, "jt-" + test + "-" + error.getCode() + "---" + error.getMessage());
                if (callback != null) {
                    callback.onError("jt", test);
                }
            }
        };

        // The interstitial loads directly on the calling thread, not through the executor.
        interstitialAd = new JuTuiInterstitialAd(context,
                adSlotParam, juTuiInterstitialListener);
        interstitialAd.loadAd();
    }

    public void showInterstitial(Activity activity) {
        // No-op if no interstitial was created.
        if (interstitialAd != null) {
            interstitialAd.show(activity);
        }
    }

    // 模板
    public void loadNativeExpress(final Context context, final String appid, final String test, final String posId, final int width, final int height, final String type, final CJNativeExpressListener expressListener, final AdCallback callback) {
        AdReporter.reportRequest("jt", test, posId);
        adCallback = callback;
        this.appId = appid;
        this.posId = posId;
        this.adTypeName = "NativeExpress";
        AdLogger.log(isBidding ? adTypeName + "-load" + "-bidding" : adTypeName + "-load", "jt-" + test);
        if (context == null) {
            AdReporter.reportFailure("jt", test, posId, "context=null");
            AdLogger.log(adTypeName, "jt-" + test + "-context=null");
            if (callback != null) {
                callback.onError("jt", test);
            }
            return;
        }
        // Cancels a previous timeout before reopening the gate for this load.
        timeoutHandler.removeCallbacksAndMessages(null);
        isLoaded = false;
        Message message = new Message();
        message.obj = test;
        timeoutHandler.sendMessageDelayed(message, 3000);

        JuTuiAdSlot adSlotParam = new JuTuiAdSlot.Builder()
                .setSlotId(test)
                .setMaxAdNum(1)
                .setAdType(1)
                .setFetchTime(3000)
                .build();

        JuTuiNativeAdLoadListener juTuiNativeAdLoadListener = new JuTuiNativeAdLoadListener() {
            @Override
            public void onAdLoadFail(AdError error) {
                if (isLoaded) return;
                isLoaded = true;
                AdReporter.reportFailure("jt", test, posId, error.getCode());
                AdLogger.log(adTypeName, "jt-" + test + "-" + error.getCode() + "---" + error.getMessage());
                if (callback != null) {
                    callback.onError("jt", test);
                }
            }

            @Override
            public void onAdLoadSuccess(final List<JuTuiNativeAdData> list) {
                if (isLoaded) return;
                isLoaded = true;
                // An empty or null list counts as a failure, reported with the same reason text.
                if (list == null || list.size() == 0) {
                    AdReporter.reportFailure("jt", test, posId, "list=null");
                    AdLogger.log(adTypeName, "jt---list=null");
                    if (callback != null) {
                        callback.onError("jt", test);
                    }
                } else {
                    nativeAdData = list.get(0);
                    biddingAd = nativeAdData;
                    if (isBidding) {
                        // Below-floor bids fail here, but lossReason is left as it was.
                        if (nativeAdData.getEcpm() < priceFloor) {
                            AdReporter.reportFailure("jt", test, posId, "bidding-eCpm<后台设定");
                            AdLogger.log(adTypeName, "jt-" + test + "-bidding-eCpm<后台设定");
                            if (callback != null) {
                                callback.onError("jt", test);
                            }
                            return;
                        }
                        priceFloor = nativeAdData.getEcpm();
                    }
                    priceFloor = (int) (priceFloor * ((10000 - discountRate) / 10000.0));
                    // The view is built before success is reported, so getAdView already returns
                    // the container when onSuccess runs.
                    renderNativeExpressView(context, appid, test, posId, width, height, nativeAdData, type, expressListener);
                    AdReporter.reportFill("jt", priceFloor, discountRate, test, posId, "", "");
                    if (callback != null) {
                        callback.onSuccess("jt", test, priceFloor);
                    }
                }
            }
        };

        nativeAd = new JuTuiNativeAd(context, adSlotParam, juTuiNativeAdLoadListener);
        nativeAd.loadAd();
    }

    /**
     * Builds the template view for one native ad inside a new container and wires exposure, click
     * and close handling; adContainer is replaced on every call.
     */
    public void renderNativeExpressView(final Context context, final String appId, final String test, final String posId, final int width, final int givenHeight, final JuTuiNativeAdData ad, final String type, final CJNativeExpressListener expressListener) {
        if (context == null) {
            return;
        }
        View view;
        int height = givenHeight;
        // type "2" picks the big-image layout; any other value, null included, picks the
        // image-left, text-right layout.
        if (type != null && type.equals("2")) {//大视图
            view = LayoutInflater.from(context).inflate(R.layout.ly_jt_native_view_big_img, null);
            // A height of zero means derive it from the width: 16:9 here, so width 1080 gives 607.
            if (height == 0) {
                height = (int) (width * 0.5625);
            }
        } else {//左图右文
            view = LayoutInflater.from(context).inflate(R.layout.ly_jt_native_view_lr, null);
            if (height == 0) {
                // Left-right layout default is a quarter of the width, so width 1080 gives 270.
                height = (int) (width * 0.25);
            }
        }
        adContainer = new FrameLayout(context);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(width, height);
        adContainer.setLayoutParams(lp);
        adContainer.addView(view);
        // This must follow addView: the view was inflated without a root, so it has layout params
        // only once the container adds defaults, and setting them first would fail.
        view.getLayoutParams().width = FrameLayout.LayoutParams.MATCH_PARENT;
        view.getLayoutParams().height = FrameLayout.LayoutParams.MATCH_PARENT;

        final ImageView iv_ly_jt_con = view.findViewById(R.id.iv_ly_jt_con);
        RelativeLayout rl_image = view.findViewById(R.id.rl_image);
        TextView tv_desc = view.findViewById(R.id.tv_desc);
        final ImageView iv_close = view.findViewById(R.id.iv_close);

        final View shakeView = ad.getShakeView(context);
        if (null != shakeView) {
            // A view can have only one parent, so the shake view is detached before addView, which
            // would otherwise throw.
            if (shakeView.getParent() != null) {
                ((ViewGroup) shakeView.getParent()).removeView(shakeView);
            }
            RelativeLayout.LayoutParams shakeLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            shakeLp.addRule(RelativeLayout.CENTER_IN_PARENT);
            rl_image.addView(shakeView, shakeLp);
        }

        // Single image URL first, then the first of the list; with neither, an empty string goes
        // to Glide.
        String imgUrl = "";
        if (ad.getImgUrl() != null && !ad.getImgUrl().equals("")) {
            imgUrl = ad.getImgUrl();
        } else if (ad.getImgUrls() != null && ad.getImgUrls().size() != 0) {
            imgUrl = ad.getImgUrls().get(0);
        }
        Glide.with(context).load(imgUrl).into(iv_ly_jt_con);
        tv_desc.setText(ad.getTitle() + "\n" + ad.getDescription());

        // imgUrl is reassigned above, so the anonymous listener needs this final copy.
        final String finalImgUrl = imgUrl;
        ad.setNativeAdEventListener(new NativeAdEventListener() {
            @Override
            public void onAdExposed() {
                // The chosen image URL is included in the show report.
                AdReporter.reportShow(context, appId, "jt", test, priceFloor, discountRate, "", posId, "", finalImgUrl, "");
                if (expressListener != null) {
                    expressListener.onShow(adContainer);
                }
            }

            @Override
            public void onAdClicked() {
                AdReporter.reportClick(context, appId, "jt", test, priceFloor, discountRate, "", posId);
                if (expressListener != null) {
                    expressListener.onClick(adContainer);
                }
            }

            @Override
            public void onAdClose() {
            }

            @Override
            public void onShowError(AdError error) {

            }
        });

        // The close button notifies the listener with the current container and then drops it, so
        // getAdView returns null after a close.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expressListener != null) {
                    expressListener.onClose(adContainer);
                }
                adContainer = null;
            }
        });

        // The whole inflated view is registered as clickable, not only the image or the text.
        List<View> clickView = new ArrayList<>();
        clickView.add(view);
        // Binding targets the container, which holds the inflated view.
        ad.bindAdToView(context, adContainer, clickView, null);
    }

    // 自渲染
    public void loadRenderNative(final Context context, final String appid, final String test, final String posId, final CJRenderListener renderListener, final AdCallback callback) {
        AdReporter.reportRequest("jt", test, posId);
        adCallback = callback;
        this.appId = appid;
        this.posId = posId;
        this.adTypeName = "RenderNative";
        AdLogger.log(isBidding ? adTypeName + "-load" + "-bidding" : adTypeName + "-load", "jt-" + test);
        if (context == null) {
            AdReporter.reportFailure("jt", test, posId, "context=null");
            AdLogger.log(adTypeName, "jt-" + test + "-context=null");
            if (callback != null) {
                callback.onError("jt", test);
            }
            return;
        }
        // Removes any earlier pending timeout before this render load reopens the gate.
        timeoutHandler.removeCallbacksAndMessages(null);
        isLoaded = false;
        Message message = new Message();
        message.obj = test;
        timeoutHandler.sendMessageDelayed(message, 3000);

        JuTuiAdSlot adSlotParam = new JuTuiAdSlot.Builder()
                .setSlotId(test)
                .setMaxAdNum(1)
                .setAdType(1)
                .setFetchTime(3000)
                .build();

        JuTuiNativeAdLoadListener juTuiNativeAdLoadListener = new JuTuiNativeAdLoadListener() {
            @Override
            public void onAdLoadFail(AdError error) {
                if (isLoaded) return;
                isLoaded = true;
                AdReporter.reportFailure("jt", test, posId, error.getCode());
                AdLogger.log(adTypeName, "jt-" + test + "-" + error.getCode() + "---" + error.getMessage());
                if (callback != null) {
                    callback.onError("jt", test);
                }
            }

            @Override
            public void onAdLoadSuccess(final List<JuTuiNativeAdData> list) {
                if (isLoaded) return;
                isLoaded = true;
                if (list == null || list.size() == 0) {
                    AdReporter.reportFailure("jt", test, posId, "list=null");
                    AdLogger.log(adTypeName, "jt---list=null");
                    if (callback != null) {
                        callback.onError("jt", test);
                    }
                } else {
                    nativeAdData = list.get(0);
                    biddingAd = nativeAdData;
                    if (isBidding) {
                        // Same floor check as the template path; lossReason is not changed here.
                        if (nativeAdData.getEcpm() < priceFloor) {
                            AdReporter.reportFailure("jt", test, posId, "bidding-eCpm<后台设定");
                            AdLogger.log(adTypeName, "jt-" + test + "-bidding-eCpm<后台设定");
                            if (callback != null) {
                                callback.onError("jt", test);
                            }
                            return;
                        }
                        priceFloor = nativeAdData.getEcpm();
                    }
                    priceFloor = (int) (priceFloor * ((10000 - discountRate) / 10000.0));
                    // renderInfo is filled before onSuccess, so the caller can read getRenderInfo
                    // inside that callback.
                    fillRenderInfo(nativeAdData);
                    AdReporter.reportFill("jt", priceFloor, discountRate, test, posId, "", "");
                    if (callback != null) {
                        callback.onSuccess("jt", test, priceFloor);
                    }
                }
            }
        };

        nativeAd = new JuTuiNativeAd(context, adSlotParam, juTuiNativeAdLoadListener);
        nativeAd.loadAd();
    }

    /**
     * Copies the ad's text, images and app details into the shared renderInfo.
     */
    public final void fillRenderInfo(JuTuiNativeAdData mNativeResponse) {
        renderInfo.setTitle(mNativeResponse.getTitle());
        renderInfo.setDesc(mNativeResponse.getDescription());
        renderInfo.setImgListUrls(mNativeResponse.getImgUrls());
        renderInfo.setImgUrl(mNativeResponse.getImgUrl());
        renderInfo.setAdIconUrl("https://static.adsdk.example/assets/images/logo/plat_logo/ly_jt_icon.png");
        AdLogger.logDebug("jt-native-type", mNativeResponse.getAdMaterialType() + "");
        // More than one image URL marks a multi-image ad (2); zero or one marks a single-image ad
        // (1).
        if (mNativeResponse.getImgUrls() != null && mNativeResponse.getImgUrls().size() > 1) {
            renderInfo.setAdType(2);
        } else {
            renderInfo.setAdType(1);
        }
        renderInfo.setButtonText("去查看");
        // Author and version are set only when app information exists, so values from an earlier
        // ad stay otherwise.
        if (null != mNativeResponse.getAppInformation()) {
            renderInfo.setAppAuthorName(mNativeResponse.getAppInformation().getPublisher());
            renderInfo.setAppVersionName(mNativeResponse.getAppInformation().getAppVersion());
        }
        renderInfo.setAppName(mNativeResponse.getAppName());
        renderInfo.setAppIconUrl(mNativeResponse.getLogoUrl());
    }

    /**
     * Null until a template render runs, and null again after its close button is tapped.
     */
    public View getAdView() {
        return adContainer;
    }

    /**
     * Requires a prior successful render load, since it binds nativeAdData. The priceFloor and
     * discountRate parameters hide the fields, so reports use the values passed in.
     */
    public View bindRenderView(final Context context, final ViewGroup viewGroup, final List<View> clickView, final String slotId, final int priceFloor, final int discountRate, final CJRenderListener renderListener) {
        nativeAdData.setNativeAdEventListener(new NativeAdEventListener() {
            @Override
            public void onAdExposed() {
                AdReporter.reportShow(context, appId, "jt", slotId, priceFloor, discountRate, "", posId, "", "", "");
                if (renderListener != null) {
                    renderListener.onShow();
                }
            }

            @Override
            public void onAdClicked() {
                AdReporter.reportClick(context, appId, "jt", slotId, priceFloor, discountRate, "", posId);
                if (renderListener != null) {
                    renderListener.onClick();
                }
            }

            @Override
            public void onAdClose() {

            }

            @Override
            public void onShowError(AdError error) {

            }
        });
        nativeAdData.bindAdToView(context, viewGroup, clickView, null);
        // Returns the same group that was passed in, now bound.
        return viewGroup;
    }

    public void notifyWin(int price) { // win_price
        // Ignored unless a bid ad exists and this instance is in bidding mode.
        if (biddingAd != null && isBidding) {
            biddingAd.notifyWin(price);
        }
    }

    public void notifyLoss(int price, String reason) { // loss_price and loss_reason
        if (biddingAd != null && isBidding) {
            // The SDK gets the stored lossReason enum, OTHER unless a price filter set it, with
            // the caller's text as a separate argument.
            biddingAd.notifyLoss(price, lossReason, reason);
        }
    }

}

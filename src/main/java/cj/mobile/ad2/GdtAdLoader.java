/*
 * Loads, shows and reports GDT SDK ads for one placement at a time. The formats are splash (either
 * SDK-rendered or self-drawn from native data), interstitial, full-screen, reward video, banner,
 * native express, video-flow and self-rendered native. Each load entry point records the format in
 * adType and platformId, clears resultReported, arms a 3000 ms timeout on timeoutHandler and
 * starts the SDK request; SDK result callbacks and the timeout that find resultReported already
 * set return without reporting. In bidding mode a loaded ad's eCPM must reach bidPrice and then
 * replaces it, and every success scales bidPrice by discountRate. Show, destroy and win/loss calls
 * then act on the SDK object the latest load stored in these shared fields.
 */
package cj.mobile.ad2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cj.ad.ly.R;
import cj.mobile.common.AdCallback;
import cj.mobile.common.AdLogger;
import cj.mobile.common.AdReporter;
import cj.mobile.common.AdType;
import cj.mobile.common.AppConfig;
import cj.mobile.common.SignUtil;
import cj.mobile.constants.RenderAdInfo;
import cj.mobile.download.DownloadConfirmHelper;
import cj.mobile.listener.CJBannerListener;
import cj.mobile.listener.CJFullListener;
import cj.mobile.listener.CJInterstitialListener;
import cj.mobile.listener.CJMediaListener;
import cj.mobile.listener.CJNativeExpressListener;
import cj.mobile.listener.CJRenderListener;
import cj.mobile.listener.CJRewardListener;
import cj.mobile.listener.CJSplashListener;
import cj.mobile.listener.CJVideoFlowListener;

import com.bumptech.glide.Glide;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GdtAdLoader {
    public View adView;
    public RewardVideoAD rewardAd;
    public UnifiedInterstitialAD interstitialAd;
    /**
     * Full-screen ads use the same SDK class as interstitials but live in their own field, so
     * destroyFullScreen and destroyInterstitial release different objects and a full-screen load
     * does not overwrite a loaded interstitial.
     */
    public UnifiedInterstitialAD fullScreenAd;
    public UnifiedBannerView bannerView;
    /**
     * Stored only by setAppIdAndPlaceId; each load method takes its own posId argument and uses
     * that for the request and every report.
     */
    public String placeId;
    public boolean skipAllowed;
    /**
     * When true, a loaded ad's SDK eCPM must be at least bidPrice and then replaces it, and
     * sendWinNotification and sendLossNotification forward to the SDK; when false, bidPrice is
     * used as configured and both notification methods do nothing.
     */
    public boolean isBidding;
    /**
     * One of the AdType constants, set by each load entry point; the win and loss notification
     * methods use it to choose which stored SDK object receives the notification.
     */
    public int platformId;
    /**
     * Set only by the timeout handler. sendLossNotification reads it to send lossReason 2 for a
     * load that timed out and 1 otherwise.
     */
    public boolean bidLost;
    /**
     * One-shot guard for the current load. Each load clears it before its request; the first of
     * load success, load failure or timeout sets it, so a timeout firing after success, or an SDK
     * callback arriving after the timeout, finds it set and returns without reporting.
     */
    public boolean resultReported;
    public String adType;
    /**
     * Holds two meanings over a load: before a bidding load, the floor the SDK's eCPM must reach;
     * after success, the discounted price passed to AdReporter, the AdCallback and click and show
     * reports, and sent as expectCostPrice in a win notification.
     */
    public int bidPrice;
    public String sceneId;
    public AdCallback loadListener;
    /**
     * Parts per 10000 deducted from bidPrice on every successful load: 500 turns 2000 into 2000 ×
     * 9500 / 10000 = 1900, and 0 leaves the price unchanged.
     */
    public int discountRate;
    public String appId;
    /**
     * Set by each load entry point. The two splash load methods check this field rather than their
     * own context argument, and the self-drawn splash image is loaded through Glide with this
     * field.
     */
    public Context context;
    /**
     * Passed unchanged into the native express VideoOption; it stays 0 unless setAutoPlayPolicy
     * changes it before the load.
     */
    public int autoPlayPolicy = 0;
    public SplashAD splashAd;
    /**
     * The rendered view from the latest native express load, stored on render success;
     * getExpressView returns it and bidding notifications for that format go to it.
     */
    public NativeExpressADView nativeExpressView;
    /**
     * In the self-drawn splash, true makes the countdown label one of the ad's SDK click targets;
     * false gives the label its own click listener that closes the splash through splashListener.
     */
    public boolean clickToSkip = false;
    /**
     * Inverted into the auto-play-muted option for interstitial and full-screen shows, native
     * express and bindMediaView, and passed to the RewardVideoAD constructor; the self-drawn
     * splash video ignores it and always plays muted.
     */
    public boolean soundOn = false;
    /**
     * The native request object for the self-drawn splash and self-rendered native loads; the
     * video-flow load keeps its request in a local variable instead.
     */
    public NativeUnifiedAD nativeUnifiedAd;
    /**
     * The native ad read by showSplash, both splash view builders, wrapNativeAd and bindMediaView,
     * so one of those needs it set first; RenderNativeLoadTask and setNativeAdData assign it, and
     * win/loss notifications for RENDER_NATIVE go to it.
     */
    public NativeUnifiedADData nativeAdData;
    /**
     * The video-flow ad stored by VideoFlowLoadTask, kept apart from nativeAdData so that
     * destroyUnifiedNativeAd and VIDEO_FLOW notifications reach this ad and not a self-rendered
     * one.
     */
    public NativeUnifiedADData unifiedNativeAd;
    /**
     * Set by loadSplashWithInit; it makes showSplash build a view from nativeAdData instead of
     * handing the container to splashAd.
     */
    public boolean isNativeMode;
    /**
     * Seconds left on the self-drawn splash countdown. The tick runnable decrements this field in
     * place and nothing here restores it, so a second splash view from the same loader starts from
     * the value the first one left.
     */
    public int skipCountdown = 5;
    /**
     * Filled by fillAdInfo from the self-rendered native ad and returned to callers by
     * getRenderAdInfo; it is created once and its fields are overwritten by each fill.
     */
    public RenderAdInfo renderAdInfo = new RenderAdInfo();

    /**
     * Receives onClose from the self-drawn splash's countdown and skip label. Only
     * loadSplashWithInit sets it; loadSplashNativeAd's own listener argument goes to the native
     * listener instead.
     */
    public CJSplashListener splashListener;
    /**
     * Runs on the main looper. The first message delivered for a load marks the bid as lost and
     * reports a timeout, unless the SDK has already reported a result. msg.obj must be the posId
     * String. Arming a new timeout removes any timeout still pending from an earlier load.
     */
    public Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            String posId = (String) msg.obj;
            // A result already came from the SDK for this load, so this is a leftover timeout and
            // nothing is reported.
            if (resultReported) {
                return;
            }
            // Marking the bid lost here makes a later sendLossNotification send lossReason 2 for
            // this load.
            bidLost = true;
            resultReported = true;
            AdLogger.log(adType, "gdt-" + posId + "----timeOut");
            AdReporter.reportError("gdt", posId, sceneId, "timeOut");
            // loadListener is the callback stored by the latest load entry point, so the timeout's
            // error reaches the same AdCallback that the SDK callbacks would have used.
            if (loadListener != null) {
                loadListener.onError("gdt", posId);
            }
        }
    };

    /**
     * Copies one native ad's title, description, images and sizes, button text and app icon into
     * renderAdInfo, overwriting earlier values; the ad icon URL is a fixed asset, not taken from
     * the ad.
     */
    public final void fillAdInfo(NativeUnifiedADData ad) {
        renderAdInfo.setTitle(ad.getTitle());
        renderAdInfo.setDesc(ad.getDesc());
        renderAdInfo.setImgListUrls(ad.getImgList());
        renderAdInfo.setImgHeight(ad.getPictureHeight());
        renderAdInfo.setImgWidth(ad.getPictureWidth());
        renderAdInfo.setImgUrl(ad.getImgUrl());
        renderAdInfo.setAdIconUrl("https://static.cdn.example/assets/images/logo/plat_logo/gdt_icon.png");
        // Maps the SDK pattern type to renderAdInfo's type: 1 and 4 become 1, 2 becomes 3, and 3
        // becomes 2. Any other pattern has no case, so the type set by an earlier fill stays in
        // place.
        switch (ad.getAdPatternType()) {
            case 1:
            case 4:
                renderAdInfo.setAdType(1);
                break;
            case 2:
                renderAdInfo.setAdType(3);
                break;
            case 3:
                renderAdInfo.setAdType(2);
                break;
        }
        renderAdInfo.setButtonText(ad.getButtonText());
        // App details are copied only when the SDK supplies them, so a later ad without them
        // leaves the previous ad's app name, author and version in renderAdInfo.
        if (ad.getAppMiitInfo() != null) {
            renderAdInfo.setAppName(ad.getAppMiitInfo().getAppName());
            renderAdInfo.setAppAuthorName(ad.getAppMiitInfo().getAuthorName());
            renderAdInfo.setAppVersionName(ad.getAppMiitInfo().getVersionName());
        }
        renderAdInfo.setAppIconUrl(ad.getIconUrl());
    }

    /**
     * Sets the SDK's data-collection switches through GlobalSetting from one flag: true turns the
     * android_id, oaid and hieib entries off, false turns them on, and mipaddr and wipaddr are off
     * either way. initSdk passes AppConfig.isReleaseBuild here before the SDK starts.
     */
    public void configurePrivacy(boolean restrictCollection) {
        Map<String, Boolean> privacyMap = new HashMap<>();
        privacyMap.put("android_id", !restrictCollection);
        privacyMap.put("oaid", !restrictCollection);
        privacyMap.put("mipaddr", false);
        privacyMap.put("wipaddr", false);
        GlobalSetting.setAgreeReadPrivacyInfo(privacyMap);
        Map<String, Boolean> convMap = new HashMap<>();
        convMap.put("hieib", !restrictCollection);
        GlobalSetting.setConvOptimizeInfo(convMap);
    }

    /**
     * Only ever disables install-status collection; passing true makes no call, so the SDK keeps
     * whatever setting it already had.
     */
    public void setCollectInstallStatus(boolean enabled) {
        if (!enabled) {
            GlobalSetting.setEnableCollectAppInstallStatus(enabled);
        }
    }

    /**
     * Maps the flag onto the SDK's numeric personalized state: true gives 1 and false gives 0.
     */
    public void setPersonalizedState(boolean enabled) {
        if (enabled) {
            GlobalSetting.setPersonalizedState(1);
        } else {
            GlobalSetting.setPersonalizedState(0);
        }
    }

    /**
     * Wraps a caller-built layout in the SDK's NativeAdContainer and binds nativeAdData to it with
     * clickableViews as click targets, so a self-rendered native load has to have stored an ad
     * first. Callers put the returned container in their layout, not adView itself.
     */
    public View wrapNativeAd(Context context, ViewGroup adView, List<View> clickableViews) {
        NativeAdContainer vg = new NativeAdContainer(context);
        // A view can have only one parent and addView throws for a child that already has one, so
        // adView is detached before it goes into the container.
        ViewGroup parent = (ViewGroup) adView.getParent();
        if (parent != null) {
            parent.removeView(adView);
        }
        vg.addView(adView);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = 0;
        layoutParams.height = 0;
        // After binding, exposure and clicks on clickableViews arrive through the event listener
        // that NativeLoadTask set on this ad at load time.
        nativeAdData.bindAdToView(context, vg, layoutParams, clickableViews);
        return vg;
    }

    /**
     * Adds a new MediaView to videoContainer, binds nativeAdData's video to it, forwards each SDK
     * media event to listener when one is given, and starts playback at once. Each call adds
     * another MediaView, so calling it twice leaves two in the container.
     */
    public void bindMediaView(Context context, ViewGroup videoContainer, CJMediaListener listener) {
        MediaView mediaView = new MediaView(context);
        videoContainer.addView(mediaView);
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayMuted(!soundOn)
                .setDetailPageMuted(false)
                .setEnableDetailPage(false)
                .setNeedCoverImage(true)
                .setNeedProgressBar(false)
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)
                .build();
        nativeAdData.bindMediaView(mediaView, videoOption, new NativeADMediaListener() {
            @Override
            public void onVideoInit() {
                if (listener != null) {
                    listener.onVideoInit();
                }
            }

            @Override
            public void onVideoLoading() {
                if (listener != null) {
                    listener.onVideoLoading();
                }
            }

            @Override
            public void onVideoReady() {
                if (listener != null) {
                    listener.onVideoReady();
                }
            }

            @Override
            public void onVideoStart() {
                if (listener != null) {
                    listener.onVideoStart();
                }
            }

            @Override
            public void onVideoPause() {
                if (listener != null) {
                    listener.onVideoPause();
                }
            }

            @Override
            public void onVideoResume() {
                if (listener != null) {
                    listener.onVideoResume();
                }
            }

            @Override
            public void onVideoCompleted() {
                if (listener != null) {
                    listener.onVideoCompleted();
                }
            }

            @Override
            public void onVideoError(AdError adError) {
                if (listener != null) {
                    // The SDK's int error code is turned into a String because CJMediaListener
                    // takes the code as text alongside the message.
                    listener.onVideoError(adError.getErrorCode() + "", adError.getErrorMsg());
                }
            }

            @Override
            public void onVideoClicked() {
                if (listener != null) {
                    listener.onVideoClicked();
                }
            }

            @Override
            public void onVideoLoaded(int videoDuration) {
                if (listener != null) {
                    listener.onVideoLoaded(videoDuration);
                }
            }

            @Override
            public void onVideoStop() {
                if (listener != null) {
                    listener.onVideoStop();
                }
            }
        });
        nativeAdData.startVideo();
    }

    /**
     * SDK-rendered splash load, run on AppConfig.executor by SplashPreloadTask after preloadSplash
     * has set the shared fields. It only fetches; showSplash later displays the ad in a caller's
     * container.
     */
    public void loadSplashAd(final Context context, final String reportKey, final String posId, final String sceneId, final CJSplashListener listener, final AdCallback callback) {
        AdLogger.log(isBidding ? (adType + "-load") + "-bidding" : adType + "-load", "gdt-" + posId);
        // The check is on the field set by the entry point, not on the context argument, so
        // calling this without preloadSplash or another load having set the field ends in the
        // context=null error.
        if (this.context == null) {
            AdReporter.reportError("gdt", posId, sceneId, "context=null");
            AdLogger.log(adType, "gdt-" + posId + "-context=null");
            if (callback != null) {
                callback.onError("gdt", posId);
                return;
            }
            return;
        }
        // Cleared before the timeout is armed and the ad created, so neither a callback nor the
        // timeout of this load sees the result flag of the previous one.
        this.resultReported = false;
        Message message = new Message();
        message.obj = posId;
        // Drops any timeout still pending from an earlier load and queues a new 3000 ms one on the
        // main looper, carrying posId for the report.
        armTimeout(message, 3000);
        this.splashAd = new SplashAD(context, posId, new SplashADListener() {

            public void onADClicked() {
                // Click and show reports carry bidPrice as it stands when they fire, which after a
                // successful load is the discounted price.
                AdReporter.reportClick(context, reportKey, "gdt", posId, bidPrice, discountRate, appId, sceneId);
                if (listener != null) {
                    listener.onClick();
                }
            }

            public void onADDismissed() {
                listener.onClose();
            }

            public void onADPresent() {
                AdReporter.reportShow(context, reportKey, "gdt", posId, bidPrice, discountRate, appId, sceneId, "", "", "");
                if (listener != null) {
                    listener.onShow();
                }
            }

            // The SDK's load callback. Past the one-shot guard it applies the bidding floor, then
            // the discount, attaches the download-confirm listener and reports success with the
            // final price.
            public void onADLoaded(long expireTimestamp) {
                if (resultReported) {
                    return;
                }
                resultReported = true;
                if (splashAd == null) {
                    AdReporter.reportError("gdt", posId, sceneId, "ad=null");
                    AdLogger.log(adType, "gdt-" + posId + "-ad=null");
                    AdCallback adCallback = callback;
                    if (adCallback != null) {
                        adCallback.onError("gdt", posId);
                        return;
                    }
                    return;
                }
                // Bidding only: an eCPM below the floor rejects the ad with an error; otherwise
                // the eCPM replaces the configured floor, so the reported price is the SDK's own.
                if (isBidding) {
                    if (splashAd.getECPM() < bidPrice) {
                        AdReporter.reportError("gdt", posId, sceneId, "bidding-eCpm<后台设定");
                        AdLogger.log(adType, "gdt-" + posId + "-" + splashAd.getECPM() + "-bidding-eCpm<后台设定");
                        AdCallback adCallback = callback;
                        if (adCallback != null) {
                            adCallback.onError("gdt", posId);
                            return;
                        }
                        return;
                    }
                    bidPrice = splashAd.getECPM();
                }
                // Discount in parts per 10000, truncated toward zero by the int cast: eCPM 1250
                // with discountRate 300 gives (int)(1250 × 0.97) = (int)1212.5 = 1212.
                bidPrice = (int) ((double) bidPrice * ((10000.0d - ((double) discountRate)) / 10000.0d));
                AdReporter.reportLoaded("gdt", bidPrice, discountRate, posId, sceneId, "", "");
                // The download-confirm listener is attached only once the ad has been accepted,
                // just before success is reported.
                splashAd.setDownloadConfirmListener(DownloadConfirmHelper.LISTENER);
                AdCallback adCallback = callback;
                if (adCallback != null) {
                    adCallback.onSuccess("gdt", posId, bidPrice);
                }
            }

            public void onADTick(long millisUntilFinished) {
            }

            // Failure path under the same one-shot guard; the SDK's error code is sent as the
            // report reason and its message is logged with it.
            public void onNoAD(AdError adError) {
                if (resultReported) {
                    return;
                }
                resultReported = true;
                AdReporter.reportError("gdt", posId, sceneId, Integer.valueOf(adError.getErrorCode()));
                AdLogger.log(adType, "gdt-" + posId + "-" + adError.getErrorCode() + "---" + adError.getErrorMsg());
                AdCallback adCallback = callback;
                if (adCallback != null) {
                    adCallback.onError("gdt", posId);
                }
            }

            public void onADExposure() {
            }
        }, 3000);
        // fetchAdOnly loads without displaying anything; showSplash calls showAd with a container
        // once the caller is ready.
        this.splashAd.fetchAdOnly();
    }

    public void reset() {
        // Intentionally empty.
    }

    /**
     * Chained setters return this so a loader can be configured in one expression before a load;
     * they only store values, which later loads and callbacks read.
     */
    public GdtAdLoader setAppIdAndPlaceId(String appId, String placeId) {
        this.appId = appId;
        this.placeId = placeId;
        return this;
    }

    public GdtAdLoader setAutoPlayPolicy(int policy) {
        this.autoPlayPolicy = policy;
        return this;
    }

    /**
     * In bidding mode this is the floor the SDK's eCPM must reach; otherwise it is the price that
     * is discounted and reported on success.
     */
    public GdtAdLoader setBidPrice(int price) {
        this.bidPrice = price;
        return this;
    }

    public GdtAdLoader setBidding(boolean bidding) {
        this.isBidding = bidding;
        return this;
    }

    public GdtAdLoader setClickToSkip(boolean enabled) {
        this.clickToSkip = enabled;
        return this;
    }

    /**
     * Parts per 10000 taken off bidPrice after each successful load; 10000 would reduce any price
     * to 0.
     */
    public GdtAdLoader setDiscountRate(int rate) {
        this.discountRate = rate;
        return this;
    }

    public GdtAdLoader setSkipAllowed(boolean allowed) {
        this.skipAllowed = allowed;
        return this;
    }

    public GdtAdLoader setSoundOn(boolean enabled) {
        this.soundOn = enabled;
        return this;
    }

    /**
     * Each destroy method releases one stored SDK object and does nothing when no load of that
     * format stored one; the field keeps its reference after destroy.
     */
    public void destroyUnifiedNativeAd() {
        NativeUnifiedADData nativeUnifiedADData = this.unifiedNativeAd;
        if (nativeUnifiedADData != null) {
            nativeUnifiedADData.destroy();
        }
    }

    public void destroyNativeAd() {
        NativeUnifiedADData nativeUnifiedADData = this.nativeAdData;
        if (nativeUnifiedADData != null) {
            nativeUnifiedADData.destroy();
        }
    }

    public void destroyNativeExpressView() {
        NativeExpressADView nativeExpressADView = this.nativeExpressView;
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
    }

    public void destroyBanner() {
        UnifiedBannerView unifiedBannerView = this.bannerView;
        if (unifiedBannerView != null) {
            unifiedBannerView.destroy();
        }
    }

    public void destroyInterstitial() {
        UnifiedInterstitialAD unifiedInterstitialAD = this.interstitialAd;
        if (unifiedInterstitialAD != null) {
            unifiedInterstitialAD.destroy();
        }
    }

    public void destroyFullScreen() {
        UnifiedInterstitialAD unifiedInterstitialAD = this.fullScreenAd;
        if (unifiedInterstitialAD != null) {
            unifiedInterstitialAD.destroy();
        }
    }

    /**
     * Only drops the reference; RewardVideoAD is not destroyed here, and showReward does nothing
     * until another reward load stores a new ad.
     */
    public void releaseRewardAd() {
        if (this.rewardAd != null) {
            this.rewardAd = null;
        }
    }

    public View getAdView() {
        return adView;
    }

    public RenderAdInfo getRenderAdInfo() {
        return renderAdInfo;
    }

    public View getExpressView() {
        return nativeExpressView;
    }

    /**
     * Sends a bidding win to the SDK object of the current format, chosen by platformId; a
     * non-bidding load sends nothing. expectCostPrice is bidPrice after the discount, and
     * highestLossPrice is the caller's value; a format whose object is null is skipped.
     */
    public void sendWinNotification(int highestLossPrice) {
        if (isBidding) {
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put("expectCostPrice", bidPrice);
            hashMap.put("highestLossPrice", highestLossPrice);
            if (platformId == AdType.REWARD) {
                RewardVideoAD rewardVideoAD = rewardAd;
                if (rewardVideoAD != null) {
                    rewardVideoAD.sendWinNotification(hashMap);
                }
            } else if (platformId == AdType.SPLASH) {
                SplashAD splashAD = splashAd;
                if (splashAD != null) {
                    splashAD.sendWinNotification(hashMap);
                }
            } else if (platformId == AdType.INTERSTITIAL) {
                UnifiedInterstitialAD unifiedInterstitialAD = interstitialAd;
                if (unifiedInterstitialAD != null) {
                    unifiedInterstitialAD.sendWinNotification(hashMap);
                }
            } else if (platformId == AdType.VIDEO_FLOW) {
                NativeUnifiedADData nativeUnifiedADData = unifiedNativeAd;
                if (nativeUnifiedADData != null) {
                    nativeUnifiedADData.sendWinNotification(hashMap);
                }
            } else if (platformId == AdType.BANNER) {
                UnifiedBannerView unifiedBannerView = bannerView;
                if (unifiedBannerView != null) {
                    unifiedBannerView.sendWinNotification(hashMap);
                }
            } else if (platformId == AdType.NATIVE_EXPRESS) {
                NativeExpressADView nativeExpressADView = nativeExpressView;
                if (nativeExpressADView != null) {
                    nativeExpressADView.sendWinNotification(hashMap);
                }
            } else if (platformId == AdType.RENDER_NATIVE) {
                NativeUnifiedADData nativeUnifiedADData = nativeAdData;
                if (nativeUnifiedADData != null) {
                    nativeUnifiedADData.sendWinNotification(hashMap);
                }
            }
        }
    }

    /**
     * Sends a bidding loss with the caller's price as expectCostPrice. lossReason is 2 when this
     * load timed out and 1 otherwise, and the same platformId dispatch as the win path picks the
     * receiver.
     */
    public void sendLossNotification(int price, boolean winnerIsBidding, String winnerPlatform) {
        if (isBidding) {
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put("expectCostPrice", price);
            if (bidLost) {
                hashMap.put("lossReason", 2);
            } else {
                hashMap.put("lossReason", 1);
            }
            // adnId depends on the winner: "gdt" with winnerIsBidding true gives "4", "gdt"
            // without bidding gives "1", and any other platform name gives "2".
            hashMap.put("adnId", winnerPlatform.equals("gdt") ? winnerIsBidding ? "4" : "1" : "2");
            if (platformId == AdType.REWARD) {
                RewardVideoAD rewardVideoAD = rewardAd;
                if (rewardVideoAD != null) {
                    rewardVideoAD.sendLossNotification(hashMap);
                }
            } else if (platformId == AdType.SPLASH) {
                SplashAD splashAD = splashAd;
                if (splashAD != null) {
                    splashAD.sendLossNotification(hashMap);
                }
            } else if (platformId == AdType.INTERSTITIAL) {
                UnifiedInterstitialAD unifiedInterstitialAD = interstitialAd;
                if (unifiedInterstitialAD != null) {
                    unifiedInterstitialAD.sendLossNotification(hashMap);
                }
            } else if (platformId == AdType.VIDEO_FLOW) {
                NativeUnifiedADData nativeUnifiedADData = unifiedNativeAd;
                if (nativeUnifiedADData != null) {
                    nativeUnifiedADData.sendLossNotification(hashMap);
                }
            } else if (platformId == AdType.BANNER) {
                UnifiedBannerView unifiedBannerView = bannerView;
                if (unifiedBannerView != null) {
                    unifiedBannerView.sendLossNotification(hashMap);
                }
            } else if (platformId == AdType.NATIVE_EXPRESS) {
                NativeExpressADView nativeExpressADView = nativeExpressView;
                if (nativeExpressADView != null) {
                    nativeExpressADView.sendLossNotification(hashMap);
                }
            } else if (platformId == AdType.RENDER_NATIVE) {
                NativeUnifiedADData nativeUnifiedADData = nativeAdData;
                if (nativeUnifiedADData != null) {
                    nativeUnifiedADData.sendLossNotification(hashMap);
                }
            }
        }
    }

    /**
     * SDK setup runs on the shared executor, off the calling thread. The outcome is recorded in
     * AppConfig.gdtInitState: 1 means it started, 2 means it failed. The privacy and
     * personalization settings go through GlobalSetting before start, so they apply from the SDK's
     * first request.
     */
    public void initSdk(final Context context, final String gdtAppId) {
        AppConfig.executor.execute(new Runnable() {

            public void run() {
                // Start time in milliseconds, used to log how long initialization took once start
                // succeeds.
                final long currentTimeMillis = System.currentTimeMillis();
                configurePrivacy(AppConfig.isReleaseBuild);
                setCollectInstallStatus(AppConfig.isStatEnabled);
                setPersonalizedState(AppConfig.isDownloading);
                if (!AppConfig.isAutoRefresh) {
                    Map<String, String> hashMap = new HashMap<>();
                    hashMap.put("shakable", "0");
                    GlobalSetting.setExtraUserData(hashMap);
                }
                // Initialization and start are separate calls; start reports back asynchronously
                // through the listener, which is where gdtInitState is set.
                GDTAdSdk.initWithoutStart(context, gdtAppId);
                GDTAdSdk.start(new GDTAdSdk.OnStartListener() {

                    public void onStartFailed(Exception exc) {
                        AppConfig.gdtInitState = 2;
                        // Only the integrated SDK version is logged on failure; the exception
                        // itself is not recorded.
                        AdLogger.log("init-gdt", "error-version-" + SDKStatus.getIntegrationSDKVersion());
                    }

                    public void onStartSuccess() {
                        AppConfig.gdtInitState = 1;
                        long endTime = System.currentTimeMillis();
                        AdLogger.log("init-gdt", "success-version-" + SDKStatus.getIntegrationSDKVersion() + ":" + (endTime - currentTimeMillis));
                    }
                });
            }
        });
    }

    /**
     * Entry point for the SDK-rendered splash: records the request, then stores callback, scene,
     * context and format before queueing loadSplashAd on AppConfig.executor, so the request itself
     * starts off the caller's thread. The context is stored as given.
     */
    public void preloadSplash(Context context, String reportKey, String posId, String sceneId, CJSplashListener listener, AdCallback callback) {
        AdReporter.reportRequest("gdt", posId, sceneId);
        loadListener = callback;
        this.sceneId = sceneId;
        this.context = context;
        this.platformId = AdType.SPLASH;
        this.adType = "splash";
        AppConfig.executor.execute(new SplashPreloadTask(this, posId, context, reportKey, sceneId, listener, callback));
    }

    /**
     * Entry point for the self-drawn splash: sets isNativeMode so showSplash draws from native
     * data, stores the callback and splash listener, and queues loadSplashNativeAd on the
     * executor.
     */
    public void loadSplashWithInit(Context context, String reportKey, String posId, String sceneId, CJSplashListener listener, AdCallback callback) {
        AdReporter.reportRequest("gdt", posId, sceneId);
        this.isNativeMode = true;
        this.loadListener = callback;
        this.splashListener = listener;
        this.sceneId = sceneId;
        // The field holds the application context, while the task still gets the caller's context
        // for the SDK request and the native listener.
        this.context = context.getApplicationContext();
        this.platformId = AdType.SPLASH;
        this.adType = "splash";
        AppConfig.executor.execute(new SplashLoadTask(this, posId, context, reportKey, sceneId, listener, callback));
    }

    /**
     * Requests one native ad for the self-drawn splash under the usual one-shot and timeout rules;
     * the result goes to a GdtNativeAdListener built with this load's arguments and the loader.
     */
    public void loadSplashNativeAd(final Context context, final String reportKey, final String posId, final String sceneId, final CJSplashListener listener, final AdCallback callback) {
        AdLogger.log(isBidding ? (adType + "-load") + "-bidding" : adType + "-load", "gdt-" + posId);
        // As in loadSplashAd, the field is checked, so loadSplashWithInit or another entry point
        // must have set it first.
        if (this.context == null) {
            AdReporter.reportError("gdt", posId, sceneId, "context=null");
            AdLogger.log(adType, "gdt-" + posId + "-context=null");
            if (callback != null) {
                callback.onError("gdt", posId);
                return;
            }
            return;
        }
        this.resultReported = false;
        Message message = new Message();
        message.obj = posId;
        armTimeout(message, 3000);
        this.nativeUnifiedAd = new NativeUnifiedAD(context, posId, new GdtNativeAdListener(this, posId, sceneId, callback, context, reportKey, listener));
        this.nativeUnifiedAd.loadData(1);
    }

    /**
     * Displays whichever splash was loaded. In native mode it builds a view from nativeAdData and
     * adds it to viewGroup; otherwise it hands viewGroup to splashAd. With no ad stored in the
     * mode's field, it adds nothing.
     */
    public void showSplash(Activity activity, ViewGroup viewGroup) {
        if (isNativeMode) {
            if (nativeAdData != null) {
                View view;
                // Pattern 2 is drawn as video and 1, 3 and 4 as an image. A picture wider than
                // tall gets the landscape layout, so 1280×720 is landscape while 720×1280 or a
                // square picture uses the vertical one.
                switch (nativeAdData.getAdPatternType()) {
                    case 1:
                    case 4:
                        view = nativeAdData.getPictureWidth() > nativeAdData.getPictureHeight() ? createLandscapeSplashView(activity, false) : createVerticalSplashView(activity, false);
                        break;
                    case 2:
                        view = nativeAdData.getPictureWidth() > nativeAdData.getPictureHeight() ? createLandscapeSplashView(activity, true) : createVerticalSplashView(activity, true);
                        break;
                    case 3:
                        view = nativeAdData.getPictureWidth() > nativeAdData.getPictureHeight() ? createLandscapeSplashView(activity, false) : createVerticalSplashView(activity, false);
                        break;
                    default:
                        view = null;
                        break;
                }
                viewGroup.addView(view);
            }
        } else if (splashAd != null) {
            splashAd.showAd(viewGroup);
        }
    }

    /**
     * Builds the landscape self-drawn splash: the layout inside a NativeAdContainer, a countdown
     * that closes it, the ad binding, then either a muted auto-playing video or the image.
     * nativeAdData must hold the loaded ad and splashListener must be set.
     */
    public View createLandscapeSplashView(final Activity activity, boolean video) {
        NativeAdContainer vg = new NativeAdContainer(activity);
        final View root = View.inflate(activity, R.layout.ly_view_gdt_splash_landscape, null);
        vg.addView(root);
        ImageView iv = root.findViewById(R.id.iv);
        FrameLayout fl = root.findViewById(R.id.fl);
        TextView tvClick = root.findViewById(R.id.tv_click);
        final TextView tvTime = root.findViewById(R.id.tv_time);
        // The first label shows the bare count; each later tick appends an s after the number.
        tvTime.setText("跳过  " + skipCountdown);
        // Counts down only while the splash is visible and focused.
        timeoutHandler.postDelayed(new Runnable() {

            // Runs on the main looper 1000 ms after the previous tick. From 5, visible ticks show
            // 4s down to 0s and the sixth visible tick reaches -1 and calls onClose, so closing
            // takes at least six seconds on screen.
            public void run() {
                // A destroyed or finishing activity ends the countdown, because the runnable is
                // not posted again and no close is sent.
                if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                    Rect rect = new Rect();
                    if (root.getGlobalVisibleRect(rect) && root.hasWindowFocus()) {
                        skipCountdown--;
                    }
                    AdLogger.log("splash_native-gdt", "time:" + skipCountdown);
                    if (skipCountdown < 0) {
                        splashListener.onClose();
                        return;
                    }
                    tvTime.setText("跳过  " + skipCountdown + "s");
                    // These posts carry what 0, so armTimeout, which removes only what 1 messages,
                    // does not cancel a running countdown when another load starts.
                    timeoutHandler.postDelayed(this, 1000);
                }
            }
        }, 1000);
        // Both media slots start hidden; the branch below shows the one the ad's type needs.
        iv.setVisibility(View.GONE);
        fl.setVisibility(View.GONE);
        // tvClick is always an SDK click target, so taps on it count as ad clicks and reach the
        // event listener set at load.
        List<View> views = new ArrayList<>();
        views.add(tvClick);
        if (clickToSkip) {
            views.add(tvTime);
        } else {
            tvTime.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    splashListener.onClose();
                }
            });
        }
        FrameLayout.LayoutParams clickableParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        clickableParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        nativeAdData.bindAdToView(activity, vg, clickableParams, views);
        // Video ads play muted in fl whatever soundOn says, and the method returns here without
        // loading the image.
        if (video) {
            fl.setVisibility(View.VISIBLE);
            fl.removeAllViews();
            MediaView mediaView = new MediaView(activity);
            VideoOption videoOption = new VideoOption.Builder()
                    .setAutoPlayMuted(true)
                    .setDetailPageMuted(false)
                    .setEnableDetailPage(false)
                    .setNeedCoverImage(true)
                    .setNeedProgressBar(false)
                    .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)
                    .build();
            fl.addView(mediaView);
            // Media events are received and ignored; the splash does not report video progress to
            // any listener.
            nativeAdData.bindMediaView(mediaView, videoOption, new NativeADMediaListener() {

                public void onVideoInit() {
                }

                public void onVideoLoading() {
                }

                public void onVideoReady() {
                }

                public void onVideoStart() {
                }

                public void onVideoPause() {
                }

                public void onVideoResume() {
                }

                public void onVideoCompleted() {
                }

                public void onVideoClicked() {
                }

                public void onVideoStop() {
                }

                public void onVideoLoaded(int videoDuration) {
                }

                public void onVideoError(AdError adError) {
                }
            });
            nativeAdData.startVideo();
            return vg;
        }
        iv.setVisibility(View.VISIBLE);
        // The image is loaded with Glide into iv using the loader's context field, not the
        // activity passed in.
        if (activity != null) {
            Glide.with(context).load(nativeAdData.getImgUrl()).into(iv);
        }
        return vg;
    }

    /**
     * Same construction as createLandscapeSplashView with the vertical layout; the difference is
     * that its countdown calls onClose only while the container vg is shown.
     */
    public View createVerticalSplashView(final Activity activity, boolean video) {
        NativeAdContainer vg = new NativeAdContainer(activity);
        final View root = View.inflate(activity, R.layout.ly_view_gdt_splash_vertical, null);
        vg.addView(root);
        ImageView iv = root.findViewById(R.id.iv);
        FrameLayout fl = root.findViewById(R.id.fl);
        TextView tvClick = root.findViewById(R.id.tv_click);
        final TextView tvTime = root.findViewById(R.id.tv_time);
        tvTime.setText("跳过  " + skipCountdown);
        // Counts down only while the splash is visible and focused.
        timeoutHandler.postDelayed(new Runnable() {

            public void run() {
                if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                    Rect rect = new Rect();
                    if (root.getGlobalVisibleRect(rect) && root.hasWindowFocus()) {
                        skipCountdown--;
                    }
                    AdLogger.log("splash_native-gdt", "time:" + skipCountdown);
                    if (skipCountdown < 0) {
                        // If vg is not on screen when the count passes zero, the countdown ends
                        // without calling onClose at all.
                        if (vg.isShown()) {
                            splashListener.onClose();
                        }
                        return;
                    }
                    tvTime.setText("跳过  " + skipCountdown + "s");
                    timeoutHandler.postDelayed(this, 1000);
                }
            }
        }, 1000);
        iv.setVisibility(View.GONE);
        fl.setVisibility(View.GONE);
        List<View> views = new ArrayList<>();
        views.add(tvClick);
        if (clickToSkip) {
            views.add(tvTime);
        } else {
            tvTime.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    splashListener.onClose();
                }
            });
        }
        FrameLayout.LayoutParams clickableParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        clickableParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        nativeAdData.bindAdToView(activity, vg, clickableParams, views);
        if (video) {
            fl.setVisibility(View.VISIBLE);
            fl.removeAllViews();
            MediaView mediaView = new MediaView(activity);
            VideoOption videoOption = new VideoOption.Builder()
                    .setAutoPlayMuted(true)
                    .setDetailPageMuted(false)
                    .setEnableDetailPage(false)
                    .setNeedCoverImage(true)
                    .setNeedProgressBar(false)
                    .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)
                    .build();
            fl.addView(mediaView);
            nativeAdData.bindMediaView(mediaView, videoOption, new NativeADMediaListener() {

                public void onVideoInit() {
                }

                public void onVideoLoading() {
                }

                public void onVideoReady() {
                }

                public void onVideoStart() {
                }

                public void onVideoPause() {
                }

                public void onVideoResume() {
                }

                public void onVideoCompleted() {
                }

                public void onVideoClicked() {
                }

                public void onVideoStop() {
                }

                public void onVideoLoaded(int videoDuration) {
                }

                public void onVideoError(AdError adError) {
                }
            });
            nativeAdData.startVideo();
            return vg;
        }
        iv.setVisibility(View.VISIBLE);
        if (activity != null) {
            Glide.with(context).load(nativeAdData.getImgUrl()).into(iv);
        }
        return vg;
    }

    /**
     * Loads an interstitial. The SDK class needs an Activity, so a context of any other kind is
     * reported as an error and no request is made or timeout armed.
     */
    public void loadInterstitial(final Context context, final String posId, final String sceneId, final String reportKey, final CJInterstitialListener cjInterstitialListener, final AdCallback callback) {
        loadListener = callback;
        this.sceneId = sceneId;
        this.context = context;
        platformId = AdType.INTERSTITIAL;
        adType = "interstitial";
        AdLogger.log(isBidding ? (adType + "-load") + "-bidding" : adType + "-load", "gdt-" + posId);
        AdReporter.reportRequest("gdt", posId, sceneId);
        if (context == null) {
            AdReporter.reportError("gdt", posId, sceneId, "context=null");
            AdLogger.log(adType, "gdt-" + posId + "-context=null");
            if (callback != null) {
                callback.onError("gdt", posId);
            }
        } else if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            // Cleared only on the Activity path, right before the timeout is armed and the SDK
            // object created.
            resultReported = false;
            Message message = new Message();
            message.obj = posId;
            armTimeout(message, 3000);
            interstitialAd = new UnifiedInterstitialAD(activity, posId, new UnifiedInterstitialADListener() {

                // The SDK's receive callback, with the same order as the splash load: one-shot
                // guard, null check, bidding floor, discount, download-confirm listener, success.
                public void onADReceive() {
                    if (resultReported) {
                        return;
                    }
                    resultReported = true;
                    if (interstitialAd == null) {
                        AdReporter.reportError("gdt", posId, sceneId, "ad=null");
                        AdLogger.log(adType, "gdt-" + posId + "-ad=null");
                        AdCallback adCallback = callback;
                        if (adCallback != null) {
                            adCallback.onError("gdt", posId);
                            return;
                        }
                        return;
                    }
                    if (isBidding) {
                        if (interstitialAd.getECPM() < bidPrice) {
                            AdReporter.reportError("gdt", posId, sceneId, "bidding-eCpm<后台设定");
                            AdLogger.log(adType, "gdt-" + posId + "-" + interstitialAd.getECPM() + "-bidding-eCpm<后台设定");
                            callback.onError("gdt", posId);
                            return;
                        }
                        bidPrice = interstitialAd.getECPM();
                    }
                    // The discount leaves the price unchanged when discountRate is 0: bidPrice 800
                    // stays 800.
                    bidPrice = (int) ((double) bidPrice * ((10000.0d - ((double) discountRate)) / 10000.0d));
                    AdReporter.reportLoaded("gdt", bidPrice, discountRate, posId, sceneId, "", "");
                    UnifiedInterstitialAD unifiedInterstitialAD = interstitialAd;
                    if (unifiedInterstitialAD != null) {
                        unifiedInterstitialAD.setDownloadConfirmListener(DownloadConfirmHelper.LISTENER);
                    }
                    AdCallback adCallback = callback;
                    if (adCallback != null) {
                        adCallback.onSuccess("gdt", posId, bidPrice);
                    }
                }

                public void onRenderSuccess() {
                }

                public void onVideoCached() {
                }

                public void onNoAD(AdError adError) {
                    if (resultReported) {
                        return;
                    }
                    resultReported = true;
                    AdReporter.reportError("gdt", posId, sceneId, Integer.valueOf(adError.getErrorCode()));
                    AdLogger.log(adType, "gdt-" + posId + "-" + adError.getErrorCode() + "---" + adError.getErrorMsg());
                    AdCallback adCallback = callback;
                    if (adCallback != null) {
                        adCallback.onError("gdt", posId);
                    }
                }

                public void onADExposure() {
                }

                public void onADClicked() {
                    AdReporter.reportClick(context, reportKey, "gdt", posId, bidPrice, discountRate, appId, sceneId);
                    CJInterstitialListener listener = cjInterstitialListener;
                    if (listener != null) {
                        listener.onClick();
                    }
                }

                public void onADLeftApplication() {
                }

                // Show is reported when the SDK opens the ad; onADExposure is left empty, so
                // exposure sends no second report.
                public void onADOpened() {
                    AdReporter.reportShow(context, reportKey, "gdt", posId, bidPrice, discountRate, appId, sceneId, "", "", "");
                    CJInterstitialListener listener = cjInterstitialListener;
                    if (listener != null) {
                        listener.onShow();
                    }
                }

                public void onADClosed() {
                    CJInterstitialListener listener = cjInterstitialListener;
                    if (listener != null) {
                        listener.onClose();
                    }
                }

                public void onRenderFail() {
                }
            });
            // Load only; showInterstitial displays the ad later.
            interstitialAd.loadAD();
        } else {
            AdReporter.reportError("gdt", posId, sceneId, "context不属于Activity");
            AdLogger.log(adType, "gdt-" + posId + "-context不属于Activity");
            if (callback != null) {
                callback.onError("gdt", posId);
            }
        }
    }

    /**
     * Loads a full-screen video through the interstitial SDK class's full-screen calls; video
     * completion is forwarded to the caller as onVideoEnd, and click, show and close as their own
     * events.
     */
    public void loadFullScreen(final Activity activity, final String sceneId, final String posId, final String reportKey, final CJFullListener cjFullListener, final AdCallback callback) {
        loadListener = callback;
        this.sceneId = sceneId;
        context = activity;
        platformId = AdType.FULL_SCREEN;
        adType = "fullScreen";
        AdLogger.log(isBidding ? (adType + "-load") + "-bidding" : adType + "-load", "gdt-" + posId);
        AdReporter.reportRequest("gdt", posId, sceneId);
        if (context == null) {
            AdReporter.reportError("gdt", posId, sceneId, "context=null");
            AdLogger.log(adType, "gdt-" + posId + "-context=null");
            if (callback != null) {
                callback.onError("gdt", posId);
                return;
            }
            return;
        }
        resultReported = false;
        Message message = new Message();
        message.obj = posId;
        armTimeout(message, 3000);
        this.fullScreenAd = new UnifiedInterstitialAD(activity, posId, new UnifiedInterstitialADListener() {

            public void onADReceive() {
                if (resultReported) {
                    return;
                }
                resultReported = true;
                if (fullScreenAd == null) {
                    AdReporter.reportError("gdt", posId, sceneId, "ad=null");
                    AdLogger.log(adType, "gdt-" + posId + "-ad=null");
                    AdCallback adCallback = callback;
                    if (adCallback != null) {
                        adCallback.onError("gdt", posId);
                        return;
                    }
                    return;
                }
                if (isBidding) {
                    if (fullScreenAd.getECPM() < bidPrice) {
                        AdReporter.reportError("gdt", posId, sceneId, "bidding-eCpm<后台设定");
                        AdLogger.log(adType, "gdt-" + posId + "-" + fullScreenAd.getECPM() + "-bidding-eCpm<后台设定");
                        callback.onError("gdt", posId);
                        return;
                    }
                    bidPrice = fullScreenAd.getECPM();
                }
                bidPrice = (int) ((double) bidPrice * ((10000.0d - ((double) discountRate)) / 10000.0d));
                AdReporter.reportLoaded("gdt", bidPrice, discountRate, posId, sceneId, "", "");
                UnifiedInterstitialAD unifiedInterstitialAD = fullScreenAd;
                if (unifiedInterstitialAD != null) {
                    unifiedInterstitialAD.setDownloadConfirmListener(DownloadConfirmHelper.LISTENER);
                }
                AdCallback adCallback = callback;
                if (adCallback != null) {
                    adCallback.onSuccess("gdt", posId, bidPrice);
                }
            }

            public void onRenderSuccess() {
            }

            public void onVideoCached() {
            }

            public void onNoAD(AdError adError) {
                if (resultReported) {
                    return;
                }
                resultReported = true;
                AdReporter.reportError("gdt", posId, sceneId, Integer.valueOf(adError.getErrorCode()));
                AdCallback adCallback = callback;
                if (adCallback != null) {
                    adCallback.onError("gdt", posId);
                }
                AdLogger.log(adType, "gdt" + adError.getErrorCode() + "---" + adError.getErrorMsg());
            }

            public void onADExposure() {
            }

            public void onADClicked() {
                AdReporter.reportClick(activity, reportKey, "gdt", posId, bidPrice, discountRate, appId, sceneId);
                CJFullListener cjFull = cjFullListener;
                if (cjFull != null) {
                    cjFull.onClick();
                }
            }

            public void onADLeftApplication() {
            }

            public void onADOpened() {
                AdReporter.reportShow(activity, reportKey, "gdt", posId, bidPrice, discountRate, appId, sceneId, "", "", "");
                CJFullListener cjFull = cjFullListener;
                if (cjFull != null) {
                    cjFull.onShow();
                }
            }

            public void onADClosed() {
                CJFullListener cjFull = cjFullListener;
                if (cjFull != null) {
                    cjFull.onClose();
                }
            }

            public void onRenderFail() {
            }
        });
        // Of the SDK's media events, only completion reaches the caller's listener; the others are
        // ignored.
        UnifiedInterstitialMediaListener mediaListener = new UnifiedInterstitialMediaListener() {

            public void onVideoInit() {
            }

            public void onVideoLoading() {
            }

            public void onVideoReady(long videoDuration) {
            }

            public void onVideoStart() {
            }

            public void onVideoPause() {
            }

            public void onVideoComplete() {
                CJFullListener cjFull = cjFullListener;
                if (cjFull != null) {
                    cjFull.onVideoEnd();
                }
            }

            public void onVideoError(AdError adError) {
            }

            public void onVideoPageOpen() {
            }

            public void onVideoPageClose() {
            }
        };
        fullScreenAd.setMediaListener(mediaListener);
        // Unmuted at load time; showFullScreen replaces this option with one that follows soundOn.
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayMuted(false)
                .build();
        fullScreenAd.setVideoOption(videoOption);
        fullScreenAd.loadFullScreenAD();
    }

    /**
     * Does nothing until a full-screen load has stored an ad; otherwise it sets always-auto-play,
     * muted unless soundOn, and shows in activity.
     */
    public void showFullScreen(Activity activity) {
        UnifiedInterstitialAD unifiedInterstitialAD = this.fullScreenAd;
        if (unifiedInterstitialAD != null) {
            VideoOption videoOption = new VideoOption.Builder()
                    .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)
                    .setAutoPlayMuted(!soundOn)
                    .build();
            unifiedInterstitialAD.setVideoOption(videoOption);
            unifiedInterstitialAD.showFullScreenAD(activity);
        }
    }

    /**
     * Same as showFullScreen but for the interstitial field and the SDK's plain show call.
     */
    public void showInterstitial(Activity activity) {
        UnifiedInterstitialAD unifiedInterstitialAD = this.interstitialAd;
        if (unifiedInterstitialAD != null) {
            VideoOption videoOption = new VideoOption.Builder()
                    .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)
                    .setAutoPlayMuted(!soundOn)
                    .build();
            unifiedInterstitialAD.setVideoOption(videoOption);
            interstitialAd.show(activity);
        }
    }

    /**
     * Shows the reward video if a load stored one; releaseRewardAd clears the field and makes this
     * do nothing.
     */
    public void showReward(Activity activity) {
        if (rewardAd != null) {
            rewardAd.showAD();
        }
    }


    /**
     * Loads a reward video; RewardLoadTask receives both the load result and the playback, reward
     * and close events for this ad.
     */
    public void loadRewardAd(final Context context, final String posId, final String reportKey, final String sceneId, final CJRewardListener cjRewardListener, final AdCallback callback) {
        AdLogger.log(isBidding ? "reward-load" + "-bidding" : "reward-load", "gdt-" + posId);
        loadListener = callback;
        this.sceneId = sceneId;
        this.context = context;
        platformId = AdType.REWARD;
        adType = "reward";
        AdReporter.reportRequest("gdt", posId, sceneId);
        if (context == null) {
            AdReporter.reportError("gdt", posId, sceneId, "context=null");
            AdLogger.log(adType, "gdt-" + posId + "-context=null");
            if (callback != null) {
                callback.onError("gdt", posId);
                return;
            }
            return;
        }
        resultReported = false;
        RewardVideoADListener rewardVideoADListener = new RewardLoadTask(this, posId, sceneId, callback, context, reportKey, cjRewardListener);
        // soundOn goes to the constructor, so the sound choice for the reward video is taken at
        // load time.
        rewardAd = new RewardVideoAD(context, posId, rewardVideoADListener, soundOn);
        rewardAd.setDownloadConfirmListener(DownloadConfirmHelper.LISTENER);
        Message msg = new Message();
        msg.obj = posId;
        // Here the timeout is armed after the ad object and its download-confirm listener are in
        // place, just before loadAD.
        armTimeout(msg, 3000);
        rewardAd.loadAD();
    }


    public void loadBanner(final Activity activity, final String reportKey, final String sceneId, final String posId, final CJBannerListener cjBannerListener, final AdCallback callback) {
        AdReporter.reportRequest("gdt", posId, sceneId);
        loadListener = callback;
        this.sceneId = sceneId;
        context = activity;
        platformId = AdType.BANNER;
        adType = "banner";
        AdLogger.log(isBidding ? (adType + "-load") + "-bidding" : adType + "-load", "gdt-" + posId);
        if (context == null) {
            AdReporter.reportError("gdt", posId, sceneId, "context=null");
            AdLogger.log(adType, "gdt-" + posId + "-context=null");
            if (callback != null) {
                callback.onError("gdt", posId);
                return;
            }
            return;
        }
        resultReported = false;
        Message message = new Message();
        message.obj = posId;
        armTimeout(message, 3000);
        bannerView = new UnifiedBannerView(activity, posId, new UnifiedBannerADListener() {

            // Receive callback with the same floor, discount and success order as the other
            // formats; the download-confirm listener goes onto the banner view.
            public void onADReceive() {
                if (resultReported) {
                    return;
                }
                resultReported = true;
                if (bannerView == null) {
                    AdReporter.reportError("gdt", posId, sceneId, "ad=null");
                    AdLogger.log(adType, "gdt-" + posId + "-ad=null");
                    AdCallback adCallback = callback;
                    if (adCallback != null) {
                        adCallback.onError("gdt", posId);
                        return;
                    }
                    return;
                }
                if (isBidding) {
                    if (bannerView.getECPM() < bidPrice) {
                        AdReporter.reportError("gdt", posId, sceneId, "bidding-eCpm<后台设定");
                        AdLogger.log(adType, "gdt-" + posId + "-" + bannerView.getECPM() + "-bidding-eCpm<后台设定");
                        AdCallback adCallback = callback;
                        if (adCallback != null) {
                            adCallback.onError("gdt", posId);
                        }
                        return;
                    }
                    bidPrice = bannerView.getECPM();
                }
                bidPrice = (int) ((double) bidPrice * ((10000.0d - ((double) discountRate)) / 10000.0d));
                AdReporter.reportLoaded("gdt", bidPrice, discountRate, posId, sceneId, "", "");
                UnifiedBannerView unifiedBannerView = bannerView;
                if (unifiedBannerView != null) {
                    unifiedBannerView.setDownloadConfirmListener(DownloadConfirmHelper.LISTENER);
                }
                AdCallback adCallback = callback;
                if (adCallback != null) {
                    adCallback.onSuccess("gdt", posId, bidPrice);
                }
            }

            public void onADLeftApplication() {
            }

            public void onNoAD(AdError adError) {
                if (resultReported) {
                    return;
                }
                resultReported = true;
                AdReporter.reportError("gdt", posId, sceneId, Integer.valueOf(adError.getErrorCode()));
                AdLogger.log(adType, "gdt-" + posId + "-" + adError.getErrorCode() + "---" + adError.getErrorMsg());
                AdCallback adCallback = callback;
                if (adCallback != null) {
                    adCallback.onError("gdt", posId);
                }
            }

            public void onADClicked() {
                AdReporter.reportClick(activity, reportKey, "gdt", posId, bidPrice, discountRate, appId, sceneId);
                CJBannerListener listener = cjBannerListener;
                if (listener != null) {
                    listener.onClick();
                }
            }

            public void onADClosed() {
                CJBannerListener listener = cjBannerListener;
                if (listener != null) {
                    listener.onClose();
                }
            }

            // Banners report their show on exposure, unlike interstitials, which report on open.
            public void onADExposure() {
                AdReporter.reportShow(activity, reportKey, "gdt", posId, bidPrice, discountRate, appId, sceneId, "", "", "");
                CJBannerListener listener = cjBannerListener;
                if (listener != null) {
                    listener.onShow();
                }
            }
        });
        bannerView.loadAD();
        bannerView.setRefresh(0);
    }

    /**
     * Adds the loaded banner to viewGroup; the banner must not already have a parent, since
     * addView throws for a view that has one.
     */
    public void attachBanner(ViewGroup viewGroup) {
        UnifiedBannerView unifiedBannerView = bannerView;
        if (unifiedBannerView != null) {
            viewGroup.addView(unifiedBannerView);
        }
    }

    /**
     * Loads one native express ad and renders it. The result is decided on render, not on load: a
     * loaded ad that fails to render ends as a renderFail error.
     */
    public void loadNativeExpress(final Context context, final String reportKey, final String sceneId, final int widthDp, final int heightDp, int videoAutoPlayPolicy, final String posId, final CJNativeExpressListener cjNativeExpressListener, final AdCallback callback) {
        AdLogger.log(isBidding ? "nativeExpress-load" + "-bidding" : "nativeExpress-load", "gdt-" + posId);
        loadListener = callback;
        this.sceneId = sceneId;
        this.context = context;
        platformId = AdType.NATIVE_EXPRESS;
        adType = "nativeExpress";
        AdReporter.reportRequest("gdt", posId, sceneId);
        if (context == null) {
            AdReporter.reportError("gdt", posId, sceneId, "context=null");
            AdLogger.log(adType, "gdt-" + posId + "-context=null");
            if (callback != null) {
                callback.onError("gdt", posId);
                return;
            }
            return;
        }
        resultReported = false;
        Message message = new Message();
        message.obj = posId;
        armTimeout(message, 3000);
        int width = SignUtil.dpToPx(context, widthDp);
        int height = SignUtil.dpToPx(context, heightDp);
        // A size of 0 means the SDK picks the size (-2).
        ADSize adSize = new ADSize(widthDp == 0 ? -2 : width, heightDp == 0 ? -2 : height);
        final NativeExpressAD nativeExpressAD = new NativeExpressAD(context, adSize, posId, new NativeExpressAD.NativeExpressADListener() {

            // Only the first view is rendered; the outcome then arrives through onRenderSuccess or
            // onRenderFail.
            public void onADLoaded(List<NativeExpressADView> list) {
                if (resultReported) {
                    return;
                }
                if (list == null || list.size() == 0) {
                    AdLogger.log(adType, "gdt---list.size()=0");
                    callback.onError("gdt", posId);
                    return;
                }
                list.get(0).render();
            }

            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                if (resultReported) {
                    return;
                }
                resultReported = true;
                AdReporter.reportError("gdt", posId, sceneId, "renderFail");
                AdLogger.log("NativeExpress", "gdt-" + posId + "---renderFail");
                callback.onError("gdt", posId);
            }

            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                if (resultReported) {
                    return;
                }
                resultReported = true;
                // The rendered view is stored before the checks, so getExpressView and
                // notifications see it even when the bid is rejected.
                nativeExpressView = nativeExpressADView;
                if (nativeExpressView == null) {
                    AdReporter.reportError("gdt", posId, sceneId, "ad=null");
                    AdLogger.log(adType, "gdt-" + posId + "-ad=null");
                    AdCallback adCallback = callback;
                    if (adCallback != null) {
                        adCallback.onError("gdt", posId);
                        return;
                    }
                    return;
                }
                if (isBidding) {
                    if (nativeExpressView.getECPM() < bidPrice) {
                        AdReporter.reportError("gdt", posId, sceneId, "bidding-eCpm<后台设定");
                        AdLogger.log(adType, "gdt-" + posId + "-bidding-eCpm<后台设定");
                        AdCallback adCallback = callback;
                        if (adCallback != null) {
                            adCallback.onError("gdt", posId);
                            return;
                        }
                        return;
                    }
                    bidPrice = nativeExpressView.getECPM();
                }
                nativeExpressView.setTag("0");
                bidPrice = (int) ((double) bidPrice * ((10000.0d - ((double) discountRate)) / 10000.0d));
                AdReporter.reportLoaded("gdt", bidPrice, discountRate, posId, sceneId, "", "");
                AdCallback adCallback = callback;
                if (adCallback != null) {
                    adCallback.onSuccess("gdt", posId, bidPrice);
                }
            }

            public void onNoAD(AdError adError) {
                if (resultReported) {
                    return;
                }
                resultReported = true;
                AdReporter.reportError("gdt", posId, sceneId, Integer.valueOf(adError.getErrorCode()));
                AdLogger.log("NativeExpress", "gdt-" + posId + adError.getErrorCode() + "---" + adError.getErrorMsg());
                callback.onError("gdt", posId);
            }

            public void onADExposure(NativeExpressADView nativeExpressADView) {
                AdReporter.reportShow(context, reportKey, "gdt", posId, bidPrice, discountRate, appId, sceneId, "", "", "");
                cjNativeExpressListener.onShow(nativeExpressADView);
            }

            public void onADClicked(NativeExpressADView nativeExpressADView) {
                AdReporter.reportClick(context, reportKey, "gdt", posId, bidPrice, discountRate, appId, sceneId);
                cjNativeExpressListener.onClick(nativeExpressADView);
            }

            // The view is destroyed right after the listener hears the close, so the listener must
            // not reuse it.
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                cjNativeExpressListener.onClose(nativeExpressADView);
                nativeExpressADView.destroy();
            }

            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
            }
        });
        // The policy comes from the autoPlayPolicy field, and true ^ soundOn is the same as
        // !soundOn.
        VideoOption videoOption = new VideoOption.Builder().setAutoPlayPolicy(autoPlayPolicy).setAutoPlayMuted(true ^ soundOn).build();
        nativeExpressAD.setVideoOption(videoOption);
        nativeExpressAD.loadAD(1);
    }

    /**
     * Loads one video-flow native ad with its video duration bounded to 15 through 60;
     * VideoFlowLoadTask stores the accepted ad in unifiedNativeAd.
     */
    public void loadVideoFlow(final Activity activity, final String posId, final String sceneId, final String reportKey, final CJVideoFlowListener cjVideoFlowListener, final AdCallback callback) {
        AdLogger.log(isBidding ? "videoFlow-load" + "-bidding" : "videoFlow-load", "gdt-" + posId);
        loadListener = callback;
        this.sceneId = sceneId;
        context = activity;
        platformId = AdType.VIDEO_FLOW;
        adType = "videoFlow";
        AdReporter.reportRequest("gdt", posId, sceneId);
        if (context == null) {
            AdReporter.reportError("gdt", posId, sceneId, "context=null");
            AdLogger.log(adType, "gdt-" + posId + "-context=null");
            if (callback != null) {
                callback.onError("gdt", posId);
                return;
            }
            return;
        }
        resultReported = false;
        Message message = new Message();
        message.obj = posId;
        armTimeout(message, 3000);
        // The request object stays in a local variable, so the loader keeps no reference to it
        // after this call.
        NativeUnifiedAD videoFlowAd = new NativeUnifiedAD(activity, posId,
                new VideoFlowLoadTask(this, posId, sceneId, callback, activity, cjVideoFlowListener, reportKey));
        videoFlowAd.setMaxVideoDuration(60);
        videoFlowAd.setMinVideoDuration(15);
        videoFlowAd.loadData(1);
    }

    /**
     * Loads one self-rendered native ad; RenderNativeLoadTask stores it in nativeAdData and fills
     * renderAdInfo, after which wrapNativeAd and bindMediaView can bind it.
     */
    public void loadRenderNative(final Context context, final String posId, final String reportKey, final String sceneId, final CJRenderListener cjRenderListener, final AdCallback callback) {
        loadListener = callback;
        this.sceneId = sceneId;
        this.context = context;
        platformId = AdType.RENDER_NATIVE;
        adType = "renderNative";
        AdReporter.reportRequest("gdt", posId, sceneId);
        AdLogger.log(isBidding ? (adType + "-load") + "-bidding" : adType + "-load", "gdt-" + posId);
        if (context == null) {
            AdReporter.reportError("gdt", posId, sceneId, "context=null");
            AdLogger.log(adType, "gdt-" + posId + "-context=null");
            if (callback != null) {
                callback.onError("gdt", posId);
                return;
            }
            return;
        }
        resultReported = false;
        Message message = new Message();
        message.obj = posId;
        armTimeout(message, 3000);
        RenderNativeLoadTask dataListener =
                new RenderNativeLoadTask(this, posId, sceneId, callback, context, reportKey, cjRenderListener);
        NativeUnifiedAD nativeUnifiedAD = new NativeUnifiedAD(context, posId, dataListener);
        // Stored in nativeUnifiedAd, the same field the self-drawn splash load uses, so the later
        // of the two loads replaces it.
        nativeUnifiedAd = nativeUnifiedAD;
        nativeUnifiedAd.setMinVideoDuration(10);
        nativeUnifiedAd.loadData(1);
    }

    /**
     * Package-level static accessors that read and write the loader's load state from outside an
     * instance method.
     */
    static boolean isResultReported(GdtAdLoader loader) {
        return loader.resultReported;
    }

    static void setResultReported(GdtAdLoader loader, boolean reported) {
        loader.resultReported = reported;
    }

    static NativeUnifiedADData getNativeAdData(GdtAdLoader loader) {
        return loader.nativeAdData;
    }

    static void setNativeAdData(GdtAdLoader loader, NativeUnifiedADData data) {
        loader.nativeAdData = data;
    }

    static String getAdType(GdtAdLoader loader) {
        return loader.adType;
    }

    static boolean isBidding(GdtAdLoader loader) {
        return loader.isBidding;
    }

    static int getBidPrice(GdtAdLoader loader) {
        return loader.bidPrice;
    }

    static void setBidPrice(GdtAdLoader loader, int price) {
        loader.bidPrice = price;
    }

    static int getDiscountRate(GdtAdLoader loader) {
        return loader.discountRate;
    }

    /**
     * The load result of a native ad, under the same one-shot, floor and discount rules as the
     * other loads; true when the ad is taken, and the caller then reports success.
     */
    private boolean acceptNativeAd(NativeUnifiedADData ad, String posId, AdCallback callback) {
        if (resultReported) {
            return false;
        }
        resultReported = true;
        // A null ad and a below-floor eCPM share one error path; only the reported reason tells
        // them apart. A non-bidding load never checks the floor.
        if (ad == null || (isBidding && ad.getECPM() < bidPrice)) {
            AdReporter.reportError("gdt", posId, sceneId, ad == null ? "ad=null" : "bidding-eCpm<后台设定");
            AdLogger.log(adType, "gdt-" + posId + (ad == null ? "-ad=null" : "-bidding-eCpm<后台设定"));
            if (callback != null) {
                callback.onError("gdt", posId);
            }
            return false;
        }
        if (isBidding) {
            bidPrice = ad.getECPM();
        }
        // Worked case: bidding, eCPM 1200 over a 1000 floor, discountRate 1000 gives bidPrice
        // 1200, then 1200 × 9000 / 10000 = 1080.
        bidPrice = (int) ((double) bidPrice * ((10000.0d - ((double) discountRate)) / 10000.0d));
        AdReporter.reportLoaded("gdt", bidPrice, discountRate, posId, sceneId, "", "");
        return true;
    }

    /**
     * The what code of timeout messages, so armTimeout removes only timeouts and leaves the splash
     * countdown runnables queued on the same handler.
     */
    private static final int TIMEOUT_WHAT = 1;

    /**
     * Keeps at most one timeout pending: the new message replaces any earlier timeout still
     * queued, whichever load armed it.
     */
    private void armTimeout(Message message, long delayMillis) {
        message.what = TIMEOUT_WHAT;
        timeoutHandler.removeMessages(TIMEOUT_WHAT);
        timeoutHandler.sendMessageDelayed(message, delayMillis);
    }

    /**
     * Error path shared by the reward and native listeners: under the one-shot guard, it reports
     * the SDK code, logs it, and calls the callback when one is given.
     */
    private void rejectAd(AdError adError, String posId, AdCallback callback) {
        if (resultReported) {
            return;
        }
        resultReported = true;
        AdReporter.reportError("gdt", posId, sceneId, adError.getErrorCode());
        AdLogger.log(adType, "gdt-" + posId + adError.getErrorCode() + "---" + adError.getErrorMsg());
        if (callback != null) {
            callback.onError("gdt", posId);
        }
    }

    /**
     * What a load's task or listener holds: the loader, the slot, scene, callback, context and
     * report key it was started with.
     */
    private abstract static class GdtLoadTask {
        final GdtAdLoader loader;
        final String posId;
        final String sceneId;
        final AdCallback callback;
        final Context context;
        final String reportKey;

        GdtLoadTask(GdtAdLoader loader, String posId, String sceneId, AdCallback callback, Context context, String reportKey) {
            this.loader = loader;
            this.posId = posId;
            this.sceneId = sceneId;
            this.callback = callback;
            this.context = context;
            this.reportKey = reportKey;
        }
    }

    /**
     * Carries loadSplashAd and its arguments onto AppConfig.executor.
     */
    private static class SplashPreloadTask extends GdtLoadTask implements Runnable {
        private final CJSplashListener listener;

        SplashPreloadTask(GdtAdLoader loader, String posId, Context context, String reportKey, String sceneId, CJSplashListener listener, AdCallback callback) {
            super(loader, posId, sceneId, callback, context, reportKey);
            this.listener = listener;
        }

        @Override
        public void run() {
            // Runs on the executor thread, so the SDK splash object is created and its fetch
            // started there.
            loader.loadSplashAd(context, reportKey, posId, sceneId, listener, callback);
        }
    }

    /**
     * Carries loadSplashNativeAd and its arguments onto AppConfig.executor.
     */
    private static class SplashLoadTask extends SplashPreloadTask {
        SplashLoadTask(GdtAdLoader loader, String posId, Context context, String reportKey, String sceneId, CJSplashListener listener, AdCallback callback) {
            super(loader, posId, context, reportKey, sceneId, listener, callback);
        }

        @Override
        public void run() {
            super.loader.loadSplashNativeAd(super.context, super.reportKey, super.posId, super.sceneId, super.listener, super.callback);
        }
    }

    /**
     * The reward video's load result and its show, click, video, reward and close events.
     */
    private static class RewardLoadTask extends GdtLoadTask implements RewardVideoADListener {
        private final CJRewardListener listener;

        RewardLoadTask(GdtAdLoader loader, String posId, String sceneId, AdCallback callback, Context context, String reportKey, CJRewardListener listener) {
            super(loader, posId, sceneId, callback, context, reportKey);
            this.listener = listener;
        }

        /**
         * Load result for the reward video, with the same one-shot, floor and discount rules; it
         * reads loader.rewardAd, which loadRewardAd stores before calling loadAD.
         */
        @Override
        public void onADLoad() {
            if (loader.resultReported) {
                return;
            }
            loader.resultReported = true;
            if (loader.isBidding) {
                if (loader.rewardAd.getECPM() < loader.bidPrice) {
                    AdReporter.reportError("gdt", posId, sceneId, "bidding-eCpm<后台设定");
                    AdLogger.log(loader.adType, "gdt-" + posId + "-" + loader.rewardAd.getECPM() + "-bidding-eCpm<后台设定");
                    if (callback != null) {
                        callback.onError("gdt", posId);
                    }
                    return;
                }
                loader.bidPrice = loader.rewardAd.getECPM();
            }
            loader.bidPrice = (int) ((double) loader.bidPrice * ((10000.0d - ((double) loader.discountRate)) / 10000.0d));
            AdReporter.reportLoaded("gdt", loader.bidPrice, loader.discountRate, posId, sceneId, "", "");
            if (callback != null) {
                callback.onSuccess("gdt", posId, loader.bidPrice);
            }
        }

        @Override
        public void onVideoCached() {
        }

        @Override
        public void onADShow() {
            // The SDK's show event both reports the show and tells the listener that the video
            // started.
            AdReporter.reportShow(context, reportKey, "gdt", posId, loader.bidPrice, loader.discountRate, loader.appId, sceneId, "", "", "");
            if (listener != null) {
                listener.onShow();
                listener.onVideoStart();
            }
        }

        @Override
        public void onADExpose() {
        }

        @Override
        public void onReward(Map<String, Object> map) {
            if (listener != null) {
                // The listener gets a signature over sceneId joined with
                // AppConfig.decodeSourceKey(); the SDK's reward map is not passed on.
                listener.onReward(SignUtil.sign(sceneId + AppConfig.decodeSourceKey()));
            }
        }

        @Override
        public void onADClick() {
            AdReporter.reportClick(context, reportKey, "gdt", posId, loader.bidPrice, loader.discountRate, loader.appId, sceneId);
            if (listener != null) {
                listener.onClick();
            }
        }

        @Override
        public void onVideoComplete() {
            if (listener != null) {
                listener.onVideoEnd();
            }
        }

        @Override
        public void onADClose() {
            if (listener != null) {
                listener.onClose();
            }
        }

        @Override
        public void onError(AdError adError) {
            loader.rejectAd(adError, posId, callback);
        }
    }

    /**
     * A native ad's load result: the ad that acceptNativeAd takes goes to take, and its exposure
     * and clicks are reported and then reach the format's listener through onExposed and onClicked.
     */
    private abstract static class NativeLoadTask extends GdtLoadTask implements NativeADUnifiedListener {
        NativeLoadTask(GdtAdLoader loader, String posId, String sceneId, AdCallback callback, Context context, String reportKey) {
            super(loader, posId, sceneId, callback, context, reportKey);
        }

        abstract void take(NativeUnifiedADData ad);

        abstract void onExposed();

        abstract void onClicked();

        @Override
        public void onADLoaded(List<NativeUnifiedADData> list) {
            // A null or empty list becomes a null ad, which acceptNativeAd reports as ad=null;
            // only the first ad of a list is ever used.
            NativeUnifiedADData ad = list == null || list.isEmpty() ? null : list.get(0);
            if (!loader.acceptNativeAd(ad, posId, callback)) {
                return;
            }
            // The ad is stored before its event listener is set and before success is reported, so
            // the loader's fields already hold it when onSuccess arrives.
            take(ad);
            ad.setNativeAdEventListener(new NativeADEventListener() {
                @Override
                public void onADExposed() {
                    AdReporter.reportShow(context, reportKey, "gdt", posId, loader.bidPrice, loader.discountRate, loader.appId, sceneId, "", "", "");
                    onExposed();
                }

                @Override
                public void onADClicked() {
                    AdReporter.reportClick(context, reportKey, "gdt", posId, loader.bidPrice, loader.discountRate, loader.appId, sceneId);
                    onClicked();
                }

                @Override
                public void onADError(AdError adError) {
                }

                @Override
                public void onADStatusChanged() {
                }
            });
            // Success carries bidPrice after acceptNativeAd applied the floor and discount.
            if (callback != null) {
                callback.onSuccess("gdt", posId, loader.bidPrice);
            }
        }

        @Override
        public void onNoAD(AdError adError) {
            loader.rejectAd(adError, posId, callback);
        }
    }

    /**
     * The video-flow ad's load result; its exposure and clicks reach the listener with adView.
     */
    private static class VideoFlowLoadTask extends NativeLoadTask {
        private final CJVideoFlowListener listener;

        VideoFlowLoadTask(GdtAdLoader loader, String posId, String sceneId, AdCallback callback, Context context, CJVideoFlowListener listener, String reportKey) {
            super(loader, posId, sceneId, callback, context, reportKey);
            this.listener = listener;
        }

        @Override
        void take(NativeUnifiedADData ad) {
            // Stored in unifiedNativeAd, so destroyUnifiedNativeAd and the VIDEO_FLOW
            // notifications reach this ad.
            loader.unifiedNativeAd = ad;
        }

        @Override
        void onExposed() {
            if (listener != null) {
                // adView is passed as it stands; this task does not set it.
                listener.onShow(loader.adView);
            }
        }

        @Override
        void onClicked() {
            if (listener != null) {
                listener.onClick(loader.adView);
            }
        }
    }

    /**
     * The self-rendered native ad's load result: its fields go to renderAdInfo, and its exposure
     * and clicks reach the listener.
     */
    private static class RenderNativeLoadTask extends NativeLoadTask {
        private final CJRenderListener listener;

        RenderNativeLoadTask(GdtAdLoader loader, String posId, String sceneId, AdCallback callback, Context context, String reportKey, CJRenderListener listener) {
            super(loader, posId, sceneId, callback, context, reportKey);
            this.listener = listener;
        }

        @Override
        void take(NativeUnifiedADData ad) {
            // Stored first so renderAdInfo and any later wrapNativeAd or bindMediaView call use
            // the same ad.
            loader.nativeAdData = ad;
            loader.fillAdInfo(ad);
        }

        @Override
        void onExposed() {
            if (listener != null) {
                listener.onShow();
            }
        }

        @Override
        void onClicked() {
            if (listener != null) {
                listener.onClick();
            }
        }
    }
}

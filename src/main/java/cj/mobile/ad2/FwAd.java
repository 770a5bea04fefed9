/*
 * Drives PTG SDK ads for the mediation layer: SDK setup, loading splash, interstitial, template,
 * banner, reward and self-render native ads, showing them, and bid win or loss notices. Every load
 * method records loadListener, sceneId, traceId, adType and adTypeCode and reports the request. It
 * then clears any pending timeout, resets finished, arms a three-second timer and hands a listener
 * to PtgAdSdk. The timer and every listener share finished: the first to see it false sets it and
 * settles the AdCallback, and later arrivals return. Listeners write bidPrice, lossCode, metadata
 * and ad objects back here, so a second load on one instance overwrites the first one's state.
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

import cj.ad.ly.R;
import cj.mobile.constants.RenderAdInfo;
import cj.mobile.listener.CJBannerListener;
import cj.mobile.listener.CJInterstitialListener;
import cj.mobile.listener.CJMediaListener;
import cj.mobile.listener.CJNativeExpressListener;
import cj.mobile.listener.CJRenderListener;
import cj.mobile.listener.CJRewardListener;
import cj.mobile.listener.CJSplashListener;

import cj.mobile.common.AdCallback;
import cj.mobile.common.AdLogger;
import cj.mobile.common.AdReporter;
import cj.mobile.common.AdType;
import cj.mobile.common.AppConfig;
import cj.mobile.common.SignUtil;

import com.ptg.adsdk.lib.PtgAdSdk;
import com.ptg.adsdk.lib.PtgSDKConfig;
import com.ptg.adsdk.lib.interf.PtgCustomController;
import com.ptg.adsdk.lib.interf.PtgInteractionAd;
import com.ptg.adsdk.lib.interf.PtgNativeExpressAd;
import com.ptg.adsdk.lib.interf.PtgRewardVideoAd;
import com.ptg.adsdk.lib.interf.PtgSplashAd;
import com.ptg.adsdk.lib.interf.PtgVideoAdListener;
import com.ptg.adsdk.lib.model.AdBidLossReason;
import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.model.AdSlot;
import com.ptg.adsdk.lib.provider.PtgAdNative;

import java.util.ArrayList;
import java.util.List;

public class FwAd {
    /**
     * Main-thread timer for load deadlines. The message carries the slot id because one handler
     * serves every load method. It settles the load as an error with code 1003 unless a listener
     * got there first.
     */
    public Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            String slotId = ((String) msg.obj);
            // Successful loads don't remove their message, so after a fill it still arrives three
            // seconds later and stops here.
            if (finished) {
                return;
            }
            finished = true;
            lossCode = "1003";
            AdLogger.log(adType, "fw-" + slotId + "----timeOut");
            AdReporter.reportError("fw", slotId, traceId, "timeOut");
            // loadListener is the AdCallback of the most recent load, which is also the load whose
            // timer is pending.
            if (loadListener != null) {
                loadListener.onError("fw", slotId);
            }
        }
    };
    /**
     * sceneId and traceId of the latest load; bindNativeAd's show and click reports read them from
     * here.
     */
    public String sceneId;
    public String traceId;
    public String adType;
    public String imageUrl;
    /**
     * Each ad object is stored by its own load path, and loading another type leaves it in place;
     * adTypeCode decides which one the bid notices reach.
     */
    public PtgSplashAd splashAd;
    public PtgInteractionAd interactionAd;
    public PtgRewardVideoAd rewardVideoAd;
    public PtgNativeExpressAd nativeExpressAd;
    /**
     * Rendered template view, set by NativeExpressInteractionListener on render success and handed
     * to every CJNativeExpressListener callback.
     */
    public View expressView;
    public PtgNativeExpressAd bannerAd;
    /**
     * Rendered banner view, set by BannerInteractionListener on render success; attachBannerView
     * adds it to a container.
     */
    public View bannerView;

    public View getExpressView() {
        return expressView;
    }

    /**
     * One RenderAdInfo is reused across self-render loads, and fillRenderInfo sets some fields
     * only conditionally, so a field it skips keeps the value from an earlier load.
     */
    public RenderAdInfo renderInfo = new RenderAdInfo();
    public RenderAdInfo getRenderInfo() {
        return renderInfo;
    }
    /**
     * 已处理过加载结果后，不再处理后续的回调
     */

    public boolean finished;
    /**
     * Code sent by notifyBidLoss. Starts at 1002, and listeners replace it with 1001, 1003, 1004
     * or 1005. No load method resets it, so a value from an earlier load stays until a listener
     * overwrites it.
     */
    public String lossCode = "1002";

    /**
     * Set by each load method to an AdType constant; notifyBidWin and notifyBidLoss use it to pick
     * the ad object to notify.
     */
    public int adTypeCode;
    public String adId;
    public String title;
    public String desc;
    /**
     * extraKey rides along in click and show reports and keys the reward report, which is skipped
     * when it is null or empty; extraValue goes only into the reward report.
     */
    public String extraKey;
    /**
     * Sent as setPlayMuted(!soundOn) by every load except splash, so it must be set before the
     * load call.
     */
    public boolean soundOn = true;
    /**
     * Picks the reward report path. When on, ReportRewardTask sends the report when the video
     * shows; when off, onRewardVerify sends it once the SDK confirms the reward.
     */
    public boolean serverVerify;
    public String extraValue;
    public AdCallback loadListener;
    public boolean bidding;
    /**
     * Has two roles. Before a bidding load it is the floor; after a fill it is the discounted
     * price passed to onSuccess and the reports. Example: floor 100, ecpm 200 and lossRate 1000
     * give 180, and a following bidding load without setBidPrice would use 180 as its floor.
     */
    public int bidPrice;
    /**
     * Discount in ten-thousandths, applied as bidPrice × (10000 - lossRate) / 10000; 1000 takes
     * off 10%, and 0 leaves the price as it is.
     */
    public int lossRate;

    public String getAdId() {
        return adId;
    }
    public String getTitle() {
        return title;
    }
    public String getDesc() {
        return desc;
    }
    public String getImageUrl() {
        return imageUrl;
    }

    public void destroySplashAd() {
        if (splashAd != null) {
            splashAd.destroy();
        }
    }

    public void destroyNativeExpressAd() {
        if (nativeExpressAd != null) {
            nativeExpressAd.destroy();
        }
    }

    public FwAd setSoundOn(boolean soundOn) {
        this.soundOn = soundOn;
        return this;
    }

    public FwAd setServerVerify(boolean serverVerify) {
        this.serverVerify = serverVerify;
        return this;
    }

    public FwAd setBidPrice(int bidPrice) {
        this.bidPrice = bidPrice;
        return this;
    }

    public FwAd setLossRate(int lossRate) {
        this.lossRate = lossRate;
        return this;
    }

    /**
     * Does nothing until a splash load has stored splashAd; a splash rejected by the bidding floor
     * is still stored and can be shown.
     */
    public void showSplashAd(ViewGroup container) {
        if (splashAd != null) {
            splashAd.showAd(container);
        }
    }

    public void destroyInteractionAd() {
        if (interactionAd != null) {
            interactionAd.destroy();
        }
    }

    /**
     * A no-op before a reward load has stored rewardVideoAd; as with splash, an ad rejected by the
     * floor is still stored.
     */
    public void showRewardVideoAd(Activity activity) {
        if (rewardVideoAd != null) {
            rewardVideoAd.showRewardVideoAd(activity);
        }
    }

    public FwAd setExtra(String key, String value) {
        this.extraKey = key;
        this.extraValue = value;
        return this;
    }

    public FwAd setBidding(boolean bidding) {
        this.bidding = bidding;
        return this;
    }

    /**
     * Starts the SDK with the given media id and key, timing the call and logging the SDK version
     * and elapsed milliseconds. The custom controller answers the SDK's permission and identifier
     * questions from AppConfig. Location, Wi-Fi state and Android ID access are allowed only when
     * isReleaseBuild is false.
     */
    public void initSdk(Context context, String appId, String appKey) {
        long initStartTime = System.currentTimeMillis();
        PtgAdSdk.init(context, new PtgSDKConfig.Builder()
                .setMediaId(appId)
                .setSdkLogo(R.mipmap.ly_fw_icon)
                .setMediaSecret(appKey)
                .setPtgCustomController(new PtgCustomController() {
                    @Override
                    public boolean isAllowSDKObtainLocation() {
                        return !AppConfig.isReleaseBuild;
                    }

                    @Override
                    public boolean isAllowSDKObtainWifiState() {
                        return !AppConfig.isReleaseBuild;
                    }

                    @Override
                    public boolean isAllowSDKObtainAndroidId() {
                        return !AppConfig.isReleaseBuild;
                    }

                    @Override
                    public String getMediaDeviceImei() {
                        return AppConfig.channelName;
                    }

                    @Override
                    public String getMediaDeviceOaId() {
                        return AppConfig.appSecret;
                    }

                    @Override
                    public String getMediaAndroidId() {
                        return AppConfig.androidId;
                    }

                    // OAID access and the install list follow their own AppConfig flags, not the
                    // build flag.
                    @Override
                    public boolean isAllowSDKObtainOaId() {
                        return AppConfig.isCacheEnabled;
                    }

                    @Override
                    public boolean isAllowSDKInstallList() {
                        return AppConfig.isStatEnabled;
                    }
                }).build());
        long initEndTime = System.currentTimeMillis();
        // A fresh PtgSDKConfig is built only to read the SDK version name for the log line.
        AdLogger.log("init-fw", "success-version-" + (new PtgSDKConfig()).getSdkVersionName() + ":" + (initEndTime - initStartTime));
        PtgAdSdk.setSensorStatus(AppConfig.isAutoRefresh);
    }

    /**
     * Watch the argument order: traceId comes before slotId here and in loadBannerAd, but after it
     * in the interstitial, template, reward and self-render loads.
     */
    public void loadSplashAd(Context context, String sceneId, String traceId, String slotId, int expressWidth, int expressHeight, final CJSplashListener listener, final AdCallback adCallback) {
        this.loadListener = adCallback;
        this.sceneId = sceneId;
        this.traceId = traceId;
        adType = "splash";
        adTypeCode = AdType.splash;

        AdLogger.log(adType + "-load", "fw-" + slotId);
        AdReporter.reportRequest("fw", slotId, traceId);
        // A null context fails at once, before the timer is armed and before finished is reset, so
        // no timeout follows for this call.
        if (context == null) {
            AdReporter.reportError("fw", slotId, traceId, "context=null");
            AdLogger.log(adType, "fw-" + slotId + "-context=null");
            if (adCallback != null) {
                adCallback.onError("fw", slotId);
            }
            return;
        }

        // Drops a previous load's pending timer so it cannot settle this one; it has to run before
        // finished is cleared.
        timeoutHandler.removeCallbacksAndMessages(null);
        finished = false;
        Message message = new Message();
        message.obj = slotId;
        timeoutHandler.sendMessageDelayed(message, 3000);
        AdSlot slot = new AdSlot.Builder()
                .setPtgSlotId(slotId)
                .setExpressViewAcceptedDpSize(SignUtil.toDp(context, expressWidth), SignUtil.toDp(context, expressHeight)) //单位dp
                .build();
        PtgAdSdk.get().loadSplashAd(context, slot, new SplashLoadListener(this, slotId, traceId, adCallback, context, sceneId, listener));
    }

    public void loadInterstitialAd(Context context, String sceneId, String slotId, String traceId, final CJInterstitialListener listener, final AdCallback adCallback) {
        this.loadListener = adCallback;
        this.sceneId = sceneId;
        this.traceId = traceId;
        adType = "interstitial";
        adTypeCode = AdType.interstitial;

        AdLogger.log(bidding ? adType + "-load-bidding" : adType + "-load", "fw-" + slotId);
        AdReporter.reportRequest("fw", slotId, traceId);
        if (context == null) {
            AdReporter.reportError("fw", slotId, traceId, "context=null");
            AdLogger.log(adType, "fw-" + slotId + "-context=null");
            if (adCallback != null) {
                adCallback.onError("fw", slotId);
            }
            return;
        }

        timeoutHandler.removeCallbacksAndMessages(null);
        finished = false;
        Message message = new Message();
        message.obj = slotId;
        timeoutHandler.sendMessageDelayed(message, 3000);
        AdSlot slot = new AdSlot.Builder()
                .setPtgSlotId(slotId)
                .setPlayMuted(!soundOn)
                .build();
        PtgAdSdk.get().loadInteractionExpressAd(context, slot, new InterstitialLoadListener(this, slotId, traceId, adCallback, context, sceneId, listener));
    }

    public void showInteractionAd(Activity activity) {
        if (interactionAd != null) {
            interactionAd.showInteractionAd(activity);
        }
    }

    public void loadNativeExpressAd(Context context, String sceneId, String slotId, String traceId, int width, int height, final CJNativeExpressListener listener, final AdCallback adCallback) {
        this.loadListener = adCallback;
        this.sceneId = sceneId;
        this.traceId = traceId;
        adType = "nativeExpress";
        adTypeCode = AdType.nativeExpress;

        AdLogger.log(bidding ? adType + "-load-bidding" : adType + "-load", "fw-" + slotId);
        AdReporter.reportRequest("fw", slotId, traceId);
        if (context == null) {
            AdReporter.reportError("fw", slotId, traceId, "context=null");
            AdLogger.log(adType, "fw-" + slotId + "-context=null");
            if (adCallback != null) {
                adCallback.onError("fw", slotId);
            }
            return;
        }

        timeoutHandler.removeCallbacksAndMessages(null);
        finished = false;
        Message message = new Message();
        message.obj = slotId;
        timeoutHandler.sendMessageDelayed(message, 3000);
        // setSelfRender(false) asks for a template ad, whose outcome is settled only after render,
        // in NativeExpressInteractionListener.
        AdSlot slot = new AdSlot.Builder()
                .setPtgSlotId(slotId)
                .setPlayMuted(!soundOn)
                .setSelfRender(false)
                .build();

        PtgAdSdk.get().loadNativeExpressAd(context, slot, new NativeExpressLoadListener(this, slotId, traceId, adCallback, listener, context, sceneId));
    }

    public void loadBannerAd(final Context context, String sceneId, final String traceId, final String slotId, final CJBannerListener cjInterstitialListener, final AdCallback adCallback) {
        this.loadListener = adCallback;
        this.sceneId = sceneId;
        this.traceId = traceId;
        adType = "banner";
        adTypeCode = AdType.banner;

        AdLogger.log(bidding ? adType + "-load-bidding" : adType + "-load", "fw-" + slotId);
        AdReporter.reportRequest("fw", slotId, traceId);
        if (context == null) {
            AdReporter.reportError("fw", slotId, traceId, "context=null");
            AdLogger.log(adType, "fw-" + slotId + "-context=null");
            if (adCallback != null) {
                adCallback.onError("fw", slotId);
            }
            return;
        }

        timeoutHandler.removeCallbacksAndMessages(null);
        finished = false;
        Message message = new Message();
        message.obj = slotId;
        timeoutHandler.sendMessageDelayed(message, 3000);
        AdSlot slot = new AdSlot.Builder()
                .setPtgSlotId(slotId)
                .setPlayMuted(!soundOn)
                .build();
        PtgAdSdk.get().loadBannerExpressAd(context, slot, new BannerLoadListener(this, slotId, traceId, adCallback, cjInterstitialListener, context, sceneId));
    }

    /**
     * Unlike attachMediaView, this doesn't detach bannerView from an earlier parent, and Android's
     * addView throws for a child that already has one, so call it once per rendered banner.
     */
    public void attachBannerView(ViewGroup container) {
        if (bannerView!=null){
            container.addView(bannerView);
        }
    }

    public void loadRewardVideoAd(Context context, String sceneId, String slotId, String traceId, final CJRewardListener listener, final AdCallback adCallback) {
        this.loadListener = adCallback;
        this.sceneId = sceneId;
        this.traceId = traceId;
        adType = "reward";
        adTypeCode = AdType.reward;

        AdLogger.log(bidding ? adType + "-load-bidding" : adType + "-load", "fw-" + slotId);
        AdReporter.reportRequest("fw", slotId, traceId);
        if (context == null) {
            AdReporter.reportError("fw", slotId, traceId, "context=null");
            AdLogger.log(adType, "fw-" + slotId + "-context=null");
            if (adCallback != null) {
                adCallback.onError("fw", slotId);
            }
            return;
        }

        timeoutHandler.removeCallbacksAndMessages(null);
        finished = false;
        Message message = new Message();
        message.obj = slotId;
        timeoutHandler.sendMessageDelayed(message, 3000);
        AdSlot slot = new AdSlot.Builder()
                .setPtgSlotId(slotId)
                .setPlayMuted(!soundOn)
                .build();
        PtgAdSdk.get().loadRewardVideoAd(context, slot, new RewardLoadListener(this, slotId, traceId, adCallback, context, sceneId, listener));
    }

    /**
     * A self-render load is settled in the load callback itself, with no render step. The ad must
     * report isSelfRender and carry advert data, then it passes the same floor check and discount
     * as the other types.
     */
    public void loadRenderNativeAd(Context context, String sceneId, String slotId, String traceId, final CJRenderListener listener, final AdCallback adCallback) {
        this.loadListener = adCallback;
        this.sceneId = sceneId;
        this.traceId = traceId;
        adType = "renderNative";
        adTypeCode = AdType.renderNative;

        AdLogger.log(bidding ? adType + "-load-bidding" : adType + "-load", "fw-" + slotId);
        AdReporter.reportRequest("fw", slotId, traceId);
        if (context == null) {
            AdReporter.reportError("fw", slotId, traceId, "context=null");
            AdLogger.log(adType, "fw-" + slotId + "-context=null");
            if (adCallback != null) {
                adCallback.onError("fw", slotId);
            }
            return;
        }

        timeoutHandler.removeCallbacksAndMessages(null);
        finished = false;
        Message message = new Message();
        message.obj = slotId;
        timeoutHandler.sendMessageDelayed(message, 3000);
        AdSlot slot = new AdSlot.Builder()
                .setPtgSlotId(slotId)
                .setPlayMuted(!soundOn)
                .setSelfRender(true)
                .build();
        PtgAdSdk.get().loadNativeExpressAd(context, slot, new PtgAdNative.NativeExpressAdListener() {
            @Override
            public void onError(AdError adError) {
                // A timeout or another result has already ended this load.
                if (finished) {
                    return;
                }
                finished = true;
                lossCode = "1005";
                AdReporter.reportError("fw", slotId, traceId, adError.getErrorCode());
                if (adCallback != null) {
                    adCallback.onError("fw", slotId);
                }
                AdLogger.log(adType, "fw-" + slotId + "-" + adError.getErrorCode() + "-" + adError.getMessage());
            }

            @Override
            public void onNativeExpressAdLoad(PtgNativeExpressAd ptgNativeExpressAd) {
                if (finished) {
                    return;
                }
                finished = true;
                if (ptgNativeExpressAd == null) {
                    AdReporter.reportError("fw", slotId, traceId, "ad=null");
                    AdLogger.log(adType, "fw-" + slotId + "-ad=null");
                    if (adCallback != null) {
                        adCallback.onError("fw", slotId);
                    }
                    return;
                }

                // Stored before validation, so bindNativeAd and attachMediaView see this ad even
                // when the checks below reject it.
                nativeExpressAd = ptgNativeExpressAd;

                if (!nativeExpressAd.isSelfRender() || nativeExpressAd.getAdvertData() == null) {
                    AdReporter.reportError("fw", slotId, traceId, "ad-no-render|getAdvertData=null");
                    AdLogger.log(adType, "fw-" + slotId + "-ad-no-render|getAdvertData=null");
                    if (adCallback != null) {
                        adCallback.onError("fw", slotId);
                    }
                    return;
                }

                if (bidding) {
                    // Same floor check as the other listeners; on failure lossCode keeps its
                    // previous value, because only the success branch sets 1001.
                    if (ptgNativeExpressAd.getEcpm() < bidPrice) {
                        AdReporter.reportError("fw", slotId, traceId, "bidding-eCpm<后台设定");
                        AdLogger.log(adType, "fw-" + slotId + "-bidding-eCpm<后台设定");
                        if (adCallback != null) {
                            adCallback.onError("fw", slotId);
                        }
                        return;
                    } else {
                        lossCode = "1001";
                        try {
                            bidPrice = (int) ptgNativeExpressAd.getEcpm();
                        } catch (Exception e) {
                            bidPrice = 0;
                        }
                    }
                }
                // Example: 300 with lossRate 2500 gives 300 × 0.75 = 225.
                bidPrice = (int) (bidPrice * ((10000 - lossRate) / 10000.0));

                if (nativeExpressAd.getAdvertData() != null) {
                    // renderInfo is filled even without images, while the reported imageUrl,
                    // title, desc and adId are refreshed only when at least one image exists.
                    fillRenderInfo(nativeExpressAd);
                    if (nativeExpressAd.getAdvertData().getImageList() != null && nativeExpressAd.getAdvertData().getImageList().size() > 0) {
                        imageUrl = nativeExpressAd.getAdvertData().getImageList().get(0).getImageUrl();
                        title = nativeExpressAd.getAdvertData().getTitle();
                        desc = nativeExpressAd.getAdvertData().getDesc();
                        adId = nativeExpressAd.getAdvertData().getAid() + "";
                    }
                }
                // The fill report goes out before onSuccess, and both carry the discounted price.
                AdReporter.reportFill("fw", bidPrice, lossRate, slotId, traceId, imageUrl, adId);
                if (adCallback != null) {
                    adCallback.onSuccess("fw", slotId, bidPrice);
                }
            }
        });
    }

    /**
     * Copies advert data into renderInfo for the app to draw. The caller must make sure
     * getAdvertData is non-null, as loadRenderNativeAd checks before calling it.
     */
    public final void fillRenderInfo(PtgNativeExpressAd nativeExpressAd) {
        renderInfo.setTitle(nativeExpressAd.getAdvertData().getTitle());
        renderInfo.setDesc(nativeExpressAd.getAdvertData().getDesc());
        renderInfo.setImgHeight(nativeExpressAd.getAdvertData().getHeight());
        renderInfo.setImgWidth(nativeExpressAd.getAdvertData().getWidth());
        if (nativeExpressAd.getAdvertData().getImageList() != null) {
            List<String> imgs = new ArrayList<>();
            // Collects every image URL in list order; the first one also becomes imgUrl.
            for (int i = 0; i < nativeExpressAd.getAdvertData().getImageList().size(); i++) {
                imgs.add(nativeExpressAd.getAdvertData().getImageList().get(i).getImageUrl());
            }
            renderInfo.setImgListUrls(imgs);
            if (nativeExpressAd.getAdvertData().getImageList().size() > 0) {
                renderInfo.setImgUrl(nativeExpressAd.getAdvertData().getImageList().get(0).getImageUrl());
            }
        }
        renderInfo.setAdIconUrl(nativeExpressAd.getAdvertData().getLogo());
        // Ad type is 3 for video, 2 for more than one image, and otherwise 1, which includes a
        // missing list; three images on a non-video ad give 2.
        if (!nativeExpressAd.isVideo()) {
            if (nativeExpressAd.getAdvertData().getImageList() != null && nativeExpressAd.getAdvertData().getImageList().size() > 1) {
                renderInfo.setAdType(2);
            } else {
                renderInfo.setAdType(1);
            }
        } else {
            renderInfo.setAdType(3);
        }

        if (nativeExpressAd.getAdvertData().getAction() == 0) {
            renderInfo.setButtonText("下载");
        } else {
            renderInfo.setButtonText("去查看");
        }
        renderInfo.setButtonText(nativeExpressAd.getAdvertData().getButtonText());
        // App details are written only when the SDK supplies app info; otherwise renderInfo keeps
        // earlier values.
        if (nativeExpressAd.getAdvertData().getApp() != null) {
            renderInfo.setAppName(nativeExpressAd.getAdvertData().getApp().getName());
            renderInfo.setAppAuthorName(nativeExpressAd.getAdvertData().getApp().getDevelopers());
            renderInfo.setAppVersionName(nativeExpressAd.getAdvertData().getApp().getAppVersion());
            renderInfo.setAppIconUrl(nativeExpressAd.getAdvertData().getApp().getIcon_url());
        }

    }

    /**
     * Requires a prior successful loadRenderNativeAd, because nativeExpressAd is used without a
     * null check. Show and click are reported with the reportedPrice and reportedLossRate passed
     * in, not the fields. The return value is the same drawContainer that was passed in.
     */
    public View bindNativeAd(Context context, ViewGroup drawContainer, List<View> bindViews, String slotId, int reportedPrice, int reportedLossRate, CJRenderListener renderListener) {
        nativeExpressAd.registerAdvertViews(drawContainer, bindViews, null, null);
        // Reports here use an empty extraKey, imageUrl and adId, unlike the listeners of the other
        // ad types.
        nativeExpressAd.setExpressInteractionListener(new PtgNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                AdReporter.reportClick(context, sceneId, "fw", slotId, reportedPrice, reportedLossRate, "", traceId);
                if (renderListener != null) {
                    renderListener.onClick();
                }
            }

            @Override
            public void onAdShow() {
                AdReporter.reportShow(context, sceneId, "fw", slotId, reportedPrice, reportedLossRate, "", traceId, "", "", "");
                if (renderListener != null) {
                    renderListener.onShow();
                }
            }

            // Dismiss and render results are ignored, because a self-render ad was already settled
            // in its load callback.
            @Override
            public void onAdDismiss() {

            }

            @Override
            public void onRenderSuccess(View view) {

            }

            @Override
            public void onRenderFail(AdError adError) {

            }
        });
        // Rendering starts after the listener is set, so its show and click events reach it.
        nativeExpressAd.render();
        return drawContainer;
    }

    /**
     * Requires nativeExpressAd from a prior load. The media view is first removed from any earlier
     * parent, since addView throws for a view that has one. Then video events are forwarded to the
     * listener and playback starts.
     */
    public void attachMediaView(ViewGroup container, CJMediaListener listener) {
        View mediaView = nativeExpressAd.getMediaView();
        if (mediaView != null) {
            if (mediaView.getParent() != null) {
                ((ViewGroup) mediaView.getParent()).removeView(mediaView);
            }
            container.addView(mediaView);
        }
        nativeExpressAd.setVideoAdListener(new PtgVideoAdListener() {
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

            // Progress is not forwarded.
            @Override
            public void onVideoProgressUpdate(long current, long duration) {

            }

            @Override
            public void onVideoComplete() {
                if (listener != null) {
                    listener.onVideoCompleted();
                }
            }

            @Override
            public void onVideoError(int code, String message) {
                if (listener != null) {
                    // The int error code is passed on as a string.
                    listener.onVideoError(code + "", message);
                }
            }
        });
        nativeExpressAd.startVideo();
    }


    /**
     * Builds a loss notice with the current lossCode, the given winning price and a fixed win
     * network id. Only the splash and interstitial objects receive it, chosen by adTypeCode.
     */
    public void notifyBidLoss(int price) {
        AdBidLossReason adBidLossReason = new AdBidLossReason();
        adBidLossReason.setLossCode(lossCode);
        adBidLossReason.setWinAdnId("904");
        adBidLossReason.setWinPrice(price);
        if (adTypeCode == AdType.splash && splashAd != null) {
            splashAd.notifyBidLoss(adBidLossReason);
        }
        if (adTypeCode == AdType.interstitial && interactionAd != null) {
            interactionAd.notifyBidLoss(adBidLossReason);
        }
    }

    /**
     * Tells the ad of the latest load type that it won. renderNative and nativeExpress both reach
     * nativeExpressAd, so a later load of either type replaces the object notified.
     */
    public void notifyBidWin(int curPrice, int heighestOtherPrice) {
        if (adTypeCode == AdType.splash && splashAd != null) {
            splashAd.notifyBidWin(curPrice, heighestOtherPrice);
        }
        if (adTypeCode == AdType.interstitial && interactionAd != null) {
            interactionAd.notifyBidWin(curPrice, heighestOtherPrice);
        }
        if (adTypeCode == AdType.renderNative && nativeExpressAd != null) {
            nativeExpressAd.notifyBidWin(curPrice, heighestOtherPrice);
        }
        if (adTypeCode == AdType.nativeExpress && nativeExpressAd != null) {
            nativeExpressAd.notifyBidWin(curPrice, heighestOtherPrice);
        }
        if (adTypeCode == AdType.reward && rewardVideoAd != null) {
            rewardVideoAd.notifyBidWin(curPrice, heighestOtherPrice);
        }
        if (adTypeCode == AdType.banner && bannerAd != null) {
            bannerAd.notifyBidWin(curPrice, heighestOtherPrice);
        }
    }

    /**
     * Load callbacks of a PTG template ad. It counts as filled only once it has rendered, which
     * NativeExpressInteractionListener decides against the timeout through finished.
     */
    public static class NativeExpressLoadListener implements PtgAdNative.NativeExpressAdListener {
        public final FwAd outer;
        public final String slotId;
        public final String traceId;
        public final AdCallback callback;
        public final CJNativeExpressListener listener;
        public final Context context;
        public final String sceneId;

        public NativeExpressLoadListener(FwAd outer, String slotId, String traceId, AdCallback callback, CJNativeExpressListener listener, Context context, String sceneId) {
            this.outer = outer;
            this.slotId = slotId;
            this.traceId = traceId;
            this.callback = callback;
            this.listener = listener;
            this.context = context;
            this.sceneId = sceneId;
        }

        @Override
        public void onError(AdError adError) {
            if (outer.finished) {
                return;
            }
            outer.finished = true;
            outer.lossCode = "1005";
            AdReporter.reportError("fw", slotId, traceId, adError.getErrorCode());
            AdLogger.log(outer.adType, "fw-" + slotId + "-" + adError.getErrorCode() + "-" + adError.getMessage());
            if (callback != null) {
                callback.onError("fw", slotId);
            }
        }

        @Override
        public void onNativeExpressAdLoad(PtgNativeExpressAd ad) {
            // Stored before the null check, so a null load clears any earlier template ad. There
            // is no finished guard here: after a timeout the ad is still rendered, and its render
            // callbacks return early.
            outer.nativeExpressAd = ad;
            if (ad == null) {
                // A null ad goes through onError with a made-up -1 error, so it gets the same
                // finished check, lossCode and reports.
                onError(new AdError(-1, "ad=null"));
                return;
            }
            // The interaction listener must be attached before render, so that the render result,
            // which settles the load, reaches it.
            ad.setExpressInteractionListener(new NativeExpressInteractionListener(this, ad));
            ad.render();
        }
    }
}

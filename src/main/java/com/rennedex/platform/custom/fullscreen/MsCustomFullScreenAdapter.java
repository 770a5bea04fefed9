/*
 * Adapts a custom network's full-screen video ad to the SDK's loader flow, turning subclass
 * callbacks into listener calls, media callbacks and logged events. loadAd waits for initADN, then
 * on the main thread fills a CustomInfo from the ad info and calls the subclass's loadCustomAd.
 * callLoadedSuccess builds the MsCustomFullScreenAd wrapper, and the later call* methods forward
 * to its interaction and media listeners. setAdShowStatus and callRenderSuccess share the isShowed
 * and isRenderSuccess flags and log "e7" once both hold on a non-"MGMS" platform.
 */
package com.rennedex.platform.custom.fullscreen;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.rennedex.ad.interstitial.AdUrlReporter;
import com.rennedex.core.ad.BaseAdSlot;
import com.rennedex.core.ad.MgmsAdSlot;
import com.rennedex.core.ad.fullscreenvideo.FullScreenAdLoadListener;
import com.rennedex.core.ad.fullscreenvideo.FullScreenVideoCommonAdLoader;
import com.rennedex.core.loader.InteractionListener;
import com.rennedex.core.router.log.bean.ClickAdState;
import com.rennedex.core.router.log.bean.ShowAdState;
import com.rennedex.core.service.logrecord.EventLogger;
import com.rennedex.core.service.logrecord.LogHelper;
import com.rennedex.core.service.logrecord.util.AdLogUtil;
import com.rennedex.core.utils.AdInteractionUtil;
import com.rennedex.core.utils.AdUrlHelper;
import com.rennedex.core.utils.EmptyCallback;
import com.rennedex.core.utils.HttpRequester;
import com.rennedex.core.utils.LogUtil;
import com.rennedex.core.utils.SdkHandler;
import com.rennedex.own.fullscreen.OwnCustomFullScreenAd;
import com.rennedex.own.fullscreen.OwnFullscreenAdapter;
import com.rennedex.platform.BasePlatformLoader;
import com.rennedex.platform.custom.CustomFactory;
import com.rennedex.platform.custom.CustomInfo;
import com.rennedex.platform.custom.CustomInitLoader;

public abstract class MsCustomFullScreenAdapter extends BasePlatformLoader<FullScreenVideoCommonAdLoader, FullScreenAdLoadListener> {
    private static final String TAG = "MsCustomFullScreenAdapt";
    /**
     * This wrapper is null until callLoadedSuccess runs; the forwarders that check it skip their
     * call while it is null.
     */
    private MsCustomFullScreenAd customFullScreenAd;
    /**
     * Show flag, paired with isRenderSuccess below: whichever of setAdShowStatus(true) and
     * callRenderSuccess comes second logs "e7".
     */
    private boolean isShowed;
    private boolean isRenderSuccess;

    /**
     * 在子类中初始化 baseAdSlot
     */
    private void initBaseAdSlot() {
        // Only an OwnFullscreenAdapter subclass provides a slot; a null slot leaves the field as
        // it was.
        if (this instanceof OwnFullscreenAdapter) {
            OwnFullscreenAdapter adapter = (OwnFullscreenAdapter) this;
            if (adapter.getBaseAdSlot() != null) {
                baseAdSlot = adapter.getBaseAdSlot();
            }
        }
    }

    public void render() {
    }

    /**
     * Call ad exposure.
     */
    public void callAdExposure() {
        // 上报 imp
        if (!TextUtils.isEmpty(getSdkAdInfo().getImp())) {
            // Reported only when the ad info has a non-empty impression URL.
            AdUrlReporter.report(getContext(), AdUrlHelper.formatUrl(getSdkAdInfo().getImp()));
        }

        // 触发交易事件 ShowAd
        initBaseAdSlot();
        AdLogUtil.logE6(this);
        // The slot refresh above must come first so the act and image types reflect the subclass's
        // slot.
        EventLogger.prepareEvent(5, "s7", this,
                new ShowAdState().setSuccess(LogHelper.getActType(baseAdSlot, getSdkAdInfo(), Integer.MAX_VALUE), LogHelper.getImageType(baseAdSlot)));

        // 回调 Listener
        if (customFullScreenAd != null && customFullScreenAd.getInteractionListener() != null) {
            customFullScreenAd.getInteractionListener().onAdExposure();
        }
    }

    /**
     * Call ad clicked.
     */
    public void callAdClicked() {
        // 发送点击广告上报
        if (!TextUtils.isEmpty(getSdkAdInfo().getClk())) {
            LogUtil.d(TAG, "send onAdClicked");
            // Skipped when clk is empty; otherwise the URL is built from clk and the wrapper ad.
            AdUrlReporter.report(getContext(), AdInteractionUtil.buildClickUrl(getSdkAdInfo().getClk(), customFullScreenAd));
        }

        // 触发交易事件 clickAd
        initBaseAdSlot();
        // With no slot, the click act type and power are both logged as -1.
        EventLogger.prepareEvent(5, "e8", this, new ClickAdState().setData(baseAdSlot != null ? baseAdSlot.getClkActType() : -1, baseAdSlot != null ? baseAdSlot.getClkPower() : -1));

        // 回调 Listener
        if (customFullScreenAd.getInteractionListener() != null) {
            // Only the listener is null-checked here, so callLoadedSuccess must already have
            // created customFullScreenAd.
            customFullScreenAd.getInteractionListener().onAdClicked();
        }
    }

    /**
     * Call ad closed.
     */
    public void callAdClosed() {
        if (customFullScreenAd != null && customFullScreenAd.getInteractionListener() != null) {
            customFullScreenAd.getInteractionListener().onAdClosed();
        }
        // Logged as type 5 whether or not a listener was notified.
        EventLogger.logEvent(5, "click_close", this);
    }

    /**
     * 加载
     */
    @Override
    public void loadAd() {
        // Loading proceeds only after the network's init succeeds; an init failure goes straight
        // to the concurrent listener.
        initADN(new CustomInitLoader.InitCallback() {
            @Override
            public void succ() {
                SdkHandler.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            CustomInfo customInfo = new CustomInfo();
                            // When the ad info is absent or its sdk is "MGMS", CustomInfo stays
                            // empty and both the "e2" event and the req request are skipped.
                            if (getSdkAdInfo() != null && !"MGMS".equals(getSdkAdInfo().getSdk())) {
                                EventLogger.logEvent(5, "e2", MsCustomFullScreenAdapter.this);
                                HttpRequester.request(getAdLoader().getContext(), AdUrlHelper.formatUrl(getSdkAdInfo().getReq()),
                                        new EmptyCallback());
                                // 第三方sdk请求需要的参数
                                customInfo.setApp_id(getSdkAdInfo().getApp_id());
                                customInfo.setApp_key(getSdkAdInfo().getApp_key());
                                customInfo.setReqId(getSdkAdInfo().getReq_id());
                                customInfo.setPid(getSdkAdInfo().getPid());
                                // For example, a drawing value of 1 gives express false, and 0 or
                                // any other value gives true.
                                if (getSdkAdInfo().getDrawing() == 1) {
                                    customInfo.setExpress(false);
                                } else {
                                    customInfo.setExpress(true);
                                }
                            }
                            // Any exception from here or from filling CustomInfo is printed and is
                            // not passed to the listener.
                            loadCustomAd(getAdLoader().getContext(), getAdLoader().getAdSlot(), customInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void fail() {
                try {
                    if (getConCurrentListener() != null) {
                        // The fixed code 200001 marks an init failure.
                        getConCurrentListener().onLoadedError(200001, "ADN init error");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Each network adapter implements this, and the outcome reaches the concurrent listener
     * through callLoadedSuccess or callLoadedError.
     */
    public abstract void loadCustomAd(Context context, MgmsAdSlot adSlot, CustomInfo customInfo);

    /**
     * 自定义加载成功
     */
    public void callLoadedSuccess() {
        // An own-platform adapter wraps its loaded ad in an OwnCustomFullScreenAd, and any other
        // subclass gets an MsCustomFullScreenAd; both take the platform as getPlatform returns it
        // now.
        if (this instanceof OwnFullscreenAdapter) {
            customFullScreenAd = new OwnCustomFullScreenAd(this, getPlatform(), ((OwnFullscreenAdapter) this).getAd());
        } else {
            customFullScreenAd = new MsCustomFullScreenAd(this, getPlatform());
        }
        try {
            // Interaction callbacks are wired only if the loader listener implements
            // InteractionListener.
            if (getLoaderListener() instanceof InteractionListener) {
                customFullScreenAd.setInteractionListener((InteractionListener) getLoaderListener());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (getConCurrentListener() != null) {
            getConCurrentListener().onLoadedSuccess(customFullScreenAd);
        }
    }

    /**
     * 获取适配的平台
     *
     * @return String
     */
    @Override
    public String getPlatform() {
        try {
            // Resolves the platform through the init loader registered for initCls.
            if (getSdkAdInfo() != null && !TextUtils.isEmpty(getSdkAdInfo().getInitCls())) {
                String initCls = getSdkAdInfo().getInitCls();
                CustomInitLoader initLoader = CustomFactory.getInitLoader(initCls);
                if (initLoader != null) {
                    return initLoader.getPlatform();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This default is used when the ad info or initCls is missing, no loader is registered, or
        // the lookup throws.
        return "MGMS";
    }

    /**
     * 自定义加载失败
     *
     * @param ecode 错误码
     * @param emsg  错误信息
     */
    public void callLoadedError(int ecode, String emsg) {
        if (getConCurrentListener() != null) {
            getConCurrentListener().onLoadedError(ecode, emsg);
        }
    }

    /**
     * 模板化渲染成功
     */
    public void callRenderSuccess() {
        // Render events are logged here before the listener is told.
        AdLogUtil.logE5(this);
        EventLogger.logEvent(5, "s5", this);
        if (getConCurrentListener() != null) {
            getConCurrentListener().onRenderSuccess(customFullScreenAd);
        }
        isRenderSuccess = true;
        // If the ad was already marked shown on a non-"MGMS" platform, "e7" is logged now.
        if (isShowed && !"MGMS".equals(getPlatform())) {
            EventLogger.logEvent(5, "e7", this);
        }
    }

    /**
     * 模板化渲染失败
     *
     * @param ecode 错误码
     * @param emsg  错误信息
     */
    public void callRenderError(int ecode, String emsg) {
        // The failure is logged with its code and message, and isRenderSuccess keeps its value.
        AdLogUtil.logE5(this);
        EventLogger.logCodeEvent(5, "f5", this, ecode, emsg);
        if (getConCurrentListener() != null) {
            getConCurrentListener().onRenderError(customFullScreenAd, ecode, emsg);
        }
    }

    // 以下是视频事件回调
    public void callVideoLoaded() {
        // The media callbacks below forward to the wrapper's media listener and do nothing when
        // the wrapper or the listener is missing.
        if (customFullScreenAd != null && customFullScreenAd.getMediaListener() != null) {
            customFullScreenAd.getMediaListener().onVideoLoaded();
        }
    }

    public void callVideoStart() {
        if (customFullScreenAd != null && customFullScreenAd.getMediaListener() != null) {
            customFullScreenAd.getMediaListener().onVideoStart();
        }
    }

    public void callVideoPause() {
        if (customFullScreenAd != null && customFullScreenAd.getMediaListener() != null) {
            customFullScreenAd.getMediaListener().onVideoPause();
        }
    }

    public void callVideoResume() {
        if (customFullScreenAd != null && customFullScreenAd.getMediaListener() != null) {
            customFullScreenAd.getMediaListener().onVideoResume();
        }
    }

    public void callVideoCompleted() {
        if (customFullScreenAd != null && customFullScreenAd.getMediaListener() != null) {
            customFullScreenAd.getMediaListener().onVideoCompleted();
        }
    }

    /**
     * Uses the ad passed in rather than customFullScreenAd, and does nothing for a null ad.
     */
    public void onVideoCompleted(MsCustomFullScreenAd ad) {
        if (ad != null && ad.getMediaListener() != null) {
            ad.getMediaListener().onVideoCompleted();
        }
    }

    public void callVideoError() {
        if (customFullScreenAd != null && customFullScreenAd.getMediaListener() != null) {
            customFullScreenAd.getMediaListener().onVideoError();
        }
    }

    public void callSkippedVideo() {
        if (customFullScreenAd != null && customFullScreenAd.getMediaListener() != null) {
            customFullScreenAd.getMediaListener().onSkippedVideo();
        }
    }

    public abstract void showAd(Activity activity);

    public void setEcpm(int ecpm) {
        // Any ad info takes the eCPM, whatever its otype, stored as a decimal string, so 300
        // becomes "300".
        if (getSdkAdInfo() != null) {
            getSdkAdInfo().setEcpm(String.valueOf(ecpm));
        }
    }

    public void setAdShowStatus(boolean isShowed) {
        this.isShowed = isShowed;
        // If rendering already succeeded on a non-"MGMS" platform, marking the ad shown logs "e7"
        // here; otherwise callRenderSuccess logs it later.
        if (isShowed && isRenderSuccess && !"MGMS".equals(getPlatform())) {
            EventLogger.logEvent(5, "e7", this);
        }
    }

    /**
     * Set by initBaseAdSlot before exposure and click events and null otherwise.
     */
    private BaseAdSlot baseAdSlot;
}

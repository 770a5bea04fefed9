/*
 * Abstract splash-ad adapter that turns a concrete ad source's lifecycle callbacks into
 * loader-listener calls, interaction-listener calls, tracking URL reports and event logs. loadAd
 * runs initADN, then on the main thread builds a CustomInfo from the SdkAdInfo and hands it to the
 * subclass's loadCustomAd. The subclass reports back through the call* methods. callLoadedSuccess
 * creates customSplashAd, which the click, exposure, close, skip, tick and render methods read, so
 * it must run first. Close, skip and time-over share isClosed so onAdClosed fires at most once,
 * and isShowed plus isRenderSuccess let "e7" be logged by whichever of render success or showing
 * arrives second.
 */
package com.rennedex.platform.custom.splash;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.rennedex.ad.interstitial.AdUrlReporter;
import com.rennedex.core.ad.AdType;
import com.rennedex.core.ad.BaseAdSlot;
import com.rennedex.core.ad.MgmsAdSlot;
import com.rennedex.core.ad.splash.SplashAdLoadListener;
import com.rennedex.core.ad.splash.SplashCommonAdLoader;
import com.rennedex.core.ad.splash.SplashInteractionListener;
import com.rennedex.core.domain.SdkAdInfo;
import com.rennedex.core.router.log.bean.ClickAdState;
import com.rennedex.core.router.log.bean.ShowAdState;
import com.rennedex.core.service.logrecord.EventLogger;
import com.rennedex.core.service.logrecord.LogHelper;
import com.rennedex.core.service.logrecord.util.AdLogUtil;
import com.rennedex.core.utils.LogUtil;
import com.rennedex.core.utils.SdkHandler;
import com.rennedex.core.utils.AdInteractionUtil;
import com.rennedex.core.utils.AdUrlHelper;
import com.rennedex.core.utils.EmptyCallback;
import com.rennedex.core.utils.HttpRequester;
import com.rennedex.own.splash.OwnCustomSplashAd;
import com.rennedex.own.splash.OwnSplashAdapter;
import com.rennedex.platform.BasePlatformLoader;
import com.rennedex.platform.custom.CustomFactory;
import com.rennedex.platform.custom.CustomInfo;
import com.rennedex.platform.custom.CustomInitLoader;

/**
 * 开屏适配器
 */
public abstract class MsCustomSplashAdapter extends BasePlatformLoader<SplashCommonAdLoader, SplashAdLoadListener> {

    private static final String TAG = "MsCustomSplashAdapter";

    /**
     * Shared by close, skip and time-over so that only the first of them delivers onAdClosed.
     */
    private volatile boolean isClosed;

    private boolean isRenderSuccess;

    private boolean isShowed;

    private BaseAdSlot baseAdSlot;

    /**
     * Created in callLoadedSuccess and passed to both the loader listener and the interaction
     * callbacks.
     */
    private MsCustomSplashAd customSplashAd;


    /**
     * Copies the slot only from an OwnSplashAdapter that has one; otherwise the field keeps its
     * previous value, which stays null if never set.
     */
    private void initBaseAdSlot() {
        if (this instanceof OwnSplashAdapter) {
            OwnSplashAdapter adapter = (OwnSplashAdapter) this;
            if (adapter.getBaseAdSlot() != null) {
                baseAdSlot = adapter.getBaseAdSlot();
            }
        }
    }

    /**
     * 广告被点击
     */
    public void callAdClicked() {
        // The click tracking URL is built from the clk template and the current ad; when clk is
        // empty, nothing is reported, but the event is still logged and the listener still
        // notified.
        if (!TextUtils.isEmpty(getSdkAdInfo().getClk())) {
            LogUtil.d(TAG, "send onAdClicked");
            AdUrlReporter.report(getContext(), AdInteractionUtil.buildClickUrl(getSdkAdInfo().getClk(), customSplashAd));
        }

        initBaseAdSlot();
        ClickAdState adState = new ClickAdState();
        // Without a slot, both click type and click power are logged as -1.
        int clickType = baseAdSlot != null ? baseAdSlot.getClkActType() : -1;
        int clickPower = baseAdSlot != null ? baseAdSlot.getClkPower() : -1;
        EventLogger.prepareEvent(5, "e8", this, adState.setData(clickType, clickPower));
        if (customSplashAd.getInteractionListener() != null) {
            customSplashAd.getInteractionListener().onAdClicked();
        }
    }

    /**
     * 广告关闭
     */
    public void callAdClosed() {
        if (customSplashAd != null && customSplashAd.getInteractionListener() != null && !isClosed) {
            isClosed = true;
            customSplashAd.getInteractionListener().onAdClosed();
            EventLogger.logEvent(5, "click_close", this);
        }
    }

    /**
     * 广告曝光，每条广告只上报一次
     */
    public void callAdExposure() {
        boolean isExposed;
        SdkAdInfo sdkAdInfo = getSdkAdInfo();
        // The exposed flag lives on the SdkAdInfo's append info, so the one-time rule holds per ad
        // info, not per adapter; any failure reading it counts as not yet exposed.
        try {
            isExposed = (sdkAdInfo != null ? sdkAdInfo.getAppendInfo().isHasExposed() : false);
        } catch (Exception e) {
            isExposed = false;
        }
        if (isExposed) {
            return;
        }


        SdkAdInfo sdkAdInfo2 = getSdkAdInfo();
        try {
            // The flag is set before reporting, so a repeated call returns early at the check
            // above; a failure here is ignored and reporting continues.
            sdkAdInfo2.getAppendInfo().setHasExposed(true);
        } catch (Exception e) {

        }

        LogUtil.d(TAG, "send onAdExposure");
        if (!TextUtils.isEmpty(getSdkAdInfo().getImp())) {
            // The ad view is bound to the ad info before the impression URL is formatted and
            // reported.
            AdUrlHelper.bindAdView(getSdkAdInfo(), customSplashAd.getAdView());
            AdUrlReporter.report(getContext(), AdUrlHelper.formatUrl(getSdkAdInfo().getImp()));
        }
        initBaseAdSlot();
        AdLogUtil.logE6(this);
        ShowAdState showAdState = new ShowAdState();
        // The s7 show event carries the action type for a splash ad and the image type, both
        // derived from the slot, which may be null.
        EventLogger.prepareEvent(5, "s7", this, showAdState.setSuccess(LogHelper.getActType(baseAdSlot, getSdkAdInfo(), AdType.SPLASH.value()), LogHelper.getImageType(baseAdSlot)));
        if (customSplashAd != null && customSplashAd.getInteractionListener() != null) {
            customSplashAd.getInteractionListener().onAdExposure();
        }
    }

    /**
     * 广告跳过
     */
    public void callAdSkip() {
        // onSkip and the click_skip log happen on every call; only the close depends on isClosed,
        // so skip followed by time-over gives one onAdClosed.
        if (customSplashAd != null && customSplashAd.getInteractionListener() != null) {
            ((SplashInteractionListener) customSplashAd.getInteractionListener()).onSkip();
            EventLogger.logEvent(5, "click_skip", this);
            if (!isClosed) {
                isClosed = true;
                customSplashAd.getInteractionListener().onAdClosed();
            }
        }
    }

    /**
     * 广告倒计时
     */
    public void callAdTick(long time) {
        // The cast relies on callLoadedSuccess having attached the loader listener, which it does
        // only when that listener is a SplashInteractionListener.
        if (customSplashAd != null && customSplashAd.getInteractionListener() != null) {
            ((SplashInteractionListener) customSplashAd.getInteractionListener()).onTick(time);
        }
    }

    /**
     * 广告倒计时结束
     */
    public void callAdTimeOver() {
        if (customSplashAd != null && customSplashAd.getInteractionListener() != null) {
            ((SplashInteractionListener) customSplashAd.getInteractionListener()).onTimeOver();
            // Unlike the other close paths, this log uses 10 as its first argument.
            EventLogger.logEvent(10, "time_over", this);
            if (!isClosed) {
                isClosed = true;
                customSplashAd.getInteractionListener().onAdClosed();
            }
        }
    }

    /**
     * 加载失败
     */
    public void callLoadedError(int code, String message) {
        if (getConCurrentListener() != null) {
            getConCurrentListener().onLoadedError(code, message);
        }
    }

    /**
     * 加载成功
     */
    public void callLoadedSuccess() {
        // An OwnSplashAdapter gets an OwnCustomSplashAd wrapping its own splash ad; every other
        // subclass gets a plain MsCustomSplashAd.
        if (this instanceof OwnSplashAdapter) {
            customSplashAd = new OwnCustomSplashAd(this, getPlatform(), ((OwnSplashAdapter) this).getSplashAd());
        } else {
            customSplashAd = new MsCustomSplashAd(this, getPlatform());
        }
        try {
            // If the loader listener is not a SplashInteractionListener, no interaction listener
            // is set and later interaction callbacks are skipped by their null checks.
            if (getLoaderListener() instanceof SplashInteractionListener) {
                customSplashAd.setInteractionListener((SplashInteractionListener) getLoaderListener());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (getConCurrentListener() != null) {
            getConCurrentListener().onLoadedSuccess(customSplashAd);
        }
    }

    /**
     * 渲染失败
     */
    public void callRenderError(int code, String msg) {
        // The listener is told first, then f5 is logged with the same code and message.
        if (getConCurrentListener() != null) {
            getConCurrentListener().onRenderError(customSplashAd, code, msg);
        }
        AdLogUtil.logE5(this);
        EventLogger.logCodeEvent(5, "f5", this, code, msg);
    }

    /**
     * 渲染成功
     */
    public void callRenderSuccess() {
        AdLogUtil.logE5(this);
        EventLogger.logEvent(5, "s5", this);
        isRenderSuccess = true;
        // This branch covers a show reported before render success; when render comes first,
        // setAdShowStatus logs e7 instead.
        if (isShowed && !"MGMS".equals(getPlatform())) {
            EventLogger.logEvent(5, "e7", this);
        }
        if (getConCurrentListener() != null) {
            getConCurrentListener().onRenderSuccess(customSplashAd);
        }
    }

    @Override
    public String getPlatform() {
        try {
            // The platform name comes from the init loader registered for initCls; a missing
            // initCls, a null loader or any exception yields "MGMS".
            if (getSdkAdInfo() != null && !TextUtils.isEmpty(getSdkAdInfo().getInitCls())) {
                CustomInitLoader initLoader = CustomFactory.getInitLoader(getSdkAdInfo().getInitCls());
                if (initLoader != null) {
                    return initLoader.getPlatform();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "MGMS";
    }

    @Override
    public void loadAd() {
        // On init failure, the load error 200001 goes to the concurrent listener; on success, the
        // rest runs on the main thread.
        initADN(new CustomInitLoader.InitCallback() {
            @Override
            public void fail() {
                try {
                    if (getConCurrentListener() != null) {
                        getConCurrentListener().onLoadedError(200001, "ADN init error");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void succ() {
                SdkHandler.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            CustomInfo customInfo = new CustomInfo();
                            // When the ad info is null or its sdk is "MGMS", no e2 log or request
                            // report is made and loadCustomAd receives an empty CustomInfo.
                            if (getSdkAdInfo() != null && !"MGMS".equals(getSdkAdInfo().getSdk())) {
                                EventLogger.logEvent(5, "e2", MsCustomSplashAdapter.this);
                                LogUtil.d(TAG, "start req");
                                HttpRequester.request(getAdLoader().getContext(), AdUrlHelper.formatUrl(getSdkAdInfo().getReq()), new EmptyCallback());
                                customInfo.setApp_id(getSdkAdInfo().getApp_id());
                                customInfo.setApp_key(getSdkAdInfo().getApp_key());
                                customInfo.setReqId(getSdkAdInfo().getReq_id());
                                customInfo.setPid(getSdkAdInfo().getPid());
                                // Only drawing == 1 means non-express; any other value, such as 0
                                // or 2, sets express to true.
                                if (getSdkAdInfo().getDrawing() == 1) {
                                    customInfo.setExpress(false);
                                } else {
                                    customInfo.setExpress(true);
                                }
                            }
                            loadCustomAd(getAdLoader().getContext(), getAdLoader().getAdSlot(), customInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    public abstract void loadCustomAd(Context context, MgmsAdSlot adSlot, CustomInfo customInfo);

    /**
     * Empty by default; subclasses may override it.
     */
    public void render() {

    }

    abstract public void showAd(ViewGroup container);

    /**
     * The flag is stored even when false; e7 is logged here only when render success already
     * happened and the platform is not "MGMS".
     */
    public void setAdShowStatus(boolean isShowed) {
        this.isShowed = isShowed;
        if (isShowed) {
            if (isRenderSuccess && !"MGMS".equals(getPlatform())) {
                EventLogger.logEvent(5, "e7", this);
            }
        }
    }

    /**
     * The ecpm is stored as text, e.g. 1500 becomes "1500"; nothing happens when there is no ad
     * info.
     */
    public void setEcpm(int ecpm) {
        if (getSdkAdInfo() != null) {
            getSdkAdInfo().setEcpm(String.valueOf(ecpm));
        }
    }

}

/*
 * Base for paster adapters that load through a custom ad network, following the same path as the
 * interstitial adapter. loadAd initializes the network, builds a CustomInfo on the main thread and
 * calls the subclass's loadCustomAd, which then reports back through the call* methods.
 * callLoadedSuccess creates customPasterAd, which the render, exposure, click and close methods
 * read afterwards. Unlike the interstitial version, it keeps no show or render flags, shows into a
 * ViewGroup, forwards video loaded and complete events to the loader listener, and binds the ad
 * view when it reports an impression.
 */
package com.rennedex.platform.custom.paster;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.rennedex.ad.interstitial.AdUrlReporter;
import com.rennedex.core.ad.BaseAdSlot;
import com.rennedex.core.ad.MgmsAdSlot;
import com.rennedex.core.ad.paster.PasterAdLoadListener;
import com.rennedex.core.ad.paster.PasterCommonAdLoader;
import com.rennedex.core.loader.InteractionListener;
import com.rennedex.core.router.log.bean.ClickAdState;
import com.rennedex.core.router.log.bean.ShowAdState;
import com.rennedex.core.service.logrecord.EventLogger;
import com.rennedex.core.service.logrecord.LogHelper;
import com.rennedex.core.service.logrecord.util.AdLogUtil;
import com.rennedex.core.utils.SdkHandler;
import com.rennedex.core.utils.AdInteractionUtil;
import com.rennedex.core.utils.AdUrlHelper;
import com.rennedex.core.utils.EmptyCallback;
import com.rennedex.core.utils.HttpRequester;
import com.rennedex.own.paster.OwnCustomPasterAd;
import com.rennedex.own.paster.OwnPasterAdapter;
import com.rennedex.platform.BasePlatformLoader;
import com.rennedex.platform.custom.CustomFactory;
import com.rennedex.platform.custom.CustomInfo;
import com.rennedex.platform.custom.CustomInitLoader;

public abstract class MsCustomPasterAdapter extends BasePlatformLoader<PasterCommonAdLoader, PasterAdLoadListener> {
    /**
     * Null until callLoadedSuccess runs.
     */
    private MsCustomPasterAd customPasterAd;
    private BaseAdSlot baseAdSlot;

    /**
     * Copies the slot only for OwnPasterAdapter subclasses and only when it is non-null; otherwise
     * baseAdSlot keeps its earlier value, which is null for other subclasses.
     */
    private void initBaseAdSlot() {
        if (this instanceof OwnPasterAdapter) {
            if (((OwnPasterAdapter) this).getBaseAdSlot() != null) {
                baseAdSlot = ((OwnPasterAdapter) this).getBaseAdSlot();
            }
        }
    }

    @Override
    public void loadAd() {
        initADN(new CustomInitLoader.InitCallback() {
            @Override
            public void fail() {
                try {
                    if (getConCurrentListener() != null) {
                        // An init failure ends the load with code 200001, and loadCustomAd is not
                        // called.
                        getConCurrentListener().onLoadedError(200001, "ADN init error");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void succ() {
                // The load continues in the Runnable given to SdkHandler.runOnMainThread;
                // exceptions there are printed and are not reported to the listener.
                SdkHandler.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            CustomInfo info = new CustomInfo();
                            // Missing SDK info, or an sdk of "MGMS", skips the e2 event, the
                            // request tracking and the info fields, but loadCustomAd still runs
                            // with default info.
                            if (getSdkAdInfo() != null && !"MGMS".equals(getSdkAdInfo().getSdk())) {
                                EventLogger.logEvent(5, "e2", MsCustomPasterAdapter.this);
                                // 请求监测
                                HttpRequester.request(getAdLoader().getContext(), AdUrlHelper.formatUrl(getSdkAdInfo().getReq()), new EmptyCallback());
                                info.setApp_id(getSdkAdInfo().getApp_id());
                                info.setApp_key(getSdkAdInfo().getApp_key());
                                info.setReqId(getSdkAdInfo().getReq_id());
                                info.setPid(getSdkAdInfo().getPid());
                                // Only drawing == 1 means non-express; 0 or any other value gives
                                // express true.
                                if (getSdkAdInfo().getDrawing() == 1) {
                                    info.setExpress(false);
                                } else {
                                    info.setExpress(true);
                                }
                            }
                            loadCustomAd(getAdLoader().getContext(), getAdLoader().getAdSlot(), info);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    public abstract void loadCustomAd(Context context, MgmsAdSlot adSlot, CustomInfo info);

    /**
     * Own adapters wrap their own paster ad; call this before exposure, click and close, which
     * read customPasterAd.
     */
    public void callLoadedSuccess() {
        if (this instanceof OwnPasterAdapter) {
            customPasterAd = new OwnCustomPasterAd(this, getPlatform(), ((OwnPasterAdapter) this).getPasterAd());
        } else {
            customPasterAd = new MsCustomPasterAd(this, getPlatform());
        }
        try {
            // Interaction callbacks reach a listener only when the loader listener implements
            // InteractionListener.
            if (getLoaderListener() instanceof InteractionListener) {
                customPasterAd.setInteractionListener((InteractionListener) getLoaderListener());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (getConCurrentListener() != null) {
            getConCurrentListener().onLoadedSuccess(customPasterAd);
        }
    }

    public void callLoadedError(int code, String message) {
        if (getConCurrentListener() != null) {
            getConCurrentListener().onLoadedError(code, message);
        }
    }

    /**
     * Stored as a decimal string, so 80 becomes "80"; does nothing without SDK info.
     */
    public void setEcpm(int ecpm) {
        if (getSdkAdInfo() != null) {
            getSdkAdInfo().setEcpm(String.valueOf(ecpm));
        }
    }

    public abstract void showAd(final ViewGroup container);

    /**
     * Empty by default, for subclasses to override.
     */
    public void render() {
    }

    /**
     * Has no e7 logic, unlike the interstitial adapter; render success only notifies the listener
     * and logs.
     */
    public void callRenderSuccess() {
        if (getConCurrentListener() != null) {
            getConCurrentListener().onRenderSuccess(customPasterAd);
        }
        AdLogUtil.logE5(this);
        EventLogger.logEvent(5, "s5", this);
    }

    /**
     * Logs first, then notifies the listener.
     */
    public void callRenderError(int code, String message) {
        AdLogUtil.logE5(this);
        EventLogger.logCodeEvent(5, "f5", this, code, message);
        if (getConCurrentListener() != null) {
            getConCurrentListener().onRenderError(customPasterAd, code, message);
        }
    }

    public void callVideoLoaded() {
        // instanceof is false for null, so nothing is forwarded when no loader listener is set.
        if (getLoaderListener() instanceof PasterAdLoadListener) {
            getLoaderListener().onVideoLoaded();
        }
    }

    public void callVideoComplete() {
        // Uses the same null guard as callVideoLoaded.
        if (getLoaderListener() instanceof PasterAdLoadListener) {
            getLoaderListener().onVideoComplete();
        }
    }

    @Override
    public String getPlatform() {
        try {
            if (getSdkAdInfo() != null && !TextUtils.isEmpty(getSdkAdInfo().getInitCls())) {
                CustomInitLoader loader = CustomFactory.getInitLoader(getSdkAdInfo().getInitCls());
                if (loader != null) {
                    return loader.getPlatform();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "MGMS";
    }

    public void callAdExposure() {
        // 上报曝光监测地址
        if (!TextUtils.isEmpty(getSdkAdInfo().getImp())) {
            // The ad view is bound only when an impression URL exists, just before that URL is
            // reported.
            AdUrlHelper.bindAdView(getSdkAdInfo(), this.customPasterAd.getAdView());
            AdUrlReporter.report(getContext(), AdUrlHelper.formatUrl(getSdkAdInfo().getImp()));
        }
        initBaseAdSlot();
        AdLogUtil.logE6(this);
        // Passes Integer.MAX_VALUE where the interstitial adapter passes
        // AdType.INTERSTITIAL.value(); the slot was refreshed just above.
        EventLogger.prepareEvent(5, "s7", this, new ShowAdState().setSuccess(LogHelper.getActType(this.baseAdSlot, getSdkAdInfo(), Integer.MAX_VALUE),
                LogHelper.getImageType(this.baseAdSlot)));
        if (this.customPasterAd != null && this.customPasterAd.getInteractionListener() != null) {
            this.customPasterAd.getInteractionListener().onAdExposure();
        }
    }

    public void callAdClosed() {
        if (this.customPasterAd != null && this.customPasterAd.getInteractionListener() != null) {
            this.customPasterAd.getInteractionListener().onAdClosed();
        }
        // The close event is logged even when no ad or interaction listener exists.
        EventLogger.logEvent(5, "click_close", this);
    }

    public void callAdClicked() {
        // 上报点击监测链接
        if (!TextUtils.isEmpty(getSdkAdInfo().getClk())) {
            // The click URL is built from the tracking link and the current ad, and it is reported
            // only when that link is non-empty.
            AdUrlReporter.report(getContext(), AdInteractionUtil.buildClickUrl(getSdkAdInfo().getClk(), this.customPasterAd));
        }
        initBaseAdSlot();
        // Without a slot, both click values fall back to -1.
        int clkActType = this.baseAdSlot != null ? this.baseAdSlot.getClkActType() : -1;
        int clkActPowerType = this.baseAdSlot != null ? this.baseAdSlot.getClkPower() : -1;
        EventLogger.prepareEvent(5, "e8", this, new ClickAdState()
                .setData(clkActType, clkActPowerType));
        if (this.customPasterAd.getInteractionListener() != null) {
            this.customPasterAd.getInteractionListener().onAdClicked();
        }
    }
}

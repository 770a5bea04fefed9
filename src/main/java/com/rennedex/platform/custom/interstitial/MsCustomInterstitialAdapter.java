/*
 * Base for interstitial adapters that load through a custom ad network and turn the subclass's
 * callbacks into listener calls, tracking requests and logged events. loadAd initializes the
 * network with initADN and, on success, builds a CustomInfo from the SDK ad info and hands it to
 * the subclass's loadCustomAd. The subclass then reports back through the call* methods.
 * callLoadedSuccess creates customInterstitialAd, which the render, exposure, click and close
 * methods read afterwards. The isShowed and isRenderSuccess flags are shared between
 * callRenderSuccess and setAdShowStatus, so the e7 event is logged by whichever of the two runs
 * after the other has already been recorded.
 */
package com.rennedex.platform.custom.interstitial;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.rennedex.ad.interstitial.AdUrlReporter;
import com.rennedex.core.ad.AdType;
import com.rennedex.core.ad.BaseAdSlot;
import com.rennedex.core.ad.MgmsAdSlot;
import com.rennedex.core.ad.interstitial.InterstitialAdLoadListener;
import com.rennedex.core.ad.interstitial.InterstitialCommonAdLoader;
import com.rennedex.core.loader.InteractionListener;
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
import com.rennedex.own.intertitial.OwnCustomInterstitialAd;
import com.rennedex.own.intertitial.OwnIntertitialAdapter;
import com.rennedex.platform.BasePlatformLoader;
import com.rennedex.platform.custom.CustomFactory;
import com.rennedex.platform.custom.CustomInfo;
import com.rennedex.platform.custom.CustomInitLoader;

public abstract class MsCustomInterstitialAdapter extends BasePlatformLoader<InterstitialCommonAdLoader, InterstitialAdLoadListener> {
    private static final String TAG = "MsCustomInterstitialAda";
    /**
     * Null until callLoadedSuccess runs; a render callback that arrives earlier passes null to the
     * listener.
     */
    private MsCustomInterstitialAd customInterstitialAd;
    private BaseAdSlot baseAdSlot;
    private boolean isShowed; // 插屏广告是否展示
    private boolean isRenderSuccess; // 插屏广告是否渲染成功

    /**
     * Copies the slot only for OwnIntertitialAdapter subclasses and only when it is non-null, so
     * an earlier value is kept; for every other subclass baseAdSlot stays null.
     */
    private void initBaseAdSlot() {
        if (this instanceof OwnIntertitialAdapter) {
            if (((OwnIntertitialAdapter) this).getBaseAdSlot() != null) {
                baseAdSlot = ((OwnIntertitialAdapter) this).getBaseAdSlot();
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
                        // An init failure ends the load here with code 200001, and loadCustomAd is
                        // not called.
                        getConCurrentListener().onLoadedError(200001, "ADN init error");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void succ() {
                // The rest of the load runs in the Runnable given to SdkHandler.runOnMainThread;
                // exceptions inside it are printed and are not passed to the listener.
                SdkHandler.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            CustomInfo info = new CustomInfo();
                            getSdkAdInfo();
                            // Without SDK info, or when its sdk is "MGMS", no e2 event or request
                            // tracking is sent and info keeps its defaults, but loadCustomAd still
                            // runs.
                            if (getSdkAdInfo() != null && !"MGMS".equals(getSdkAdInfo().getSdk())) {
                                EventLogger.logEvent(5, "e2", MsCustomInterstitialAdapter.this);
                                // 请求监测
                                HttpRequester.request(getAdLoader().getContext(), AdUrlHelper.formatUrl(getSdkAdInfo().getReq()), new EmptyCallback());
                                info.setApp_id(getSdkAdInfo().getApp_id());
                                info.setApp_key(getSdkAdInfo().getApp_key());
                                info.setReqId(getSdkAdInfo().getReq_id());
                                info.setPid(getSdkAdInfo().getPid());
                                // Only drawing == 1 selects non-express; any other value, such as
                                // 0 or 2, sets express to true.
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
     * Own adapters wrap their own interstitial ad and others get a plain MsCustomInterstitialAd;
     * subclasses must call this before the exposure, click and close callbacks, which read
     * customInterstitialAd.
     */
    public void callLoadedSuccess() {
        if (this instanceof OwnIntertitialAdapter) {
            customInterstitialAd = new OwnCustomInterstitialAd(this, getPlatform(), ((OwnIntertitialAdapter) this).getInterstitialAd());
        } else {
            customInterstitialAd = new MsCustomInterstitialAd(this, getPlatform());
        }
        try {
            // The interaction listener is attached only when the loader listener implements
            // InteractionListener; otherwise exposure, click and close still log their events but
            // notify nobody.
            if (getLoaderListener() instanceof InteractionListener) {
                customInterstitialAd.setInteractionListener((InteractionListener) getLoaderListener());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (getConCurrentListener() != null) {
            getConCurrentListener().onLoadedSuccess(customInterstitialAd);
        }
    }

    public void callLoadedError(int code, String message) {
        if (getConCurrentListener() != null) {
            getConCurrentListener().onLoadedError(code, message);
        }
    }

    /**
     * Stored as a decimal string, so 150 becomes "150"; does nothing when there is no SDK info.
     */
    public void setEcpm(int ecpm) {
        if (getSdkAdInfo() != null) {
            getSdkAdInfo().setEcpm(String.valueOf(ecpm));
        }
    }

    public abstract void showAd(final Activity context);

    /**
     * Empty by default; subclasses that need a render step override it.
     */
    public void render() {
    }

    /**
     * The listener is told first, then events are logged, then the render flag is set for
     * setAdShowStatus to read.
     */
    public void callRenderSuccess() {
        if (getConCurrentListener() != null) {
            getConCurrentListener().onRenderSuccess(customInterstitialAd);
        }
        AdLogUtil.logE5(this);
        EventLogger.logEvent(5, "s5", this);
        isRenderSuccess = true;
        // Covers the case where the show status arrives before render success; platforms that
        // resolve to "MGMS" never log e7.
        if (isShowed && !"MGMS".equals(getPlatform())) {
            // 若执行顺序有误或广告加载速度较快，导致exposure在renderSuccess之前则上报e7打点信息.
            // 当前插屏其中1个渲染成功并且已经展示,则会调用e7发送展示曝光
            EventLogger.logEvent(5, "e7", this);
        }
    }

    /**
     * Logs before notifying the listener, the reverse of the order in callRenderSuccess.
     */
    public void callRenderError(int code, String message) {
        AdLogUtil.logE5(this);
        EventLogger.logCodeEvent(5, "f5", this, code, message);
        if (getConCurrentListener() != null) {
            getConCurrentListener().onRenderError(customInterstitialAd, code, message);
        }
    }

    public void callAdExposure() {
        // 上报曝光监测地址
        if (!TextUtils.isEmpty(getSdkAdInfo().getImp())) {
            AdUrlReporter.report(getContext(), AdUrlHelper.formatUrl(getSdkAdInfo().getImp()));
        }
        // The slot is refreshed before the show state is built, so the act and image types read
        // the current slot.
        initBaseAdSlot();
        AdLogUtil.logE6(this);
        EventLogger.prepareEvent(5, "s7", this, new ShowAdState().setSuccess(LogHelper.getActType(this.baseAdSlot, getSdkAdInfo(), AdType.INTERSTITIAL.value()),
                LogHelper.getImageType(this.baseAdSlot)));
        if (this.customInterstitialAd != null && this.customInterstitialAd.getInteractionListener() != null) {
            this.customInterstitialAd.getInteractionListener().onAdExposure();
        }
    }

    public void callAdClosed() {
        if (this.customInterstitialAd != null && this.customInterstitialAd.getInteractionListener() != null) {
            this.customInterstitialAd.getInteractionListener().onAdClosed();
        }
        EventLogger.logEvent(5, "click_close", this);
    }

    public void callAdClicked() {
        // 上报点击监测链接
        if (!TextUtils.isEmpty(getSdkAdInfo().getClk())) {
            LogUtil.d(TAG, "send onAdClicked");
            AdUrlReporter.report(getContext(), AdInteractionUtil.buildClickUrl(getSdkAdInfo().getClk(), this.customInterstitialAd));
        }
        initBaseAdSlot();
        // Without a slot, both click values fall back to -1.
        int clkActType = this.baseAdSlot != null ? this.baseAdSlot.getClkActType() : -1;
        int clkActPowerType = this.baseAdSlot != null ? this.baseAdSlot.getClkPower() : -1;
        EventLogger.prepareEvent(5, "e8", this, new ClickAdState()
                .setData(clkActType, clkActPowerType));
        if (this.customInterstitialAd.getInteractionListener() != null) {
            this.customInterstitialAd.getInteractionListener().onAdClicked();
        }
    }

    @Override
    public String getPlatform() {
        try {
            // Resolves the platform name from the loader registered for the init class; missing
            // info, an empty class name, no loader or any exception all yield "MGMS", which the e7
            // checks then exclude.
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

    /**
     * 上层SDK通过调用setAdShowStatus来判断广告是否展示
     */
    public void setAdShowStatus(boolean isShowed) {
        // Passing false clears the flag, so a later callRenderSuccess will not log e7; passing
        // true after render success logs e7 here, once for each such call.
        this.isShowed = isShowed;
        if (isShowed && isRenderSuccess && !"MGMS".equals(getPlatform())) {
            // 当前插屏已经展示，并且渲染成功后则会调用e7发送展示曝光
            EventLogger.logEvent(5, "e7", this);
        }
    }
}

/*
 * Adapts a custom ad network's draw ad to the SDK's loader flow and turns the subclass's callbacks
 * into listener calls and logged events. loadAd first initialises the network through initADN,
 * then on the main thread builds a CustomInfo and passes it to the subclass's loadCustomAd. The
 * subclass reports back through the call* methods. callLoadedSuccess creates the MsCustomDrawAd
 * wrapper that later interaction and video callbacks forward to, so it has to run before them. The
 * isShowed and isRenderSuccess flags are shared by setAdShowStatus and callRenderSuccess to decide
 * when the "e7" event is logged.
 */
package com.rennedex.platform.custom.draw;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.rennedex.ad.interstitial.AdUrlReporter;
import com.rennedex.core.ad.BaseAdSlot;
import com.rennedex.core.ad.MgmsAdSlot;
import com.rennedex.core.ad.draw.DrawAdLoadListener;
import com.rennedex.core.ad.draw.DrawCommonAdLoader;
import com.rennedex.core.ad.draw.DrawInteractionListener;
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
import com.rennedex.own.draw.OwnCustomDrawAd;
import com.rennedex.own.draw.OwnDrawAdapter;
import com.rennedex.platform.BasePlatformLoader;
import com.rennedex.platform.custom.CustomFactory;
import com.rennedex.platform.custom.CustomInfo;
import com.rennedex.platform.custom.CustomInitLoader;

/**
 * The type Custom DrawAdapter.
 */
public abstract class MsCustomDrawAdapter extends BasePlatformLoader<DrawCommonAdLoader, DrawAdLoadListener> {
    private static final String TAG = "MsCustomDrawAdapter";
    /**
     * Wrapper handed to the listener on load success. It is null until callLoadedSuccess runs, and
     * the null-checking forwarders below skip their listener call while it is null.
     */
    private MsCustomDrawAd customDrawAd;
    /**
     * Set by setAdShowStatus and read by callRenderSuccess, so "e7" is logged by whichever of
     * showing and rendering completes second.
     */
    private boolean isShowed;
    /**
     * Set when rendering succeeds and never cleared here; setAdShowStatus reads it for the same
     * "e7" check.
     */
    private boolean isRenderSuccess;

    /**
     * 在子类中初始化 baseAdSlot
     */
    private void initBaseAdSlot() {
        // Only an OwnDrawAdapter subclass supplies a slot. For other subclasses baseAdSlot stays
        // null, and a null slot from the subclass leaves the previous value in place.
        if (this instanceof OwnDrawAdapter) {
            OwnDrawAdapter adapter = (OwnDrawAdapter) this;
            if (adapter.getBaseAdSlot() != null) {
                baseAdSlot = adapter.getBaseAdSlot();
            }
        }
    }

    /**
     * Empty by default, so calling it does nothing unless a subclass overrides it.
     */
    public void render() {
    }

    /**
     * Call ad exposure.
     */
    public void callAdExposure() {
        // 第三方展示上报
        AdUrlHelper.bindAdView(getSdkAdInfo(), customDrawAd.getAdView());

        // 上报 imp
        if (!TextUtils.isEmpty(getSdkAdInfo().getImp())) {
            // The impression URL is reported only when the ad info carries a non-empty one.
            AdUrlReporter.report(getContext(), AdUrlHelper.formatUrl(getSdkAdInfo().getImp()));
        }

        // 触发交易事件 ShowAd
        initBaseAdSlot();
        AdLogUtil.logE6(this);
        // The slot refresh above must come first so the act and image types are taken from the
        // subclass's slot when one exists.
        EventLogger.prepareEvent(5, "s7", this,
                new ShowAdState().setSuccess(LogHelper.getActType(baseAdSlot, getSdkAdInfo(), Integer.MAX_VALUE), LogHelper.getImageType(baseAdSlot)));

        // 回调 Listener
        if (customDrawAd != null && customDrawAd.getInteractionListener() != null) {
            // This listener is attached in callLoadedSuccess, and only when the loader listener
            // implements DrawInteractionListener.
            customDrawAd.getInteractionListener().onAdExposure();
        }
    }

    /**
     * Call ad clicked.
     */
    public void callAdClicked() {
        // 发送点击广告上报
        if (!TextUtils.isEmpty(getSdkAdInfo().getClk())) {
            LogUtil.d(TAG, "send onAdClicked");
            // The click URL is built from the ad info's clk value together with the wrapper ad;
            // the report is skipped when clk is empty.
            AdUrlReporter.report(getContext(), AdInteractionUtil.buildClickUrl(getSdkAdInfo().getClk(), customDrawAd));
        }

        // 触发交易事件 clickAd
        initBaseAdSlot();
        // Without a slot, both click act type and click power are logged as -1.
        EventLogger.prepareEvent(5, "e8", this, new ClickAdState().setData(baseAdSlot != null ? baseAdSlot.getClkActType() : -1, baseAdSlot != null ? baseAdSlot.getClkPower() : -1));

        // 回调 Listener
        if (customDrawAd.getInteractionListener() != null) {
            // Only the listener is null-checked here, so customDrawAd must already exist, meaning
            // callLoadedSuccess has run.
            customDrawAd.getInteractionListener().onAdClicked();
        }
    }

    /**
     * Call ad closed.
     */
    public void callAdClosed() {
        if (customDrawAd != null && customDrawAd.getInteractionListener() != null) {
            customDrawAd.getInteractionListener().onAdClosed();
        }

        // Logged with type 10 whether or not a listener was notified.
        EventLogger.logEvent(10, "click_close", this);
    }

    /**
     * 加载
     */
    @Override
    public void loadAd() {
        // All loading waits for the network's init callback; on failure loadCustomAd is never
        // called.
        initADN(new CustomInitLoader.InitCallback() {
            @Override
            public void succ() {
                // Switches to the main thread before filling the request and calling into the
                // subclass.
                SdkHandler.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            CustomInfo customInfo = new CustomInfo();
                            // When the ad info is absent or its sdk is "MGMS", CustomInfo stays
                            // empty and no "e2" event or req request is sent.
                            if (getSdkAdInfo() != null && !"MGMS".equals(getSdkAdInfo().getSdk())) {
                                EventLogger.logEvent(5, "e2", MsCustomDrawAdapter.this);
                                // The req URL is fired with an EmptyCallback, so its response is
                                // neither awaited nor inspected.
                                HttpRequester.request(getAdLoader().getContext(), AdUrlHelper.formatUrl(getSdkAdInfo().getReq()),
                                        new EmptyCallback());
                                // 第三方sdk请求需要的参数
                                customInfo.setApp_id(getSdkAdInfo().getApp_id());
                                customInfo.setApp_key(getSdkAdInfo().getApp_key());
                                customInfo.setReqId(getSdkAdInfo().getReq_id());
                                customInfo.setPid(getSdkAdInfo().getPid());
                                // A drawing value of 1 means non-express; any other value, such as
                                // 0 or 2, sets express to true.
                                if (getSdkAdInfo().getDrawing() == 1) {
                                    customInfo.setExpress(false);
                                } else {
                                    customInfo.setExpress(true);
                                }
                            }
                            // Any exception from here or from filling CustomInfo is caught and
                            // printed below and does not reach the listener.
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
                        // Init failure is reported with the fixed code 200001.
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
        // Own-platform adapters get an OwnCustomDrawAd carrying their loaded ad, and every other
        // subclass gets a plain MsCustomDrawAd; the platform name is resolved at this moment.
        if (MsCustomDrawAdapter.this instanceof OwnDrawAdapter) {
            customDrawAd = new OwnCustomDrawAd(MsCustomDrawAdapter.this, getPlatform(), ((OwnDrawAdapter) MsCustomDrawAdapter.this).getAd());
        } else {
            customDrawAd = new MsCustomDrawAd(MsCustomDrawAdapter.this, getPlatform());
        }
        try {
            if (getLoaderListener() instanceof DrawInteractionListener) {
                customDrawAd.setInteractionListener((DrawInteractionListener) getLoaderListener());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (getConCurrentListener() != null) {
            getConCurrentListener().onLoadedSuccess(customDrawAd);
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
            // The platform name comes from the init loader registered under the ad info's initCls.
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
        // Falls back to "MGMS" when there is no ad info, no initCls or no registered loader, or
        // when the lookup throws.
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
        // The listener is notified before the render events are logged.
        if (getConCurrentListener() != null) {
            getConCurrentListener().onRenderSuccess(customDrawAd);
        }

        AdLogUtil.logE5(this);
        EventLogger.logEvent(5, "s5", this);

        isRenderSuccess = true;
        // For example, if setAdShowStatus(true) was called earlier, the flag is already set and
        // "e7" is logged here; "MGMS" platforms never log it.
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
        if (getConCurrentListener() != null) {
            getConCurrentListener().onRenderError(customDrawAd, ecode, emsg);
        }

        AdLogUtil.logE5(this);
        // Render failure logs the code and message under "f5" and leaves isRenderSuccess
        // unchanged.
        EventLogger.logCodeEvent(5, "f5", this, ecode, emsg);
    }

    // 以下是视频事件回调
    // 视频状态回调
    public void onVideoLoaded() {
        // The video callbacks below only forward to the wrapper's draw video listener and do
        // nothing when the wrapper or the listener is missing.
        if (customDrawAd != null && customDrawAd.getDrawVideoListener() != null) {
            customDrawAd.getDrawVideoListener().onVideoLoad();
        }
    }

    public void onVideoStart() {
        if (customDrawAd != null && customDrawAd.getDrawVideoListener() != null) {
            customDrawAd.getDrawVideoListener().playRenderingStart();
        }
    }

    public void onVideoPause() {
        if (customDrawAd != null && customDrawAd.getDrawVideoListener() != null) {
            customDrawAd.getDrawVideoListener().playPause();
        }
    }

    public void onVideoResume() {
        if (customDrawAd != null && customDrawAd.getDrawVideoListener() != null) {
            customDrawAd.getDrawVideoListener().playResume();
        }
    }

    public void onVideoCompleted() {
        if (customDrawAd != null && customDrawAd.getDrawVideoListener() != null) {
            customDrawAd.getDrawVideoListener().playCompletion();
        }
    }

    public void onVideoError(int code, String msg) {
        if (customDrawAd != null && customDrawAd.getDrawVideoListener() != null) {
            customDrawAd.getDrawVideoListener().onVideoError(code, msg);
        }
    }

    public void onClickRetry() {
        if (customDrawAd != null && customDrawAd.getDrawVideoListener() != null) {
            customDrawAd.getDrawVideoListener().onClickRetry();
        }
    }

    public void onPauseBtnClick() {
        if (customDrawAd != null && customDrawAd.getDrawVideoListener() != null) {
            customDrawAd.getDrawVideoListener().pauseBtnClick();
        }
    }

    public void onProgressUpdate(long current, long duration) {
        if (customDrawAd != null && customDrawAd.getDrawVideoListener() != null) {
            customDrawAd.getDrawVideoListener().onProgressUpdate(current, duration);
        }
    }

    public void onPlayError() {
        if (customDrawAd != null && customDrawAd.getDrawVideoListener() != null) {
            customDrawAd.getDrawVideoListener().playError();
        }
    }

    public abstract void showAd(ViewGroup view);

    public void setEcpm(int ecpm) {
        // Only bidding ads take a new eCPM, stored as its decimal string, so 150 becomes "150".
        if (getSdkAdInfo() != null && "bidding".equals(getSdkAdInfo().getOtype())) {
            getSdkAdInfo().setEcpm(String.valueOf(ecpm));
        }
    }

    public void setAdShowStatus(boolean isShowed) {
        this.isShowed = isShowed;
        // If rendering already succeeded, marking the ad shown logs "e7" now; otherwise
        // callRenderSuccess logs it later.
        if (isShowed && isRenderSuccess && !"MGMS".equals(getPlatform())) {
            EventLogger.logEvent(5, "e7", this);
        }
    }

    /**
     * Filled by initBaseAdSlot just before exposure and click events.
     */
    private BaseAdSlot baseAdSlot;
}

/*
 * Base adapter that lets a custom ad network serve banner ads through the shared loader. loadAd
 * initializes the network, then builds a CustomInfo on the main thread and hands it to the
 * subclass's loadCustomAd. The subclass reports progress back through the call* methods. These
 * forward to the concurrent listener or to the ad's InteractionListener and log numbered events.
 * callLoadedSuccess creates customBannerAd, which the exposure and click paths then dereference,
 * so it must run before them.
 */
package com.rennedex.platform.custom.banner;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.rennedex.ad.interstitial.AdUrlReporter;
import com.rennedex.core.ad.BaseAdSlot;
import com.rennedex.core.ad.MgmsAdSlot;
import com.rennedex.core.ad.banner.BannerAdLoadListener;
import com.rennedex.core.ad.banner.BannerCommonAdLoader;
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
import com.rennedex.own.banner.OwnBannerAdapter;
import com.rennedex.own.banner.OwnCustomBannerAd;
import com.rennedex.platform.BasePlatformLoader;
import com.rennedex.platform.custom.CustomFactory;
import com.rennedex.platform.custom.CustomInfo;
import com.rennedex.platform.custom.CustomInitLoader;

public abstract class MsCustomBannerAdapter extends BasePlatformLoader<BannerCommonAdLoader, BannerAdLoadListener> {
    private static final String TAG = "MsCustomBannerAdapter";

    /**
     * Created only in callLoadedSuccess; stays null until the subclass reports a successful load.
     */
    private MsCustomBannerAd customBannerAd;
    /**
     * The two conditions for logging "e7". Whichever of setAdShowStatus and callRenderSuccess
     * completes the pair logs the event, as long as the platform is not "MGMS".
     */
    private boolean isShowed, isRenderSuccess;
    /**
     * Filled only for OwnBannerAdapter subclasses by initBaseAdSlot; for other adapters it stays
     * null.
     */
    private BaseAdSlot baseAdSlot;

    public abstract void loadCustomAd(Context context, MgmsAdSlot adSlot, CustomInfo customInfo);

    public void render() {
    }

    public abstract void showAd(final ViewGroup view);

    public abstract void destory();

    @Override
    public String getPlatform() {
        try {
            if (getSdkAdInfo() != null && !TextUtils.isEmpty(getSdkAdInfo().getInitCls())) {
                CustomInitLoader initLoader = CustomFactory.getInitLoader(getSdkAdInfo().getInitCls());
                if (null != initLoader) {
                    return initLoader.getPlatform();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fallback when there is no init class, no matching loader, or the lookup throws.
        return "MGMS";
    }

    @Override
    public void loadAd() {
        // The ad request happens only after the network initializes; an init failure goes straight
        // to the listener as an error.
        initADN(new CustomInitLoader.InitCallback() {
            @Override
            public void succ() {
                // Loading is posted to the main thread, so loadCustomAd always runs there
                // regardless of which thread the init callback used.
                SdkHandler.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // For the "MGMS" sdk, or when there is no sdk info, an empty
                            // CustomInfo is passed to loadCustomAd.
                            CustomInfo customInfo = new CustomInfo();
                            if (null != getSdkAdInfo() && !"MGMS".equals(getSdkAdInfo().getSdk())) {
                                EventLogger.logEvent(5, "e2", MsCustomBannerAdapter.this);
                                // Fire-and-forget request to the configured req URL; EmptyCallback
                                // discards the response.
                                HttpRequester.request(getAdLoader().getContext(), AdUrlHelper.formatUrl(getSdkAdInfo().getReq()), new EmptyCallback());
                                customInfo.setApp_id(getSdkAdInfo().getApp_id());
                                customInfo.setReqId(getSdkAdInfo().getReq_id());
                                customInfo.setApp_key(getSdkAdInfo().getApp_key());
                                customInfo.setPid(getSdkAdInfo().getPid());

                                // A drawing value of exactly 1 selects non-express rendering; any
                                // other value, such as 0 or 2, selects express.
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

            @Override
            public void fail() {
                try {
                    // Code 200001 marks a network init failure, as opposed to the codes passed
                    // through callLoadedError.
                    if (getConCurrentListener() != null)
                        getConCurrentListener().onLoadedError(200001, "ADN init error");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 上报曝光并通知监听
     */
    public void callAdExposure() {
        // Requires callLoadedSuccess to have run first, since customBannerAd is dereferenced here
        // without a null check.
        AdUrlHelper.bindAdView(getSdkAdInfo(), customBannerAd.getAdView());
        if (!TextUtils.isEmpty(getSdkAdInfo().getImp()))
            AdUrlReporter.report(getContext(), AdUrlHelper.formatUrl(getSdkAdInfo().getImp()));
        initBaseAdSlot();
        AdLogUtil.logE6(MsCustomBannerAdapter.this);
        // Integer.MAX_VALUE is passed to LogHelper.getActType along with the slot and the ad info.
        EventLogger.prepareEvent(5, "s7", MsCustomBannerAdapter.this, new ShowAdState().setSuccess(LogHelper.getActType(baseAdSlot, getSdkAdInfo(), Integer.MAX_VALUE), LogHelper.getImageType(baseAdSlot)));
        if (customBannerAd != null && customBannerAd.getInteractionListener() != null)
            customBannerAd.getInteractionListener().onAdExposure();

    }

    public void callAdClicked() {
        if (!TextUtils.isEmpty(getSdkAdInfo().getClk())) {
            LogUtil.d(TAG, "send onAdClicked");
            // The click URL is built from the clk template and the current ad, and is only
            // reported when a clk template is configured.
            AdUrlReporter.report(getContext(), AdInteractionUtil.buildClickUrl(getSdkAdInfo().getClk(), customBannerAd));
        }

        initBaseAdSlot();

        // With no baseAdSlot, the click is logged with -1 for both act type and power.
        EventLogger.prepareEvent(5, "e8", MsCustomBannerAdapter.this, new ClickAdState().setData(baseAdSlot != null ? baseAdSlot.getClkActType() : -1, baseAdSlot != null ? baseAdSlot.getClkPower() : -1));
        // As with exposure, customBannerAd must already exist here.
        if (customBannerAd.getInteractionListener() != null) {
            customBannerAd.getInteractionListener().onAdClicked();
        }
    }

    public void callAdClosed() {
        EventLogger.logEvent(10, "click_close", MsCustomBannerAdapter.this);
        if (null != customBannerAd) {
            if (customBannerAd.getInteractionListener() != null) {
                customBannerAd.getInteractionListener().onAdClosed();
            }
        }
    }

    public void callLoadedSuccess() {
        // Own-inventory adapters wrap their own banner ad, so it travels with the object delivered
        // to the listener.
        if (this instanceof OwnBannerAdapter) {
            customBannerAd = new OwnCustomBannerAd(this, getPlatform(), ((OwnBannerAdapter) this).getBannerAd());
        } else {
            customBannerAd = new MsCustomBannerAd(this, getPlatform());
        }
        try {
            // The interaction listener is attached only when the loader listener also implements
            // InteractionListener. Otherwise exposure, click and close callbacks reach no
            // listener.
            if (getLoaderListener() instanceof InteractionListener) {
                customBannerAd.setInteractionListener((InteractionListener) getLoaderListener());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (getConCurrentListener() != null) {
            getConCurrentListener().onLoadedSuccess(customBannerAd);
        }
    }

    public void callLoadedError(int code, String message) {
        if (getConCurrentListener() != null) {
            getConCurrentListener().onLoadedError(code, message);
        }
    }

    public void callRenderSuccess() {
        AdLogUtil.logE5(MsCustomBannerAdapter.this);
        EventLogger.logEvent(5, "s5", MsCustomBannerAdapter.this);
        isRenderSuccess = true;
        // Covers the case where the ad was marked as shown before rendering finished.
        if (isShowed && !"MGMS".equals(getPlatform()))
            EventLogger.logEvent(5, "e7", this);
        if (getConCurrentListener() != null) {
            getConCurrentListener().onRenderSuccess(customBannerAd);
        }
    }

    public void callRenderError(int code, String message) {
        // If rendering fails before callLoadedSuccess, the listener receives a null ad.
        if (getConCurrentListener() != null) {
            getConCurrentListener().onRenderError(customBannerAd, code, message);
        }
        AdLogUtil.logE5(MsCustomBannerAdapter.this);
        EventLogger.logCodeEvent(5, "f5", MsCustomBannerAdapter.this, code, message);
    }

    public void setAdShowStatus(boolean showed) {
        isShowed = showed;
        // Covers the case where rendering finished before the ad was marked as shown.
        if (isShowed && isRenderSuccess && !"MGMS".equals(getPlatform()))
            EventLogger.logEvent(5, "e7", this);
    }

    /**
     * 初始化baseAdSlot
     */
    private void initBaseAdSlot() {
        // Copies the slot only when the subclass supplies a non-null one, so an earlier value is
        // never overwritten with null.
        if (this instanceof OwnBannerAdapter && ((OwnBannerAdapter) this).getBaseAdSlot() != null) {
            baseAdSlot = ((OwnBannerAdapter) this).getBaseAdSlot();
        }
    }

    /**
     * 设置eCPM
     */
    public void setEcpm(int ecpm) {
        if (getSdkAdInfo() != null) {
            // The value is stored as text, for example 150 becomes "150". Nothing happens when
            // there is no sdk info.
            getSdkAdInfo().setEcpm(String.valueOf(ecpm));
        }
    }
}

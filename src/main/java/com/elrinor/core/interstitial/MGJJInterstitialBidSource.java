/*
 * Wraps a template interstitial SDK as a bid source. loadADFun records metadata, inits
 * MGJJInitManager with the application context, then loads a muted ad with a shake button and the
 * shared BidAdapterHelper timeout. adListener handles the result. On receipt it stores the
 * TemplateAd and installs a controller listener that maps action event codes to eventCallback. It
 * then reports success with a fixed price. show, destroy and isReady all go through the ad's
 * controller proxy, so each one that dereferences templateAd needs a received ad first.
 */
package com.elrinor.core.interstitial;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.BidAdapterHelper;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.init.MGJJInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.mgmobijt.mob.ad.AdActionInfo;
import com.mgmobijt.mob.ad.AdInfo;
import com.mgmobijt.mob.ad.TemplateAd;
import com.mgmobijt.mob.ad.listener.AdControllerListener;
import com.mgmobijt.mob.ad.listener.AdListener;
import com.mgmobijt.sdk.AdLoadParams;
import com.mgmobijt.sdk.AdvistaSdk;

import util.CacheMediaPlayerHelper;
import org.telrarix.ad.sdk.utils.LogUtils;

/**
 * 插屏广告竞价封装实例
 */
public class MGJJInterstitialBidSource implements AllBidSource {
    public final String adName = "MGSDK " + this.getClass().getSimpleName();
    public final String slotId;
    public final String appId;

    /**
     * Not read from the ad: it is set to -1 when a received ad is reported.
     */
    public double price;
    /**
     * Set by onAdReceive and cleared by destroy. show needs it to be non-null.
     */
    public TemplateAd templateAd;

    public AdBidManager.AdBidCallback bidCallback;
    public AllBidSource.AdEventCallback eventCallback;
    public AdInfoBean adInfo;

    public MGJJInterstitialBidSource(String appId, String slotId) {
        this.appId = appId;
        this.slotId = slotId;
    }

    // get

    @Override
    public AdInfoBean adInfoBean() {
        return adInfo;
    }

    @Override
    public void destroy() {
        if (templateAd != null) {
            // Release goes through the controller proxy. Clearing the field afterwards makes
            // isReady return false.
            templateAd.getAdControllerProxy().destroyAd();
            templateAd = null;
        }
    }

    @Override
    public String getAdName() {
        return adName;
    }

    @Override
    public double getPrice() {
        return price;
    }

    @Override
    public String getSlotId() {
        return slotId;
    }

    @Override
    public boolean isReady() {
        // Both the stored ad and the proxy's readiness flag must hold.
        return templateAd != null && templateAd.getAdControllerProxy().isReady();
    }

    // func

    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback bidCallback) {
        this.bidCallback = bidCallback;
        this.adInfo = new AdInfoBean(
                this.slotId,
                AdChannel.jt,
                appId,
                AdvistaSdk.geVersion(),
                CacheMediaPlayerHelper.getAppPackageName(context),
                CacheMediaPlayerHelper.getAppVersionName(context));
        // Init gets the application context, while the load call below still gets the original
        // context.
        MGJJInitManager.getInstance().initSDK(context.getApplicationContext(), appId, () -> {
            AdLoadParams params = new AdLoadParams.Builder()
                    .setSposId(slotId)
                    .setMute(true)
                    .setShakeButton(true)
                    .setLoadTimeOut(BidAdapterHelper.TIMEOUT)
                    .build();
            AdvistaSdk.getInstance().loadInterstitialAd(context, params, adListener);
        });
    }

    @Override
    public void setAdEventCallback(AdEventCallback eventCallback) {
        this.eventCallback = eventCallback;
    }

    @Override
    public void show(Activity activity, ViewGroup vg) {
        // Events from this display arrive through the controller listener installed when the ad
        // was received.
        templateAd.getAdControllerProxy().showAd(activity);
    }

    // private

    public AdListener adListener = new AdListener() {

        @Override
        public void onAdError(String error) {
            LogUtils.e(adName, "广告加载失败，msg = " + error);
            // Only the error string is available; it becomes the RuntimeException message.
            if (bidCallback != null) {
                bidCallback.onError(new RuntimeException(error));
            }
        }

        @Override
        public void onAdReceive(TemplateAd listener) {
            // A null ad ends the callback without notifying bidCallback.
            if (listener == null) {
                LogUtils.e(adName, "广告加载失败");
                return;
            }
            MGJJInterstitialBidSource.this.templateAd = listener;
            // Installed on receipt, before any show. eventCallback is checked per event, so
            // setAdEventCallback may be called after the load.
            MGJJInterstitialBidSource.this.templateAd.setAdControllerListener(new AdControllerListener() {

                @Override
                public void handleAdInfo(AdInfo adInfo) {
                    LogUtils.i(adName, "广告信息 info = " + adInfo.toString());
                }

                @Override
                public void handleAdAction(AdActionInfo event) {
                    LogUtils.i(adName, "广告事件：" + event.toString());
                    // Only dismiss, show and click are forwarded. Any other event code was already
                    // logged above and is otherwise ignored.
                    switch (event.getEvent()) {
                        case AdActionInfo.ACTION_ON_DISMISS:
                            LogUtils.i(adName, "广告关闭");
                            if (eventCallback != null) {
                                eventCallback.onDismiss();
                            }
                            break;
                        case AdActionInfo.ACTION_ON_SHOW:
                            LogUtils.i(adName, "广告展示");
                            if (eventCallback != null) {
                                eventCallback.onShow();
                            }
                            break;
                        case AdActionInfo.ACTION_ON_CLICK:
                            LogUtils.i(adName, "广告点击");
                            if (eventCallback != null) {
                                eventCallback.onClick();
                            }
                            break;
                    }
                }

                @Override
                public void onActionReal() {
                    LogUtils.i(adName, "真实动作触发，例如点击、唤端、应用下载");
                }
            });
            if (bidCallback != null) {
                // Price is assigned only when bidCallback is non-null. The same -1 is then passed
                // to onSuccess.
                MGJJInterstitialBidSource.this.price = -1;
                bidCallback.onSuccess(price);
            }
        }
    };

}

/*
 * Wraps one interstitial ad SDK as a bid source. loadADFun records the ad metadata and starts SDK
 * init through MGFFInitManager. Once init completes, it requests an express interstitial sized to
 * the screen in dp. The render listener stores the ad, parses its eCPM into price and reports that
 * price to bidCallback. show then attaches an interaction listener that forwards show, click and
 * dismiss to eventCallback and displays the ad. Call loadADFun first and wait for a successful
 * render before show, because show dereferences interactionAd.
 */
package com.elrinor.core.interstitial;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.init.MGFFInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.mgmobi.adsdk.lib.PtgAdSdk;
import com.mgmobi.adsdk.lib.interf.PtgInteractionAd;
import com.mgmobi.adsdk.lib.model.AdSlot;
import com.mgmobi.adsdk.lib.model.ClosedInfo;
import com.mgmobi.adsdk.lib.provider.PtgAdNative;
import com.mgmobi.adsdk.lib.utils.dev.ScreenUtils;

import util.CacheMediaPlayerHelper;
import org.telrarix.ad.sdk.utils.LogUtils;

/**
 * 插屏广告竞价封装实例
 */
public class MGFFInterstitialBidSource implements AllBidSource {
    public final String adName = "MGSDK " + this.getClass().getSimpleName();
    public final String appId;
    public final String slotId;
    public final String appKey;

    /**
     * Bid price parsed from the rendered ad's eCPM. It keeps the double default of 0.0 until a
     * render succeeds with a callback present.
     */
    public double price;

    /**
     * Overwritten on every loadADFun call. The load listener reads this field when the SDK calls
     * back, so a late result from an earlier load reaches the latest callback.
     */
    public AdBidManager.AdBidCallback bidCallback;
    /**
     * May be null: every forwarding site checks it before calling.
     */
    public AllBidSource.AdEventCallback eventCallback;
    public AdInfoBean adInfo;
    /**
     * Set only by onAdRenderSuccess. It is null before the first render and after destroy.
     */
    public PtgInteractionAd interactionAd;


    public MGFFInterstitialBidSource(String appId, String slotId, String appKey) {
        this.appId = appId;
        this.slotId = slotId;
        this.appKey = appKey;
    }

    // get

    @Override
    public AdInfoBean adInfoBean() {
        return adInfo;
    }

    @Override
    public void destroy() {
        // The null check lets destroy run before any load, or twice. Clearing the field afterwards
        // makes isReady return false.
        if (interactionAd != null) {
            interactionAd.destroy();
            interactionAd = null;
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
        // Both the stored reference and the SDK's own readiness flag must hold.
        return interactionAd != null && interactionAd.isReady();
    }

    // func

    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback bidCallback) {
        this.bidCallback = bidCallback;
        // Built synchronously, before SDK init, so adInfoBean returns metadata even when the later
        // load fails.
        this.adInfo = new AdInfoBean(
                this.slotId,
                AdChannel.fw,
                appId,
                PtgAdSdk.getConfig().getSdkVersionName(),
                CacheMediaPlayerHelper.getAppPackageName(context),
                CacheMediaPlayerHelper.getAppVersionName(context));
        // The screen is measured in pixels on the caller's thread and converted to dp. The AdSlot
        // below expects dp.
        float screenRealWidth = ScreenUtils.getScreenRealWidth(context);
        float screenRealHeight = ScreenUtils.getScreenRealHeight(context);
        float width = ScreenUtils.px2dp(screenRealWidth);
        float height = ScreenUtils.px2dp(screenRealHeight);
        // The slot is built and the load requested only inside the init completion callback, so no
        // request is made before the SDK is ready.
        MGFFInitManager.getInstance().initSDK(context, appId, appKey, () -> {
            AdSlot slot = new AdSlot.Builder()
                    .setPtgSlotId(slotId)
                    .setExpressViewAcceptedDpSize(width, height) //期望view大小,单位dp
                    .build();
            PtgAdSdk.get().loadInteractionExpressAd(context, slot, buildInteractionAdListener());
        });
    }

    @Override
    public void setAdEventCallback(AdEventCallback eventCallback) {
        this.eventCallback = eventCallback;
    }

    @Override
    public void show(Activity activity, ViewGroup vg) {
        // The listener is attached at show time, not at load time, so only events from this
        // display are forwarded.
        interactionAd.setAdInteractionListener(new PtgInteractionAd.AdInteractionListener() {

            @Override
            public void onAdShow() {
                LogUtils.i(adName, "广告展示 ");
                if (eventCallback != null) {
                    eventCallback.onShow();
                }
            }

            @Override
            public void onAdClick() {
                LogUtils.i(adName, "点击 ");
                if (eventCallback != null) {
                    eventCallback.onClick();
                }
            }

            @Override
            public void onAdDismiss() {
                LogUtils.i(adName, "广告关闭");
                if (eventCallback != null) {
                    eventCallback.onDismiss();
                }
            }

            // Only logs the close reason. Dismissal reaches eventCallback through onAdDismiss
            // instead.
            @Override
            public void onAdClose(PtgInteractionAd interactionAd, ClosedInfo ptgClosedInfo) {
                LogUtils.i(adName, "广告关闭，关闭原因: " + ptgClosedInfo.getClosedType());
            }
        });
        interactionAd.showInteractionAd(activity);
    }

    // private

    private PtgAdNative.InteractionExpressAdListener buildInteractionAdListener() {
        return new PtgAdNative.InteractionExpressAdListener() {

            @Override
            public void onError(int code, String msg) {
                // Only the message goes into the RuntimeException; the numeric code appears in the
                // log alone.
                LogUtils.i(adName, "广告加载失败 code：" + code + "，msg：" + msg);
                if (bidCallback != null) {
                    bidCallback.onError(new RuntimeException(msg));
                }
            }

            @Override
            public void onAdRenderSuccess(@NonNull PtgInteractionAd interactionAd) {
                // A null ad is logged here but not returned from. The field is then set to null,
                // and the check below keeps success from being reported.
                if (interactionAd == null) {
                    LogUtils.e(adName, "广告加载失败");
                }
                MGFFInterstitialBidSource.this.interactionAd = interactionAd;
                if (bidCallback != null && interactionAd != null) {
                    // getECPM returns a String, for example "12.5", which becomes 12.5. A
                    // non-numeric value throws NumberFormatException here, before onSuccess is
                    // called.
                    MGFFInterstitialBidSource.this.price = Double.parseDouble(interactionAd.getECPM());
                    bidCallback.onSuccess(price);
                }
            }
        };
    }

}

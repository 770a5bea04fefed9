/*
 * Adapts a native express ad network to AllBidSource. loadADFun stores the callback, records slot
 * info and clears any earlier ad. After SDK init it creates a WMAdNativeExpress bound to the
 * shared adListener. onAdvertLoad captures the ad view, wraps it in MGWWNativeAd and reports the
 * ad's price as the bid. Cache, load and render failures report bid errors instead. Display,
 * exposure, click and close events go to the registered AdEventCallback and to the wrapper.
 */
package com.elrinor.core.natives;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.init.MGWWInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.mgmobimw.appsdkdex.WMAdSdk;
import com.mgmobimw.appsdkdex.ads.WMAdNativeExpress;
import com.mgmobimw.common.Ilistener.XAdNativeExpressListener;
import com.mgmobimw.common.bean.AdInfo;
import com.mgmobimw.common.bean.WMAdSlot;

import util.CacheMediaPlayerHelper;
import util.LogUtil;

public final class MGWWNativeBidSource implements AllBidSource {
    public final String tag = "MGSDK " + MGWWNativeBidSource.class.getSimpleName();
    public final String appId;
    public final String slotId;
    public final String appKey;
    public double price;
    public WMAdNativeExpress nativeExpress;
    public XAdNativeExpressListener adListener;
    public AdBidManager.AdBidCallback bidCallback;
    /**
     * This field is written in the load callback and cleared by loadADFun and destroy, and isReady
     * reads it. Being volatile makes the latest write visible to other threads.
     */
    public volatile View adView;
    public AdInfoBean adInfo;
    public MGWWNativeAd adWrapper;
    public AdEventCallback eventCallback;

    public MGWWNativeBidSource(String appId, String slotId, String appKey) {
        // The listener is built once and is shared by every WMAdNativeExpress that loadADFun
        // creates.
        this.adListener = new XAdNativeExpressListener() {
            @Override
            public void onCacheFailed(AdInfo adInfo) {
                // The failure handlers call bidCallback directly, so loadADFun must set it before
                // the SDK reports a result. Each error message carries only the SDK error code.
                bidCallback.onError(new RuntimeException("code = " + adInfo.getErrCode()));
            }

            @Override
            public void onAdvertLoad(AdInfo adInfo) {
                // The view is read from the current nativeExpress field, which must still hold the
                // ad that fired this callback.
                adView = nativeExpress.getAdView();
                adWrapper = new MGWWNativeAd(nativeExpress, adView);
                price = adInfo.getPrice();
                if (bidCallback != null) bidCallback.onSuccess(price);
            }

            @Override
            public void onAdvertLoadFailed(AdInfo adInfo) {
                bidCallback.onError(new RuntimeException("code = " + adInfo.getErrCode()));
            }

            // Render success does nothing. Readiness depends only on the view captured at load.
            @Override
            public void onRenderSuccess(AdInfo adInfo) {

            }

            @Override
            public void onRenderFailed(AdInfo adInfo) {
                bidCallback.onError(new RuntimeException("code = " + adInfo.getErrCode()));
            }

            @Override
            public void onAdvertDisplay(AdInfo adInfo) {
                LogUtil.log(tag, "onAdvertDisplay: ");
                if (eventCallback != null) eventCallback.onShow();
                if (adWrapper != null) adWrapper.wmShow();
            }

            @Override
            public void onAdvertClick(AdInfo adInfo) {
                LogUtil.log(tag, "onAdvertClick: ");
                if (eventCallback != null) eventCallback.onClick();
                if (adWrapper != null) adWrapper.wmClick();
            }

            @Override
            public void onAdvertExposure(AdInfo adInfo) {
                // If the SDK fires both onAdvertDisplay and onAdvertExposure for one ad, the show
                // event is reported twice.
                LogUtil.log(tag, "onAdvertExposure());");
                if (eventCallback != null) eventCallback.onShow();
                if (adWrapper != null) adWrapper.wmShow();
            }

            @Override
            public void onAdvertClose(AdInfo adInfo, int closeType, String closeMsg) {
                LogUtil.log(tag, "onAdvertClose: ");
                if (eventCallback != null) eventCallback.onDismiss();
                if (adWrapper != null) adWrapper.wmDismiss();
            }

            @Override
            public void onSkippedVideo(AdInfo adInfo) {

            }

            @Override
            public void onVideoComplete(AdInfo adInfo) {

            }

            @Override
            public void onVideoError(AdInfo adInfo) {

            }
        };
        this.appId = appId;
        this.slotId = slotId;
        this.appKey = appKey;
    }

    @Override
    public boolean isReady() {
        // True only after a load has produced a view. Both loadADFun and destroy clear these two
        // fields.
        return nativeExpress != null && adView != null;
    }

    @Override
    public double getPrice() {
        return price;
    }

    @Override
    public String getAdName() {
        return tag;
    }

    @Override
    public String getSlotId() {
        return slotId;
    }

    @Override
    public void destroy() {
        nativeExpress = null;
        adView = null;
    }

    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback callback) {
        bidCallback = callback;

        adInfo = new AdInfoBean(slotId, AdChannel.wm, appId,
                WMAdSdk.getSdkVersion(),
                CacheMediaPlayerHelper.getAppVersionName(context),
                CacheMediaPlayerHelper.getAppPackageName(context));

        // Clearing the previous ad first keeps isReady false until this request's onAdvertLoad
        // runs.
        adView = null;
        nativeExpress = null;

        MGWWInitManager.getInstance().initSDK(context, appId, appKey, () -> {
            WMAdSlot slot = new WMAdSlot.Builder()
                    .setSlotId(slotId)
                    .builder();

            // Creating the WMAdNativeExpress with the slot and adListener is the whole request
            // here. Its result arrives through adListener.
            nativeExpress = new WMAdNativeExpress(slot, adListener);
        });


    }

    @Override
    public void show(Activity activity, ViewGroup adContainer) {
    }

    @Override
    public Object adChip() {
        return adWrapper;
    }

    @Override
    public AdInfoBean adInfoBean() {
        return adInfo;
    }

    @Override
    public void setAdEventCallback(AdEventCallback callback) {
        this.eventCallback = callback;
    }

}

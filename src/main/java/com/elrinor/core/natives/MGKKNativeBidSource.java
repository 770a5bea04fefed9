/*
 * Sets up a native ad bid through the mango SDK. loadADFun stores the callback and fills an
 * AdInfoBean with the SDK version. It then initializes through MGKKInitManager with both the app
 * id and placementId. The init callback creates a MANGONative loader for slotId, sets its listener
 * and starts the load. adChip returns adWrapper, and isReady and destroy work on nativeAd.
 */
package com.elrinor.core.natives;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.init.MGKKInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.mango.tkex.sdk.api.MANGOAdError;
import com.mango.tkex.sdk.api.MANGOSDKAdtpInit;
import com.mango.tkex.sdk.api.format.MANGONative;
import com.mango.tkex.sdk.api.format.MANGONativeAd;
import com.mango.tkex.sdk.api.format.MANGONativeLoadListener;

import util.CacheMediaPlayerHelper;

public final class MGKKNativeBidSource implements AllBidSource {
    public final String appId;
    public final String slotId;
    /**
     * Used only for SDK initialization; the loader itself is keyed by slotId.
     */
    public final String placementId;
    public final String adName = "MGSDK " + MGKKNativeBidSource.class.getSimpleName();
    public AdEventCallback eventCallback;
    public AdBidManager.AdBidCallback bidCallback;
    public double price;
    public MANGONativeAd nativeAd;
    /**
     * Kept in a field so the loader object stays referenced after loadADFun returns.
     */
    public MANGONative nativeLoader;
    public AdInfoBean adInfo;
    public MGKKNativeAd adWrapper;

    public MGKKNativeBidSource(String appId, String slotId, String placementId) {
        this.appId = appId;
        this.slotId = slotId;
        this.placementId = placementId;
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
    public void destroy() {
        // nativeAd is destroyed only when present, then cleared in every case, so calling destroy
        // twice is a no-op.
        if (null != nativeAd) {
            nativeAd.destroy();
        }
        nativeAd = null;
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
        return nativeAd != null;
    }

    /**
     * Only a failed load reaches bidCallback; a loaded ad does not, and price stays at 0.
     */
    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback callback) {
        bidCallback = callback;
        //初始化一个广告信息的实体类
        adInfo = new AdInfoBean(slotId, AdChannel.ky, appId,
                MANGOSDKAdtpInit.getInstance().getSDKVersion(),
                CacheMediaPlayerHelper.reportInfo(context),
                CacheMediaPlayerHelper.reportExtra(context));

        MGKKInitManager.getInstance().initSDK(context, appId, placementId, () -> {
            // A new loader is created on every load, and it replaces any earlier one in
            // nativeLoader.
            nativeLoader = new MANGONative(context, slotId);
            // The listener overrides only the load failure, so nativeAd and adWrapper are never set
            // by a load. That keeps isReady false.
            nativeLoader.setListener(new MANGONativeLoadListener() {
                @Override
                public void onNativeAdLoadFail(MANGOAdError error) {
                    if (null != bidCallback) {
                        // Only the SDK error's message is carried into the exception, without its
                        // code.
                        bidCallback.onError(new RuntimeException(error.getMessage()));
                    }
                }
            });
            // load() is called after the listener is set, so a failure reported during loading
            // reaches it.
            nativeLoader.load();
        });
    }

    @Override
    public void setAdEventCallback(AdEventCallback callback) {
        this.eventCallback = callback;
    }

    @Override
    public void show(Activity context, ViewGroup adContainer) {

    }


}

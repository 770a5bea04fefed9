/*
 * Bids for a native template ad through AdvistaSdk. loadADFun stores the callback and fills an
 * AdInfoBean with the SDK version. It initializes the SDK through MGJJInitManager with the
 * application context, and the init callback then loads one native ad with adListener. isReady
 * needs both a templateAd and the proxy's own readiness. destroy releases the SDK ad and clears
 * the field.
 */
package com.elrinor.core.natives;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.init.MGJJInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.mgmobijt.mob.ad.TemplateAd;
import com.mgmobijt.mob.ad.listener.AdListener;
import com.mgmobijt.sdk.AdLoadParams;
import com.mgmobijt.sdk.AdvistaSdk;

import util.CacheMediaPlayerHelper;

public final class MGJJNativeBidSource implements AllBidSource {
    public final String appId;
    public final String slotId;
    public final String adName = "MGSDK " + MGJJNativeBidSource.class.getSimpleName();
    public AdInfoBean adInfo;
    public TemplateAd templateAd;
    public MGJJNativeAd nativeAd;
    public AdBidManager.AdBidCallback bidCallback;
    public AdEventCallback eventCallback;
    public double price;

    public MGJJNativeBidSource(String appId, String slotId) {
        this.appId = appId;
        this.slotId = slotId;
    }

    @Override
    public Object adChip() {
        return nativeAd;
    }

    @Override
    public AdInfoBean adInfoBean() {
        return adInfo;
    }

    @Override
    public void destroy() {
        if (null != templateAd) {
            templateAd.getAdControllerProxy().destroyAd();
            // Clearing the field makes isReady false and turns a second destroy call into a no-op.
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
        // The null check comes first, so the proxy is only asked once an ad object exists.
        return null != templateAd && templateAd.getAdControllerProxy().isReady();
    }

    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback callback) {
        bidCallback = callback;
        //初始化一个广告信息的实体类
        adInfo = new AdInfoBean(slotId, AdChannel.jt, appId,
                AdvistaSdk.geVersion(),
                CacheMediaPlayerHelper.reportInfo(context),
                CacheMediaPlayerHelper.reportExtra(context)
        );

        // The width is computed from the caller's context before init, and the lambda captures the
        // result.
        int screenWidthDp = MGHXNativeBidSource.getScreenWidthDp(context);
        // Init receives the application context, while loadNativeAd below receives the original
        // context.
        MGJJInitManager.getInstance().initSDK(context.getApplicationContext(), appId, () -> {
            AdLoadParams params = new AdLoadParams.Builder()
                    .setSposId(slotId)
                    .setMute(true)
                    .setShakeButton(true)
                    .setWidth(screenWidthDp)
                    .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setLoadTimeOut(5000)
                    .build();
            AdvistaSdk.getInstance().loadNativeAd(context, params, adListener);
        });
    }

    @Override
    public void setAdEventCallback(AdEventCallback callback) {
        eventCallback = callback;
    }

    @Override
    public void show(Activity context, ViewGroup adContainer) {

    }

    /**
     * A failed load fails the bid; nothing else is overridden, so a loaded ad never reaches
     * templateAd, nativeAd, price or bidCallback.
     */
    public AdListener adListener = new AdListener() {
        @Override
        public void onError(int code, String message) {
            if (null != bidCallback) {
                // The SDK code and message are carried in the exception text, without the ad name
                // prefix.
                bidCallback.onError(new RuntimeException("code = " + code + ", message = " + message));
            }
        }
    };
}

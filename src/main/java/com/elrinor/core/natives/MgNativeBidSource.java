/*
 * Adapts a native ad chip network to AllBidSource. After SDK init, loadADFun builds a NativeAdChip
 * for the slot, attaches a load listener and an event listener, starts the load and sets display
 * style B. A successful load stores the price as a whole number, wraps the chip in MGNativeAd and
 * reports the bid. Show events go only to the wrapper. Click and close events go to both the
 * wrapper and the registered AdEventCallback.
 */
package com.elrinor.core.natives;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.init.MgInitManager;
import com.elrinor.core.utils.model.AdInfoBean;

import org.telrarix.ad.sdk.MobiSDK;
import org.telrarix.ad.sdk.core.natives.NativeAdChip;
import org.telrarix.ad.sdk.listener.AdListener;
import org.telrarix.ad.sdk.listener.NativeAdListener;
import org.telrarix.ad.sdk.vo.AdInfo;

import util.CacheMediaPlayerHelper;
import util.LogUtil;

public final class MgNativeBidSource implements AllBidSource {
    public final String tag = "MGSDK " + MgNativeBidSource.class.getSimpleName();
    public final String appId;
    public final String slotId;
    public double price;
    public AdBidManager.AdBidCallback bidCallback;
    public NativeAdChip nativeChip;
    public AdInfoBean adInfo;
    public MGNativeAd adWrapper;
    public AdEventCallback eventCallback;

    public MgNativeBidSource(String appId, String slotId) {
        this.appId = appId;
        this.slotId = slotId;
    }

    @Override
    public boolean isReady() {
        // True as soon as the chip is built after init, before any load result arrives. destroy
        // clears it.
        return nativeChip != null;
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
        // Only the chip reference is dropped; price, adWrapper and adInfo are kept.
        nativeChip = null;
    }

    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback callback) {
        bidCallback = callback;

        adInfo = new AdInfoBean(slotId, AdChannel.mg, appId,
                MgInitManager.getNetworkSDKVersion(),
                CacheMediaPlayerHelper.getAppVersionName(context),
                CacheMediaPlayerHelper.getAppPackageName(context));

        MgInitManager.initSDK(context, appId, () -> {
            nativeChip = MobiSDK.getInstance().buildNative(slotId);
            // Each call to loadADFun builds a fresh pair of listeners. Every pair writes to the
            // same fields of this source, so the most recent result overwrites earlier ones.
            nativeChip.initAd(context, null, buildAdListener(), buildNativeAdListener());
            nativeChip.load();
            nativeChip.setStyleView(NativeAdChip.Style.B); // 设置广告样式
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

    private AdListener buildAdListener() {
        return new AdListener() {
            @Override
            public void onSuccess(AdInfo adInfo) {
                // 获取广告信息
                price = adInfo.getPrice().intValue();

                // The wrapper is built from the current chip and the truncated price.
                adWrapper = new MGNativeAd(nativeChip, price);

                if (bidCallback != null) bidCallback.onSuccess(price);
            }

            /**
             * 广告加载失败
             */
            @Override
            public void onError(int code, String message) {
                LogUtil.log(tag, String.format("ERROR[%d]: %s%n", code, message));
                if (bidCallback != null) bidCallback.onError(new RuntimeException(message));
            }

        };
    }

    private NativeAdListener buildNativeAdListener() {
        return new NativeAdListener() {
            @Override
            public void onAdShow() {
                // Show events reach only the wrapper; eventCallback is not notified here.
                if (adWrapper != null) adWrapper.mgShow();
                LogUtil.log(tag, "onAdShow: ");
            }

            @Override
            public void onAdClick() {
                if (adWrapper != null) adWrapper.mgClick();
                LogUtil.log(tag, "onAdClick: ");
                if (eventCallback != null) eventCallback.onClick();
            }

            @Override
            public void onAdSkipped() {
                LogUtil.log(tag, "onAdSkipped: ");
            }

            @Override
            public void onAdClose() {
                if (adWrapper != null) adWrapper.mgDismiss();
                if (eventCallback != null) eventCallback.onDismiss();
                LogUtil.log(tag, "onAdClose: ");
            }

            @Override
            public void onAdComplete() {
                LogUtil.log(tag, "onAdComplete: ");
            }
        };
    }
}

/*
 * Turns a telrarix native ad chip into a banner bid source. After MgInitManager finishes init,
 * loadADFun builds a NativeAdChip for the slot, wires two listeners, starts loading and picks
 * display style B. The AdListener handles the bid: success sets price and calls bidCallback, and
 * errors call onError. The NativeAdListener forwards show, close and click to adEventCallback, and
 * getBannerView returns the chip's view.
 */
package com.elrinor.core.banner;

import android.app.Activity;
import android.content.Context;
import android.view.View;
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

public final class MgBannerBidSource implements AllBidSource {

    public final String logTag = "MGSDK " + MgBannerBidSource.class.getSimpleName();
    public final String appId;
    public final String slotId;
    public NativeAdChip nativeAd;
    public double price;
    public AdEventCallback adEventCallback;
    public AdBidManager.AdBidCallback bidCallback;
    public AdInfoBean adInfo;

    public MgBannerBidSource(String appId, String slotId) {
        this.appId = appId;
        this.slotId = slotId;
    }

    @Override
    public String getAdName() {
        return logTag;
    }

    @Override
    public String getSlotId() {
        return slotId;
    }

    @Override
    public double getPrice() {
        return price;
    }

    @Override
    public boolean isReady() {
        // Becomes true as soon as the init callback builds the chip, before any load result
        // arrives; it is false only before that or after destroy.
        return nativeAd != null;
    }

    @Override
    public View getBannerView() {
        return nativeAd.getView();
    }

    @Override
    public void show(Activity host, ViewGroup container) {

    }

    @Override
    public void destroy() {
        // Only the reference is dropped; no teardown call is made on the chip.
        nativeAd = null;
    }

    @Override
    public AdInfoBean adInfoBean() {
        return adInfo;
    }

    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback adBidCallback) {
        this.bidCallback = adBidCallback;
        // Unlike the other sources, init and the SDK version come from static MgInitManager
        // methods rather than an instance.
        adInfo = new AdInfoBean(slotId, AdChannel.mg, appId, MgInitManager.getNetworkSDKVersion(), CacheMediaPlayerHelper.getAppName(context), CacheMediaPlayerHelper.getAppVersion(context));
        MgInitManager.initSDK(context, appId, () -> {
            nativeAd = MobiSDK.getInstance().buildNative(slotId);
            nativeAd.initAd(context, null, buildAdListener(), buildNativeAdListener());
            nativeAd.load();
            // The style is set after load() has been called, within the same init callback.
            nativeAd.setStyleView(NativeAdChip.Style.B);
        });

    }

    @Override
    public void setAdEventCallback(AdEventCallback adEventCallback) {
        this.adEventCallback = adEventCallback;
    }

    private AdListener buildAdListener() {
        return new AdListener() {

            @Override
            public void onError(int code, String message) {
                // %n appends the platform line separator to the logged text.
                LogUtil.info(logTag, String.format("ERROR[%d]: %s%n", code, message));
                if (bidCallback != null) {
                    bidCallback.onError(new RuntimeException(message));
                }
            }

            @Override
            public void onSuccess(AdInfo info) {
                // Only the whole part of the reported price is kept, e.g. 12.7 becomes 12.0,
                // because intValue drops the fraction before the value widens back to double.
                price = info.getPrice().intValue();
                if (bidCallback != null) {
                    bidCallback.onSuccess(price);
                }
            }
        };
    }

    private NativeAdListener buildNativeAdListener() {
        return new NativeAdListener() {
            @Override
            public void onAdShow() {
                LogUtil.info(logTag, "广告展示");
                if (adEventCallback != null) {
                    adEventCallback.onShow();
                }
            }

            // Skip and complete are only logged and never reach adEventCallback.
            @Override
            public void onAdSkipped() {
                LogUtil.info(logTag, "广告跳过");
            }

            @Override
            public void onAdComplete() {
                LogUtil.info(logTag, "广告完成");
            }

            @Override
            public void onAdClose() {
                LogUtil.info(logTag, "广告关闭");
                if (adEventCallback != null) {
                    adEventCallback.onDismiss();
                }
            }

            @Override
            public void onAdClick() {
                LogUtil.info(logTag, "广告点击");
                if (adEventCallback != null) {
                    adEventCallback.onClick();
                }
            }
        };
    }
}

package com.elrinor.core.interstitial;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.init.MgInitManager;
import com.elrinor.core.utils.model.AdInfoBean;

import org.telrarix.ad.sdk.MobiSDK;
import org.telrarix.ad.sdk.core.interstitial.InterstitialAdChip;
import org.telrarix.ad.sdk.listener.AdListener;
import org.telrarix.ad.sdk.listener.InterstitialAdListener;
import org.telrarix.ad.sdk.vo.AdInfo;

import util.CacheMediaPlayerHelper;
import util.LogUtil;

/**
 * Interstitial bid source of the AdChannel.mg channel (org.telrarix MobiSDK): bids the
 * interstitial chip's price and shows it as a dialog.
 */
public class MgInterstitialBidSource implements AllBidSource {
    public final String appId;
    public final String slotId;
    public final String adName;
    public AdInfoBean adInfo;
    public AdBidManager.AdBidCallback bidCallback;
    public InterstitialAdChip interstitialAdChip;
    public AdEventCallback eventCallback;
    public double price;

    public MgInterstitialBidSource(String appId, String slotId) {
        adName = "MGSDK " + this.getClass().getSimpleName();
        this.appId = appId;
        this.slotId = slotId;
    }

    private AdListener buildAdListener() {
        return new AdListener() {
            @Override
            public void onSuccess(AdInfo info) {
                price = info.getPrice().intValue();
                if (bidCallback != null) {
                    bidCallback.onSuccess(price);
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                LogUtil.log(adName, String.format("ERROR[%d]: %s%n", errCode, errMsg));
                if (bidCallback != null) {
                    bidCallback.onError(new IllegalStateException(errCode + ": " + errMsg));
                }
            }
        };
    }

    private InterstitialAdListener buildInterstitialListener() {
        return new InterstitialAdListener() {
            @Override
            public void onAdShow() {
                if (eventCallback != null) eventCallback.onShow();
            }

            @Override
            public void onAdClick() {
                if (eventCallback != null) eventCallback.onClick();
            }

            @Override
            public void onAdClose() {
                if (eventCallback != null) eventCallback.onDismiss();
            }
        };
    }

    @Override
    public String getAdName() {
        return adName;
    }

    @Override
    public AdInfoBean adInfoBean() {
        return adInfo;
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
    public void loadADFun(Context context, AdBidManager.AdBidCallback adBidCallback) {
        bidCallback = adBidCallback;
        adInfo = new AdInfoBean(slotId, AdChannel.mg, appId, MgInitManager.getNetworkSDKVersion(), CacheMediaPlayerHelper.getAppName(context), CacheMediaPlayerHelper.getAppVersion(context));
        MgInitManager.initSDK(context, appId, () -> {
            interstitialAdChip = MobiSDK.getInstance().buildInterstitial(slotId);
            interstitialAdChip.initAd(context, buildAdListener(), buildInterstitialListener());
            interstitialAdChip.load();
        });
    }

    @Override
    public boolean isReady() {
        return interstitialAdChip != null && interstitialAdChip.read();
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        if (interstitialAdChip == null) return;
        interstitialAdChip.show();
    }

    @Override
    public void destroy() {
        interstitialAdChip = null;
    }

    @Override
    public void setAdEventCallback(AdEventCallback adEventCallback) {
        this.eventCallback = adEventCallback;
    }
}

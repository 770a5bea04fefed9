/*
 * Wraps another interstitial SDK as a bid source. Two objects come out of each load: an
 * SAAllianceAd loader created from the context, and the SAInterstitialAd that loadListener
 * receives. loadADFun records metadata, waits for MGHXInitManager init, then loads a muted
 * interstitial. On a non-null result, loadListener stores the ad, parses its eCPM into price and
 * reports it to bidCallback. show attaches event forwarding to the loaded ad but displays through
 * the loader, so both fields must come from a completed load before show is called.
 */
package com.elrinor.core.interstitial;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.init.MGHXInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.obverex.api.SAAllianceAd;
import com.obverex.api.SAAllianceAdParams;
import com.obverex.api.SAAllianceAdSdk;
import com.obverex.api.interstitial.SAInterstitialAd;
import com.obverex.api.interstitial.SAInterstitialAdInteractionListener;
import com.obverex.api.interstitial.SAInterstitialAdLoadListener;

import util.CacheMediaPlayerHelper;
import org.telrarix.ad.sdk.utils.LogUtils;

/**
 * 插屏广告竞价封装实例
 */
public class MGHXInterstitialBidSource implements AllBidSource {
    public final String adName = "MGSDK " + this.getClass().getSimpleName();
    public final String slotId;
    public final String appId;
    public final String appKey;

    /**
     * Parsed from the loaded ad's eCPM, and only when bidCallback is non-null at load time.
     */
    public double price;
    /**
     * Set by onInterstitialAdLoad; its presence alone decides isReady.
     */
    public SAInterstitialAd interstitialAd;

    public AdBidManager.AdBidCallback bidCallback;
    public AllBidSource.AdEventCallback eventCallback;
    public AdInfoBean adInfo;
    /**
     * Created anew for each load inside the init callback. show also uses it to display the ad.
     */
    public SAAllianceAd allianceAd;


    public MGHXInterstitialBidSource(String appId, String slotId, String appKey) {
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
        // Releases only the loaded ad. Clearing the field makes isReady return false; allianceAd
        // keeps its reference.
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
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
        // No SDK readiness query is made: a stored ad counts as ready.
        return interstitialAd != null;
    }

    // func

    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback bidCallback) {
        this.bidCallback = bidCallback;
        this.adInfo = new AdInfoBean(
                this.slotId,
                AdChannel.yt,
                appId,
                SAAllianceAdSdk.getYouTuiADNSDKVersion(),
                CacheMediaPlayerHelper.getAppPackageName(context),
                CacheMediaPlayerHelper.getAppVersionName(context));
        MGHXInitManager.getInstance().initSDK(context, appId, () -> {
            SAAllianceAdParams params = new SAAllianceAdParams();
            params.setPosId(slotId);
            params.setMute(true);
            // The context is cast to Activity, so loadADFun needs an Activity context here. Any
            // other context throws ClassCastException inside the init callback.
            allianceAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd((Activity) context);
            allianceAd.loadSAInterstitialAd(params, loadListener);
        });
    }

    @Override
    public void setAdEventCallback(AdEventCallback eventCallback) {
        this.eventCallback = eventCallback;
    }

    @Override
    public void show(Activity activity, ViewGroup vg) {
        // Interaction events come from interstitialAd, while the display call below goes through
        // allianceAd.
        interstitialAd.setInterstitialAdInteractionListener(new SAInterstitialAdInteractionListener() {
            @Override
            public void onAdShow() {
                LogUtils.i(adName, "广告成功展示");
                if (eventCallback != null) {
                    eventCallback.onShow();
                }
            }

            @Override
            public void onAdError(int code, String message) {
                LogUtils.e(adName, "广告展示失败，code = "+code+", message = " + message);
            }

            @Override
            public void onAdClick() {
                LogUtils.i(adName, "广告点击");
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

            // A skip is only logged here; eventCallback.onSkipped is not called from this
            // listener.
            @Override
            public void onSkippedVideo() {
                LogUtils.i(adName, "广告跳过");
            }
        });
        allianceAd.showInterstitial(activity);
    }

    // private

    public SAInterstitialAdLoadListener loadListener = new SAInterstitialAdLoadListener() {
        @Override
        public void onError(int code, String msg) {
            LogUtils.e(adName, "广告加载失败，code = "+ code+", msg = " + msg);
            if (bidCallback != null) {
                bidCallback.onError(new RuntimeException(msg));
            }
        }

        @Override
        public void onInterstitialAdLoad(SAInterstitialAd saInterstitialAd) {
            // A null ad ends the callback without notifying bidCallback.
            if (saInterstitialAd == null) {
                LogUtils.e(adName, "广告加载失败");
                return;
            }
            MGHXInterstitialBidSource.this.interstitialAd = saInterstitialAd;
            if (bidCallback != null) {
                // getECPM returns a String that is parsed to double. A non-numeric value throws
                // before onSuccess is called.
                MGHXInterstitialBidSource.this.price = Double.parseDouble(saInterstitialAd.getECPM());
                bidCallback.onSuccess(price);
            }
        }

        @Override
        public void onResourceLoad() {
            LogUtils.i(adName, "广告素材加载成功");
        }
    };

}

/*
 * Wraps the SDK's MANGOBannerView as one bid source in the flow driven by AdBidManager. loadADFun
 * stores the bid callback and records ad metadata. Only after MGKKInitManager finishes SDK init
 * does it build, configure and load the view. The shared bannerListener turns load results into a
 * bid success or error, and forwards show, click and close to the AdEventCallback set through
 * setAdEventCallback.
 */
package com.elrinor.core.banner;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.init.MGKKInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.mango.tkex.sdk.api.MANGOAdRequest;
import com.mango.tkex.sdk.api.MANGOSDKAdtpInit;
import com.mango.tkex.sdk.api.format.MANGOBannerListener;
import com.mango.tkex.sdk.api.format.MANGOBannerView;

import util.CacheMediaPlayerHelper;

public class MGKKBannerBidSource implements AllBidSource {

    public final String logTag = "MGSDK " + getClass().getSimpleName();
    public final String appId;
    public final String appKey;
    public final String slotId;
    /**
     * -1 marks that no bid has arrived yet; getPrice returns it until onAdLoadSuccess runs while a
     * bid callback is set.
     */
    public double price = -1;
    public MANGOBannerView bannerView;
    public AdEventCallback adEventCallback;
    /**
     * Created once per instance and reused by every load, so each callback reads whichever
     * bidCallback and adEventCallback are current when the SDK fires it.
     */
    public MANGOBannerListener bannerListener = new MANGOBannerListener() {
        @Override
        public void onSdkShowAd(String s) {
            if (adEventCallback != null) {
                adEventCallback.onShow();
            }
        }

        @Override
        public void onSdkClickAd(String s) {
            if (adEventCallback != null) {
                adEventCallback.onClick();
            }
        }

        @Override
        public void onSdkCloseAd(String s) {
            if (adEventCallback != null) {
                adEventCallback.onDismiss();
            }
        }

        @Override
        public void onSdkShowFail(String s, String s1) {

        }

        @Override
        public void onAdapterLoadSuccess(String s, String s1, String s2, double v) {

        }

        @Override
        public void onSdkAutoRefresh(String s, String s1, String s2, double v) {

        }

        @Override
        public void onAdapterLoadFail(String s, String s1, String s2) {

        }

        @Override
        public void onAdLoadSuccess(String s, String s1, double v) {
            // price is written only when a bid callback exists, and only after onSuccess returns,
            // so a getPrice call made inside onSuccess on the first load still sees -1.
            if (bidCallback != null) {
                bidCallback.onSuccess(v);
                price = v;
            }
        }

        @Override
        public void onAdLoadFail(String s, String s1) {
            if (bidCallback != null) {
                // The second argument, s1, becomes the exception message; the first is dropped.
                bidCallback.onError(new RuntimeException(s1));
            }
        }
    };
    public AdInfoBean adInfo;
    public AdBidManager.AdBidCallback bidCallback;

    public MGKKBannerBidSource(String appId, String slotId, String appKey) {
        this.appId = appId;
        this.slotId = slotId;
        this.appKey = appKey;
    }

    @Override
    public String getAdName() {
        return logTag;
    }

    @Override
    public double getPrice() {
        return price;
    }

    @Override
    public boolean isReady() {
        // bannerView is null until the init callback in loadADFun runs and again after destroy, so
        // this check covers both states before asking the SDK.
        return bannerView != null && bannerView.isAdReady();
    }

    @Override
    public View getBannerView() {
        // Returns the topmost view of the banner's hierarchy, which is the banner itself while it
        // has no parent.
        return bannerView.getRootView();
    }

    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback adBidCallback) {
        this.bidCallback = adBidCallback;
        // Built before SDK init, so adInfoBean returns metadata even if init never calls back.
        adInfo = new AdInfoBean(slotId, AdChannel.ky, appId, MANGOSDKAdtpInit.getInstance().getSDKVersion(), CacheMediaPlayerHelper.getAppName(context), CacheMediaPlayerHelper.getAppVersion(context));
        // The view exists only once this callback runs, so isReady stays false until init
        // completes.
        MGKKInitManager.getInstance().initSDK(context, appId, appKey, () -> {
            bannerView = new MANGOBannerView(context);
            bannerView.setPlacementId(slotId);
            bannerView.setListener(bannerListener);
            MANGOAdRequest request = new MANGOAdRequest.Builder()
                    .build();
            bannerView.load(request);
        });

    }

    @Override
    public void setAdEventCallback(AdEventCallback adEventCallback) {
        this.adEventCallback = adEventCallback;
    }

    @Override
    public void show(Activity host, ViewGroup container) {

    }

    @Override
    public void destroy() {
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
    }

    @Override
    public String getSlotId() {
        return slotId;
    }

    @Override
    public AdInfoBean adInfoBean() {
        return adInfo;
    }

}

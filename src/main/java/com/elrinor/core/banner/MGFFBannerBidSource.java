/*
 * Wraps one banner slot of an ad SDK as a bid source. loadADFun stores the auction callback,
 * builds the report info, initializes the SDK, and then requests an express banner sized from the
 * screen width. When the banner loads, the ad and its eCPM are kept and passed to the callback as
 * the bid. A load error fails the bid. destroy releases the kept ad, which makes isReady false and
 * getBannerView null.
 */
package com.elrinor.core.banner;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.init.MGFFInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.mgmobi.adsdk.lib.PtgAdSdk;
import com.mgmobi.adsdk.lib.interf.PtgNativeExpressAd;
import com.mgmobi.adsdk.lib.model.AdSlot;
import com.mgmobi.adsdk.lib.provider.PtgAdNative;
import com.mgmobi.adsdk.lib.utils.dev.ScreenUtils;

import util.CacheMediaPlayerHelper;

public class MGFFBannerBidSource implements AllBidSource {
    /**
     * Read at the moment each listener fires, so a newer loadADFun call redirects results from an
     * earlier load.
     */
    public AdBidManager.AdBidCallback callback;

    public AdInfoBean info;
    public final String tag = "MGSDK " + getClass().getSimpleName();
    public final String slotId;
    public final String appId;
    public final String appKey;
    /**
     * Negative until a banner loads; then the eCPM of that banner.
     */
    public double price = -1.0;
    /**
     * Null until a banner loads and again after destroy.
     */
    public PtgNativeExpressAd bannerAd;
    public AdEventCallback adEventCallback;

    public MGFFBannerBidSource(String appId, String slotId, String appKey) {
        this.appId = appId;
        this.slotId = slotId;
        this.appKey = appKey;
    }



    /**
     * A loaded banner is kept and bids its eCPM; a failed load fails the bid.
     */
    private PtgAdNative.NativeExpressAdListener buildInteractionAdListener() {
        // Each load gets a fresh listener, but every listener reports through the shared callback
        // field.
        return new PtgAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                if (callback != null) callback.onError(new RuntimeException(code + " - " + message));
            }

            @Override
            public void onNativeExpressAdLoad(PtgNativeExpressAd ad) {
                bannerAd = ad;
                // The eCPM is stored before the bid is reported, so getPrice already returns it
                // once onSuccess runs.
                price = ad.getEcpm();
                if (callback != null) callback.onSuccess(price);
            }
        };
    }

    @Override
    public AdInfoBean adInfoBean() {
        return info;
    }

    @Override
    public void destroy() {
        if (bannerAd != null) {
            // Nulled after release so the destroyed ad is never shown or checked for readiness
            // again.
            bannerAd.destroy();
            bannerAd = null;
        }
    }

    @Override
    public String getAdName() {
        return tag;
    }

    @Override
    public View getBannerView() {
        // Returns null if called before an ad is loaded or after destroy.
        return bannerAd == null ? null : bannerAd.getExpressAdView();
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
        // Ready only when a banner is held and the ad itself reports it is ready.
        return bannerAd != null && bannerAd.isReady();
    }

    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback adBidCallback) {
        // Stored before anything else, so a synchronous listener call already sees this callback.
        callback = adBidCallback;
        // Built on every load, before the SDK starts, so BidAdapterHelper can copy it right after
        // loadADFun returns.
        info = new AdInfoBean(slotId, AdChannel.fw, appId, PtgAdSdk.getConfig().getSdkVersionName(), CacheMediaPlayerHelper.getAppPackage(context), CacheMediaPlayerHelper.getAppVersion(context));

        float screenRealWidth = ScreenUtils.getScreenRealWidth(context);
        float screenRealHeight = ScreenUtils.getScreenRealHeight(context);
        // The screen width in pixels is converted here and then used as the accepted banner width.
        float dp2px = ScreenUtils.px2dp(screenRealWidth);
        float dp2px2 = ScreenUtils.px2dp(screenRealHeight);

        // The slot is built and loaded only in the init callback, once the SDK is ready for this
        // app.
        MGFFInitManager.getInstance().initSDK(context, appId, appKey, () -> {
            final AdSlot adSlot = new AdSlot.Builder()
                    .setPtgSlotId(slotId)
                    .setExpressViewAcceptedDpSize(300f, 0f)
                    .setExpressViewAcceptedDpSize(dp2px, 0f)
                    .build();

            PtgAdSdk.get().loadBannerExpressAd(context, adSlot, buildInteractionAdListener());
        });
    }

    @Override
    public void setAdEventCallback(AdEventCallback adEventCallback) {
        this.adEventCallback = adEventCallback;
    }

    @Override
    public void show(Activity context, ViewGroup container) {

    }
}

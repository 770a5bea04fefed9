/*
 * Bids for one feed ad through the rennedex AdSdk. loadADFun stores the callback and context and
 * fills an AdInfoBean. After MGMMInitManager finishes init, it builds an auto-rendering slot for
 * slotId and loads it with a fresh listener from recyclerAdLoadListener. A successful load keeps
 * the first ad, wraps it in MGMMNativeAd, attaches an interaction listener, parses its eCPM into
 * price and reports that price to bidCallback. A load failure reports onError. Clicks, closes and
 * exposures reach the wrapper first and then eventCallback. isReady depends on recyclerAd, which
 * destroy clears.
 */
package com.elrinor.core.natives;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.init.MGMMInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.rennedex.core.AdSdk;
import com.rennedex.core.ad.MgmsAdSlot;
import com.rennedex.core.ad.recycler.FeedExpressAdInteractionListener;
import com.rennedex.core.ad.recycler.RecyclerAdData;
import com.rennedex.core.ad.recycler.RecyclerAdLoadListener;
import com.rennedex.core.ad.recycler.RecyclerMixAdEventLoader;
import com.rennedex.core.utils.AdError;

import java.util.List;

import util.CacheMediaPlayerHelper;
import util.LogUtil;

public final class MGMMNativeBidSource implements AllBidSource {
    public final String appId;
    public final String slotId;
    public final String adName = "MGSDK " + MGMMNativeBidSource.class.getSimpleName();
    public AdEventCallback eventCallback;
    public AdBidManager.AdBidCallback bidCallback;
    public MGMMNativeAd nativeAd;
    public AdInfoBean adInfo;
    public double price;
    public RecyclerAdData recyclerAd;
    /**
     * Saved in loadADFun so the load callback can build the wrapper with the same context; a later
     * load replaces it.
     */
    public Context context;

    public MGMMNativeBidSource(String appId, String slotId) {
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
        // Only recyclerAd is cleared, which turns isReady false; nativeAd and price keep their
        // values.
        recyclerAd = null;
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
        return null != recyclerAd;
    }

    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback callback) {
        bidCallback = callback;
        this.context = context;
        //初始化一个广告信息的实体类
        adInfo = new AdInfoBean(slotId,
                AdChannel.ms,
                appId,
                AdSdk.getVersionName(),
                CacheMediaPlayerHelper.reportInfo(context),
                CacheMediaPlayerHelper.reportExtra(context)
        );

        MGMMInitManager.getInstance().initSDK(context, appId, () -> {
            // The slot asks the SDK to render automatically, which is why no render call appears
            // here.
            MgmsAdSlot mgmsAdSlot = new MgmsAdSlot.Builder()
                    .setAutoRender(true)
                    .setPid(slotId)
                    .build();
            // The listener is created fresh for this load.
            RecyclerMixAdEventLoader adEventLoader = new RecyclerMixAdEventLoader(context, mgmsAdSlot, recyclerAdLoadListener());
            adEventLoader.loadAd();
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
     * Each call returns a new listener instance. All instances write to this bid source's shared
     * fields.
     */
    public RecyclerAdLoadListener recyclerAdLoadListener() {
        return new RecyclerAdLoadListener() {
            @Override
            public void onLoadFail(AdError adError) {
                LogUtil.error(adName, "onLoadFail: " + adError.toString());
                if (null != bidCallback) {
                    bidCallback.onError(new RuntimeException("加载错误： " + adError));
                }
            }

            @Override
            public void onLoadedSuccess(List<RecyclerAdData> list) {
                LogUtil.debug(adName, "onLoadedSuccess: " + list.size());
                // Only the first ad is used. An empty list makes get(0) throw
                // IndexOutOfBoundsException, and then nothing is reported.
                recyclerAd = list.get(0);
                // The wrapper is built before the bid is reported, so adChip already returns it
                // when onSuccess fires.
                nativeAd = new MGMMNativeAd(context, recyclerAd);
                recyclerAd.setExpressAdInteractionListener(new FeedExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        LogUtil.debug(adName, "onAdClicked: ");
                        if (null != nativeAd) {
                            nativeAd.msClick();
                        }
                        if (null != eventCallback) {
                            eventCallback.onClick();
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        LogUtil.debug(adName, "onAdClosed: ");
                        if (null != nativeAd) {
                            nativeAd.msDismiss();
                        }
                        if (null != eventCallback) {
                            eventCallback.onDismiss();
                        }
                    }

                    @Override
                    public void onAdExposure() {
                        LogUtil.debug(adName, "onAdExposure: ");
                        if (null != nativeAd) {
                            nativeAd.msShow();
                        }
                        if (null != eventCallback) {
                            eventCallback.onShow();
                        }
                    }

                    @Override
                    public void onRenderError(int i, String s) {
                        // Render errors and render success only log. The bid has already been
                        // decided on load, not on render.
                        LogUtil.debug(adName, "onRenderError: ");
                    }

                    @Override
                    public void onRenderSuccess() {
                        LogUtil.debug(adName, "onRenderSuccess: ");
                    }
                });
                // The eCPM string is parsed as a double, so "350" gives 350.0. A non-numeric value
                // throws NumberFormatException before onSuccess is reached.
                price = Double.parseDouble(list.get(0).getData().getEcpm());
                if (null != bidCallback) {
                    bidCallback.onSuccess(price);
                }
            }
        };
    }
}

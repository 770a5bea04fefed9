/*
 * Connects an in-house banner SDK to the AnyThink custom banner adapter API. Both entry points,
 * loadCustomNetworkAd for plain loads and startBiddingRequest for client-side bidding, first
 * initialise the SDK through TopOnInitManager and then run loadAd. loadAd validates the server
 * parameters and starts a BannerAdEventLoader. When rendering succeeds, it reports the eCPM bid,
 * forwards clicks, closes and exposures, draws the ad into a new RelativeLayout and signals that
 * the ad is cached. The fields hold the rendered ad, loader, slot and view between these
 * callbacks, getBannerView and destory.
 */
package com.rennedex.platform.topon.banner;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.anythink.banner.unitgroup.api.CustomBannerAdapter;
import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.BaseAd;
import com.anythink.core.api.MediationInitCallback;
import com.rennedex.core.AdSdk;
import com.rennedex.core.ad.MgmsAdSlot;
import com.rennedex.core.ad.banner.BannerAdEventLoader;
import com.rennedex.core.ad.banner.BannerAdLoadListener;
import com.rennedex.core.ad.banner.BannerCommonAdLoader;
import com.rennedex.core.ad.banner.IBannerAd;
import com.rennedex.core.loader.InteractionListener;
import com.rennedex.core.utils.AdError;
import com.rennedex.core.utils.LogUtil;
import com.rennedex.platform.topon.TopOnInitManager;

import java.util.Map;
import java.util.UUID;

/**
 * Banner 自定义适配器
 */
public class MsBannerAdapter extends CustomBannerAdapter {
    private static final String TAG = "MsBannerAdapter";
    /**
     * Set in onRenderSuccess, even when the rendered ad is null; isAdReady reads it.
     */
    private IBannerAd iBannerAd;
    /**
     * Kept so that destory can release the loader after loadAd has run.
     */
    private BannerCommonAdLoader bannerAdLoader;
    /**
     * Assigned before validation, so getNetworkPlacementId may return an empty or null slot after
     * a rejected load.
     */
    private String slotId;
    /**
     * Created fresh on each successful render and handed to the mediation layer through
     * getBannerView.
     */
    private RelativeLayout mBannerView;

    /**
     * 加载广告，并在渲染成功后上报竞价结果
     *
     * @param context
     * @param serverExtra
     * @param biddingListener
     */
    private void loadAd(final Context context, final Map<String, Object> serverExtra, final ATBiddingListener biddingListener) {
        // Values are cast directly, so a non-String entry under these keys throws
        // ClassCastException here.
        String app_id = (String) serverExtra.get("app_id");
        slotId = (String) serverExtra.get("slot_id");
        // On a plain load the bidding listener is null, so only mLoadListener is told; during
        // bidding both listeners hear the failure.
        if (TextUtils.isEmpty(app_id) || TextUtils.isEmpty(slotId)) {
            if (biddingListener != null) {
                biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail("load error"), null);
            }
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "app_id or slot_id is empty!");
            }
            return;
        }
        // BannerAdEventLoader needs an Activity, and the cast on the loader line depends on this
        // check.
        if (!(context instanceof Activity)) {
            if (biddingListener != null) {
                biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail("load error"), null);
            }
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "Context must be activity.");
            }
            return;
        }
        MgmsAdSlot adSlot = new MgmsAdSlot.Builder()
                .setPid(slotId)
                .build();

        bannerAdLoader = new BannerAdEventLoader((Activity) context, adSlot, new BannerAdLoadListener() {

            // Left empty because success is only reported once the ad has rendered.
            @Override
            public void onLoadSuccess(IBannerAd ad) {

            }

            @Override
            public void onRenderSuccess(IBannerAd ad) {
                try {
                    iBannerAd = ad;
                    if (ad == null) {
                        return;
                    }
                    // If the ad carries no data, no bid is reported, but the ad is still shown and
                    // reported as loaded.
                    if (ad.getData() != null) {
                        //用隨機字串產生requestId參與競價
                        String requestId = UUID.randomUUID().toString();
                        // eCPM arrives as a string and is divided by 100, so "1234" becomes a bid
                        // of 12.34 RMB; a string that fails to parse leaves the bid at 0.
                        double ecpmPrice = 0;
                        if (ad.getData() != null) {
                            try {
                                ecpmPrice = Double.parseDouble(ad.getData().getEcpm()) / 100;
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }

                        if (biddingListener != null) {
                            biddingListener.onC2SBiddingResultWithCache(
                                    ATBiddingResult.success(ecpmPrice, requestId, null, ATAdConst.CURRENCY.RMB), null);
                        }
                    }
                    // Maps the SDK's interaction callbacks onto the mediation impression listener,
                    // which may not be set yet.
                    ad.setInteractionListener(new InteractionListener() {
                        @Override
                        public void onAdClicked() {
                            if (mImpressionEventListener != null) {
                                mImpressionEventListener.onBannerAdClicked();
                            }
                        }

                        @Override
                        public void onAdClosed() {
                            if (mImpressionEventListener != null) {
                                mImpressionEventListener.onBannerAdClose();
                            }
                        }

                        @Override
                        public void onAdExposure() {
                            if (mImpressionEventListener != null) {
                                mImpressionEventListener.onBannerAdShow();
                            }
                        }
                    });
                    mBannerView = new RelativeLayout(context);
                    // The ad must be attached to mBannerView before onAdCacheLoaded fires, because
                    // the mediation layer then fetches the view through getBannerView.
                    ad.showAd(mBannerView);
                    if (mLoadListener != null) {
                        // An empty BaseAd array is passed because this adapter itself provides the
                        // banner view.
                        mLoadListener.onAdCacheLoaded(new BaseAd[0]);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    if (biddingListener != null) {
                        biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail("load error"), null);
                    }
                    if (mLoadListener != null) {
                        mLoadListener.onAdLoadError("", e.getMessage());
                    }
                }
            }

            @Override
            public void onLoadFail(AdError error) {
                if (biddingListener != null) {
                    biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail("load error"), null);
                }
                if (mLoadListener != null) {
                    // The SDK's numeric error code is passed as a string alongside its message.
                    mLoadListener.onAdLoadError(String.valueOf(error.getCode()), error.getMessage());
                }
            }

            // Ignored; only onLoadFail produces a failure report.
            @Override
            public void onAdFail(IBannerAd ad, AdError errorMessage, int type) {
            }
        });
        // Starts the request; all results arrive through the listener above.
        bannerAdLoader.loadAd();
    }


    /**
     * 竞价
     *
     * @param context
     * @param serverExtra
     * @param biddingListener
     */
    private void startBid(final Context context, final Map<String, Object> serverExtra, final ATBiddingListener biddingListener) {
        LogUtil.d(TAG, "startBid");
        // Bidding uses the same load path, but with the bidding listener passed through.
        loadAd(context, serverExtra, biddingListener);
    }

    @Override
    public void destory() {
        // iBannerAd is only cleared when a loader exists, so an adapter destroyed before loadAd
        // ran keeps its previous state.
        mBannerView = null;
        if (bannerAdLoader != null) {
            bannerAdLoader.destroy();
            iBannerAd = null;
        }
    }

    @Override
    public View getBannerView() {
        return mBannerView;
    }

    @Override
    public String getNetworkName() {
        return TopOnInitManager.getInstance().getNetworkName();
    }

    @Override
    public String getNetworkPlacementId() {
        return slotId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return AdSdk.getVersionName();
    }

    @Override
    public boolean isAdReady() {
        // The ad counts as ready only after a render has stored it and the SDK still reports it as
        // valid.
        return iBannerAd != null && iBannerAd.isAdValid();
    }

    @Override
    public void loadCustomNetworkAd(final Context context, final Map<String, Object> serverExtra, final Map<String, Object> s1) {
        // Loading waits for SDK initialisation, and no bidding listener is passed because this is
        // not a bid request.
        TopOnInitManager.getInstance().initSDK(context, serverExtra, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                loadAd(context, serverExtra, null);
            }

            @Override
            public void onFail(String s) {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("", s);
                }
            }
        });
    }

    /**
     * 竞价
     *
     * @param context
     * @param serverExtra
     * @param dataWP
     * @param biddingListener
     * @return
     */
    @Override
    public boolean startBiddingRequest(final Context context, final Map<String, Object> serverExtra, final Map<String, Object> dataWP, final ATBiddingListener biddingListener) {
        // The bid result is delivered asynchronously through biddingListener, either from init
        // failure or from loadAd.
        TopOnInitManager.getInstance().initSDK(context, serverExtra, new MediationInitCallback() {
            @Override
            public void onSuccess() {

                startBid(context, serverExtra, biddingListener);

            }

            @Override
            public void onFail(String msg) {
                if (biddingListener != null) {
                    biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(msg), null);
                }
            }
        });
        // Returns true at once to accept the bid request, before the result is known.
        return true;
    }
}

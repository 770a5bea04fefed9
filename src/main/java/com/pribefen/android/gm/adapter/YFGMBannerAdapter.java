/*
 * Loads a YFAdMixBannerAd for the mediation SDK's custom banner slot and exposes the result
 * through adLayout. load builds adLayout and the banner, registering a CYFGMBannerAdapter that
 * forwards the banner's events back to this loader's private handlers. On success the banner is
 * shown into adLayout and the load is reported with or without an eCPM, and rendered views are
 * added to that same layout. isAdSuccess backs isReadyCondition. load must run first, because the
 * handlers use adLayout.
 */
package com.pribefen.android.gm.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.banner.MediationCustomBannerLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.pribefen.android.core.mixbanner.YFAdMixBannerAd;
import com.pribefen.android.core.nat.YFNativeExpressListener;
import com.pribefen.android.model.ExpView;
import com.pribefen.android.model.YFAdError;

import java.util.List;

public class YFGMBannerAdapter extends MediationCustomBannerLoader {

    private FrameLayout adLayout;
    private static final String TAG = "YFGMBannerAdapter";
    private YFAdMixBannerAd yfAdBanner;
    /**
     * Set only by onAdSuccess; cleared by a new load, close, exposure or destroy.
     */
    private boolean isAdSuccess;


    public YFGMBannerAdapter() {

    }

    private void onAdClicked(ExpView adInfo) {
        Log.i(TAG, "onADClicked exp");
        callBannerAdClick();
    }

    private void onAdClosed(ExpView adInfo) {
        Log.i(TAG, "onAdClosed exp");
        isAdSuccess = false;
        callBannerAdClosed();
    }

    /**
     * After exposure, isReadyCondition reports not ready again.
     */
    private void onAdExposure(ExpView adInfo) {
        Log.i(TAG, "onAdExposure exp");
        isAdSuccess = false;
        callBannerAdShow();
    }

    /**
     * A null error is reported as code 99999 with "no ad"; otherwise as code -1 with the error's
     * message.
     */
    private void onAdFailed(YFAdError error) {
        if (error != null) {
            Log.i(TAG, "onAdFailed  = " + error);
            callLoadFail(-1, error.msg);
        } else {
            callLoadFail(99999, "no ad");
        }
    }

    /**
     * Only the first view is used. A view not yet built is rendered into a new FrameLayout, which
     * is then added to adLayout.
     */
    private void onAdRenderSuccess(List<ExpView> views) {
        if (views != null && !views.isEmpty()) {
            ExpView expressAdView = views.get(0);
            if (expressAdView.getView() != null) {
                adLayout.addView(expressAdView.getView());
            } else {
                FrameLayout frameLayout = new FrameLayout(adLayout.getContext());
                expressAdView.render(frameLayout);
                adLayout.addView(frameLayout);
            }

        }
    }

    /**
     * Shows the banner into adLayout, whose context is cast to Activity, so load must have been
     * given an Activity. Under client bidding the banner's eCPM is reported with negatives raised
     * to 0, e.g. -1 becomes 0.0. Otherwise success is reported without a price.
     */
    private void onAdSuccess() {
        Log.i(TAG, "onAdSuccess isClientBidding：" + isClientBidding());
        isAdSuccess = true;
        if (yfAdBanner != null) {
            yfAdBanner.showAds((Activity) adLayout.getContext(), adLayout);
        }

        if (isClientBidding()) {
            double ecpm = yfAdBanner.getEcpm();
            if (ecpm < 0) {
                ecpm = 0.0;
            }
            Log.e(TAG, "ecpm:" + ecpm);
            callLoadSuccess(ecpm);
        } else {
            callLoadSuccess();
        }
    }

    @Override
    public View getAdView() {
        Log.i(TAG, "getAdView");
        return adLayout;
    }

    /**
     * A bidding type of 1 is treated as client bidding, which decides whether onAdSuccess reports
     * an eCPM.
     */
    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        if (yfAdBanner != null && isAdSuccess) {
            return MediationConstant.AdIsReadyStatus.AD_IS_READY;
        }
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    /**
     * A slot-id lookup that throws ends the load with code -1 before any banner is built.
     * isAdSuccess is cleared before the new request, so readiness reflects only this load. The
     * accepted express size is truncated to int, e.g. 320.6 becomes 320. Any exception while
     * building or starting the banner is reported as a load failure.
     */
    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig mediationCustomServiceConfig) {
        adLayout = new FrameLayout(context);

        String yfSlotId = null;
        try {
            yfSlotId = mediationCustomServiceConfig.getADNNetworkSlotId();
        } catch (Exception e) {
            callLoadFail(-1, "代码位ID不合法");
            return;
        }

        try {
            isAdSuccess = false;
            yfAdBanner = new YFAdMixBannerAd(context, new CYFGMBannerAdapter(this));
            yfAdBanner.setViewAcceptedSize((int) adSlot.getExpressViewAcceptedWidth(), (int) adSlot.getExpressViewAcceptedHeight());
            yfAdBanner.loadOnly(yfSlotId);
        } catch (Exception e) {
            callLoadFail(-1, "banner " + e.getMessage());
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");
        isAdSuccess = false;
        // Nulling the banner also makes isReadyCondition report not ready.
        if (yfAdBanner != null) {
            yfAdBanner.destroy();
            yfAdBanner = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
    }

    /**
     * Static, so it keeps no implicit reference to the loader. With the soft reference, each event
     * is dropped once the loader has been cleared. Both render-failure callbacks do nothing.
     */
    public static class CYFGMBannerAdapter extends AbsCallback<YFGMBannerAdapter> implements YFNativeExpressListener {
        public CYFGMBannerAdapter(YFGMBannerAdapter t) {
            super(t);
        }

        @Override
        public void onAdClicked(ExpView expressAdView) {
            if (get() != null) {
                get().onAdClicked(expressAdView);
            }
        }

        @Override
        public void onAdClosed(ExpView expressAdView) {
            if (get() != null) {
                get().onAdClosed(expressAdView);
            }
        }

        @Override
        public void onAdExposure(ExpView expressAdView) {
            if (get() != null) {
                get().onAdExposure(expressAdView);
            }
        }

        @Override
        public void onAdRenderFailed() {

        }

        @Override
        public void onAdRenderFailed(ExpView expressAdView) {

        }

        @Override
        public void onAdFailed(YFAdError yfAdError) {
            if (get() != null) {
                get().onAdFailed(yfAdError);
            }
        }

        @Override
        public void onAdRenderSuccess(List<ExpView> ads) {
            if (get() != null) {
                get().onAdRenderSuccess(ads);
            }
        }

        @Override
        public void onAdSuccess() {
            if (get() != null) {
                Log.d(TAG, "yf banner onAdSuccess");
                get().onAdSuccess();
            } else {
                Log.d(TAG, "yf banner onAdSuccess,but get is null");
            }
        }
    }
}

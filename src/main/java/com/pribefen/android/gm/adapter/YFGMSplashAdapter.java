/*
 * Adapts a splash ad from the YF library to the mediation SDK's custom splash loader contract.
 * load builds a YFAdSplashAds bound to a CYFAdSplashListener, sizes it from the slot and starts a
 * load-only request. The library's results come back through the listener, which forwards them to
 * the adapter's call* methods. showAd later renders the loaded ad into a container, and onDestroy
 * releases it. mSplashAd is the state they share: it is set in load, read by showAd and
 * isReadyCondition, and cleared in onDestroy.
 */
package com.pribefen.android.gm.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash.MediationCustomSplashLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.pribefen.android.core.splash.YFAdSplashAds;
import com.pribefen.android.core.splash.YFSplashListener;
import com.pribefen.android.model.YFAdError;
import com.pribefen.android.utils.YFLog;
import com.pribefen.android.utils.YFScreenUtil;

public class YFGMSplashAdapter extends MediationCustomSplashLoader {

    private static final String TAG = "TTMediationSDK";
    private YFAdSplashAds mSplashAd;

    /**
     * Reports a finished load. Under client bidding it passes the ad's eCPM as the bid price, with
     * negatives clamped, so -1 becomes 0. Otherwise it reports success with no price.
     */
    private void onAdSuccess() {
        if (isClientBidding()) {
            double price = mSplashAd.getEcpm();
            if (price < 0) {
                price = 0;
            }
            YFLog.debug(TAG + " ecpm:" + price);
            callLoadSuccess(price);
        } else {
            callLoadSuccess();
        }
    }

    /**
     * A bidding type of 1 counts as client bidding and decides whether onAdSuccess sends a price.
     */
    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        // This is null before load and after onDestroy, and both cases report not ready.
        if (mSplashAd != null && mSplashAd.isReady()) {
            return MediationConstant.AdIsReadyStatus.AD_IS_READY;
        }
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    public boolean isServerBidding() {
        return getBiddingType() == 2;
    }


    @Override
    public void load(final Context context,
                     final AdSlot adSlot,
                     final MediationCustomServiceConfig serviceConfig) {
        Log.d(TAG, "yf splash load");
        String slotId;
        // If the slot ID cannot be read, the failure is reported with code -1 and load returns
        // before any ad object is created.
        try {
            slotId = serviceConfig.getADNNetworkSlotId();
        } catch (Exception e) {
            try {
                callLoadFail(-1, "代码位ID不合法");
            } catch (Exception e2) {
                callLoadFail(-1, "onAdLoadFailed");
            }
            return;
        }

        try {
            // The listener gets this adapter so that library callbacks can reach the call*
            // methods.
            mSplashAd = new YFAdSplashAds(context, new CYFAdSplashListener(this));

            int screenHeight = YFScreenUtil.getScreenHeight(context);
            // The slot height is in pixels. For example, 1920 px on a 2400 px screen is converted
            // to dip and applied. A value of 0, or one at least the screen height, leaves the ad's
            // own height unchanged.
            int placeHeigit = adSlot.getImgAcceptedHeight();

            // Only apply the slot height when it is smaller than the screen
            if (placeHeigit > 0 && placeHeigit < screenHeight) {
                mSplashAd.setHeight(YFScreenUtil.px2dip(context, placeHeigit));
            }

            //加载广告
            mSplashAd.loadOnly(slotId);
        } catch (Exception e) {
            // Any exception thrown while creating, sizing or loading is reported with code -1.
            callLoadFail(-1, "onAdLoadFailed");
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the field after destroy makes isReadyCondition report not ready and stops a
        // second destroy.
        if (mSplashAd != null) {
            mSplashAd.destroy();
            mSplashAd = null;
        }
    }

    @Override
    public void showAd(final ViewGroup container) {

        Log.d(TAG, "yf splash showAd curContext:" + container.getContext());
        try {
            // The container's context must be an Activity. A failed cast, or a null mSplashAd, is
            // caught and reported with code -2.
            mSplashAd.showAds(((Activity) container.getContext()), container);
        } catch (Exception e) {
            callLoadFail(-2, "onAdShowFailed");
        }
    }

    /**
     * Turns library splash events into mediation callbacks. get() may return null, so each method
     * checks it first and drops the event when it is null.
     */
    public static class CYFAdSplashListener extends AbsCallback<YFGMSplashAdapter>
            implements YFSplashListener {

        public CYFAdSplashListener(YFGMSplashAdapter reference) {
            super(reference);
        }

        @Override
        public void onAdClicked() {
            Log.d(TAG, "yf splash onAdClicked");
            if (get() != null) {
                get().callSplashAdClicked();
            }
        }

        @Override
        public void onAdClosed() {
            Log.d(TAG, "yf splash onAdClosed");
            if (get() != null) {
                get().callSplashAdDismiss();
            }
        }

        @Override
        public void onAdExposure() {
            Log.d(TAG, "yf splash onAdExposure");
            if (get() != null) {
                get().callSplashAdShow();
            }
        }

        @Override
        public void onAdFailed(YFAdError error) {
            Log.d(TAG, "yf splash onAdFailed");
            // error.code must be a decimal integer string for parseInt.
            if (get() != null) {
                get().callLoadFail(Integer.parseInt(error.code), error.msg);
            }
        }

        @Override
        public void onAdRenderFailed() {
            Log.d(TAG, "yf splash onAdRenderFailed");
            if (get() != null) {
                get().callLoadFail(-1, "onAdRenderFailed");
            }
        }

        @Override
        public void onAdSuccess() {
            if (get() != null) {
                Log.d(TAG, "yf splash onAdSuccess");
                get().onAdSuccess();
            } else {
                Log.d(TAG, "yf splash onAdSuccess,but get is null");
            }
        }

    }
}

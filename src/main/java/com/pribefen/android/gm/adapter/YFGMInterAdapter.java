/*
 * Interstitial adapter plugged into the mediation SDK's custom loader. load reads the slot ID from
 * the service config and starts a YFAdInterstitialAds request. The ad SDK reports back through
 * CYFInterstitialListener, which forwards each event to the adapter's call* methods whenever its
 * get() returns the adapter. The single ad object field is read by isReadyCondition, showAd and
 * onDestroy, so readiness and display only work between load and onDestroy.
 */
package com.pribefen.android.gm.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial.MediationCustomInterstitialLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.pribefen.android.core.inter.YFAdInterstitialAds;
import com.pribefen.android.core.inter.YFInterstitialListener;
import com.pribefen.android.model.YFAdError;
import com.pribefen.android.utils.YFLog;

/**
 * 厂商的插屏广告的adapter
 */

public class YFGMInterAdapter extends MediationCustomInterstitialLoader {
    private static final String TAG = "TTMediationSDK";
    private YFAdInterstitialAds mYfAdInterstitialAds;

    /**
     * 返回当前Adapter对应的广告是否为客户端竞价广告
     *
     * @return isClientBidding
     */
    public boolean isClientBidding() {
        // Bidding type 1 counts as client bidding, which decides in onAdSuccess whether a price is
        // sent with the success callback.
        return getBiddingType() == 1;
    }

    /**
     * 返回当前Adapter对应的广告是否为服务端竞价广告
     *
     * @return is ServerBidding
     */
    public boolean isServerBidding() {
        return getBiddingType() == 2;
    }

    /**
     * 加载广告方法
     */
    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig serviceConfig) {
        Log.d(TAG, "yf interstitial load");
        String mAdSlotId;
        try {
            // A config that throws while reading the slot ID fails the load with code -1, and no
            // ad object is created.
            mAdSlotId = serviceConfig.getADNNetworkSlotId();
        } catch (Exception e) {
            callLoadFail(-1, "代码位ID不合法");
            return;
        }
        // The listener is given this adapter so that ad SDK callbacks can be routed back into this
        // instance.
        mYfAdInterstitialAds = new YFAdInterstitialAds(context, new CYFInterstitialListener(this));
        // loadOnly fetches the ad without displaying it; display waits for showAd.
        mYfAdInterstitialAds.loadOnly(mAdSlotId);
    }

    /**
     * 当前广告是否准备完成。
     */
    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        if (mYfAdInterstitialAds != null && mYfAdInterstitialAds.isReady()) {
            return MediationConstant.AdIsReadyStatus.AD_IS_READY;
        } else {
            return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }
    }

    private void onAdSuccess() {
        if (isClientBidding()) {
            // Negative ecpm values are clamped: for example, -1 is reported as 0, while 12.5
            // passes through unchanged.
            double ecpm = mYfAdInterstitialAds.getEcpm();
            if (ecpm < 0) {
                ecpm = 0;
            }
            YFLog.debug(TAG + " ecpm:" + ecpm);
            callLoadSuccess(ecpm);
        } else {
            // Loads that are not client bidding report success without a price.
            callLoadSuccess();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After the field is nulled, isReadyCondition reports not ready and showAd does nothing.
        if (mYfAdInterstitialAds != null) {
            mYfAdInterstitialAds.destroy();
            mYfAdInterstitialAds = null;
        }
    }

    /**
     * 展示广告
     */
    @Override
    public void showAd(Activity activity) {
        // Calls made before a load or after onDestroy are ignored.
        if (mYfAdInterstitialAds != null) {
            mYfAdInterstitialAds.showAds(activity);
        }
    }

    /**
     * Relays ad SDK events to the adapter; each handler checks get() for null, so events that
     * arrive with no adapter are only logged.
     */
    public static class CYFInterstitialListener extends AbsCallback<YFGMInterAdapter> implements YFInterstitialListener {

        public CYFInterstitialListener(YFGMInterAdapter yfgmInterAdapter) {
            super(yfgmInterAdapter);
        }

        @Override
        public void onAdClicked() {
            Log.d(TAG, "yf interstitial onAdClicked");
            if (get() != null) {
                get().callInterstitialAdClick();
            }
        }

        @Override
        public void onAdClosed() {
            Log.d(TAG, "yf interstitial onAdClosed");
            if (get() != null) {
                get().callInterstitialClosed();
            }
        }

        @Override
        public void onAdExposure() {
            Log.d(TAG, "yf interstitial onAdExposure");
            if (get() != null) {
                get().callInterstitialShow();
            }
        }

        @Override
        public void onAdFailed(YFAdError yfAdError) {
            Log.d(TAG, "yf interstitial onAdFailed " + yfAdError.toString());
            // The ad SDK's error code string is parsed as an int for the mediation failure
            // callback, and its message is passed through unchanged.
            if (get() != null) {
                get().callLoadFail(Integer.parseInt(yfAdError.code), yfAdError.msg);
            }
        }

        @Override
        public void onAdRenderFailed() {
            Log.d(TAG, "yf interstitial onAdRenderFailed");
            // A render failure is reported to the mediation layer as a load failure with code 0.
            if (get() != null) {
                get().callLoadFail(0, "onAdRenderFailed");
            }
        }

        @Override
        public void onAdSuccess() {
            if (get() != null) {
                Log.d(TAG, "yf interstitial onAdSuccess");
                get().onAdSuccess();
            } else {
                Log.d(TAG, "yf interstitial onAdSuccess,but get is null");
            }
        }
    }
}

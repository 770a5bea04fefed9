/*
 * Rewarded video adapter for the mediation SDK. load starts a YFAdRewardAds request for the
 * configured slot. CYFRewardVideoListener relays load, show, click, close, video and reward events
 * to the adapter's call* methods whenever get() returns it. A server reward notice becomes a
 * MediationRewardItem whose verify flag comes from the ad SDK only for the CsjRewardInf variant.
 * mYfAdRewardAds is shared by load, isReadyCondition, showAd and onDestroy, so readiness and
 * display depend on a prior load and end with onDestroy.
 */
package com.pribefen.android.gm.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;
import com.pribefen.android.core.reward.YFAdRewardAds;
import com.pribefen.android.core.reward.YFRewardServerCallBackInf;
import com.pribefen.android.core.reward.YFRewardVideoListener;
import com.pribefen.android.model.YFAdError;
import com.pribefen.android.utils.YFLog;

import java.util.Collections;
import java.util.Map;

/**
 * 厂商的激励广告的adapter
 */

public class YFGMRewardVideoAdapter extends MediationCustomRewardVideoLoader {

    private static final String TAG = "TTMediationSDK";
    private YFAdRewardAds mYfAdRewardAds;

    private void onAdSuccess() {
        Log.d(TAG, "yf reward onAdSuccess");
        // Client bidding sends the ecpm along with success, with negatives raised to 0; for
        // example, -0.5 is reported as 0.
        if (isClientBidding()) {
            double ecpm = mYfAdRewardAds.getEcpm();
            if (ecpm < 0) {
                ecpm = 0;
            }
            YFLog.debug(TAG + " ecpm:" + ecpm);
            callLoadSuccess(ecpm);
        } else {
            callLoadSuccess();
        }
    }

    /**
     * Each handler checks get() for null before forwarding, so events with no adapter are dropped.
     */
    public static class CYFRewardVideoListener extends AbsCallback<YFGMRewardVideoAdapter> implements YFRewardVideoListener {

        public CYFRewardVideoListener(YFGMRewardVideoAdapter yfgmRewardVideoAdapter) {
            super(yfgmRewardVideoAdapter);
        }

        @Override
        public void onAdClicked() {
            Log.d(TAG, "yf reward onAdClicked");
            if (get() != null) {
                get().callRewardVideoAdClick();
            }
        }

        @Override
        public void onAdClosed() {
            Log.d(TAG, "yf reward onAdClosed");
            if (get() != null) {
                get().callRewardVideoAdClosed();
            }
        }

        @Override
        public void onAdExposure() {
            Log.d(TAG, "yf reward onAdExposure");
            if (get() != null) {
                get().callRewardVideoAdShow();
            }
        }

        @Override
        public void onAdFailed(YFAdError yfAdError) {
            Log.d(TAG, "yf reward onAdFailed " + yfAdError.toString());
            // The ad SDK's error code string is parsed as an int for the mediation failure, and
            // its message is passed through.
            if (get() != null) {
                get().callLoadFail(Integer.parseInt(yfAdError.code), yfAdError.msg);
            }
        }

        @Override
        public void onAdRenderFailed() {
            Log.d(TAG, "yf reward onAdRenderFailed");
            // A render failure is reported to the mediation layer as a load failure with code -1.
            if (get() != null) {
                get().callLoadFail(-1, "onAdRenderFailed");
            }
        }

        @Override
        public void onAdSuccess() {
            if (get() != null) {
                Log.d(TAG, "yf reward onAdSuccess");
                get().onAdSuccess();
            } else {
                Log.d(TAG, "yf reward onAdSuccess, but get is null");
            }
        }

        @Override
        public void onRewardServerInf(YFRewardServerCallBackInf yfRewardServerCallBackInf) {
            if (get() != null) {
                get().onRewardVideoReward(yfRewardServerCallBackInf);
            }
        }

        /**
         * The body is empty, so a cache failure is not reported to the mediation layer.
         */
        @Override
        public void onVideoCacheFailed() {
        }

        @Override
        public void onVideoCached() {
            if (get() != null) {
                get().callAdVideoCache();
            }
        }

        @Override
        public void onVideoComplete() {
            if (get() != null) {
                get().callRewardVideoComplete();
            }
        }

        @Override
        public void onVideoSkip() {
            if (get() != null) {
                get().callRewardVideoSkippedVideo();
            }
        }
    }

    private void onRewardVideoReward(YFRewardServerCallBackInf yFRewardServerCallBackInf) {
        Log.d(TAG, "yf reward onRewardServerInf");
        //激励验证结果回调
        callRewardVideoRewardVerify(new MediationRewardItem() {
            @Override
            public String getRewardName() {
                return "";
            }

            @Override
            public float getAmount() {
                return 0;
            }

            @Override
            public boolean rewardVerify() {
                //这里传入的是激励是否有效信息
                if (yFRewardServerCallBackInf.rewardInf instanceof YFRewardServerCallBackInf.CsjRewardInf) {
                    return ((YFRewardServerCallBackInf.CsjRewardInf) yFRewardServerCallBackInf.rewardInf).rewardVerify;
                } else {
                    return true;
                }
            }

            @Override
            public Map<String, Object> getCustomData() {
                return Collections.emptyMap();
            }
        });
    }


    /**
     * 返回当前Adapter对应的广告是否为客户端竞价广告
     *
     * @return isClientBidding
     */
    public boolean isClientBidding() {
        // Type 1 is client bidding; type 2, server bidding, is only reported through
        // isServerBidding and does not affect onAdSuccess.
        return getBiddingType() == 1;
    }

    /**
     * 返回当前Adapter对应的广告是否为服务端竞价广告
     *
     * @return isServerBidding
     */
    public boolean isServerBidding() {
        return getBiddingType() == 2;
    }

    /**
     * 加载广告方法，这里实现对第三方的广告请求
     */
    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig serviceConfig) {
        Log.d(TAG, "yf reward load");
        String mAdSlotId;
        try {
            mAdSlotId = serviceConfig.getADNNetworkSlotId();
        } catch (Exception e) {
            // A config that throws while reading the slot ID fails the load with code -1, and no
            // ad object is created.
            callLoadFail(-1, "代码位ID不合法");
            return;
        }
        mYfAdRewardAds = new YFAdRewardAds(context, new CYFRewardVideoListener(this), "");
        // loadOnly fetches without displaying; the ad is shown later through showAd.
        mYfAdRewardAds.loadOnly(mAdSlotId);
    }

    /**
     * 当前广告是否准备完成。
     */
    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        if (mYfAdRewardAds != null && mYfAdRewardAds.isReady()) {
            return MediationConstant.AdIsReadyStatus.AD_IS_READY;
        } else {
            return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After nulling, isReadyCondition returns not ready and showAd is ignored.
        if (mYfAdRewardAds != null) {
            mYfAdRewardAds.destroy();
            mYfAdRewardAds = null;
        }
    }

    /**
     * 展示广告
     */
    @Override
    public void showAd(Activity activity) {
        // Calls made before a load or after onDestroy do nothing.
        if (mYfAdRewardAds != null) {
            mYfAdRewardAds.showAds(activity);
        }
    }

}

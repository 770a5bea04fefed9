/*
 * Plugs a reward video source into the mediation SDK as a custom adapter. A load or bidding
 * request posts loadAd to the main thread. loadAd checks the context and the "posid" config,
 * initializes through AdapterInit, then starts a ZFRewardVideoAd with the shared listener. That
 * listener reports readiness as a client-side bid result when startBiddingRequest stored
 * mBiddingListener, otherwise as a cache-loaded event. It forwards exposure, click, close and
 * reward to the inherited impression listener, while show() plays the ad and destory releases it.
 */
package com.daldeto.ad.topon;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.daldeto.ad.ZFAdSdk;
import com.daldeto.ad.ad.bean.ZFAdInfo;
import com.daldeto.ad.ad.impl.ZFRewardVideoAd;
import com.daldeto.ad.ad.listener.ZFRewardVideoAdListener;
import com.daldeto.ad.exception.ZFAdError;

import java.util.Map;

/**
 * 接入激励视频广告
 */
public class CustomerRewardVideoLoader extends CustomRewardVideoAdapter {

    public static final String TAG = "CustomerRewardVideoLoad.........";
    /**
     * Created anew on each successful init in loadAd and null until then, so isAdReady, show and
     * destory all check it first.
     */
    public ZFRewardVideoAd bwtRewardVideoAd;
    /**
     * When set, it switches the listener's result reporting from mLoadListener to bid results;
     * only startBiddingRequest assigns it.
     */
    public ATBiddingListener mBiddingListener;

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        postOnMainThread(new Runnable() {
            @Override
            public void run() {
                loadAd(context, serverExtra, localExtra);
            }
        });
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener biddingListener) {
        // Stored before the load is posted, so the listener already sees bidding mode when the ad
        // answers.
        this.mBiddingListener = biddingListener;
        postOnMainThread(new Runnable() {
            @Override
            public void run() {
                loadAd(context, serverExtra, localExtra);
            }
        });
        // Returns true at once; the bid outcome is delivered later from onAdReceive or onAdFailed.
        return true;
    }


    @Override
    public String getNetworkSDKVersion() {
        return ZFAdSdk.getSdkVersion();
    }

    final void loadAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        // ZFRewardVideoAd is built from an Activity, so any other context fails here without
        // initializing the SDK.
        if (!(context instanceof Activity)) {
            notifyATLoadFail("", "context not cast activity");
            return;
        }
        // An empty map, or one without "posid", ends the load here, since the ad id is read from
        // that key.
        if (serverExtra.isEmpty() || !serverExtra.containsKey("posid")) {
            notifyATLoadFail("", "config error");
            return;
        }

        AdapterInit.initSDK(context, serverExtra, new ZFAdSdk.ZFInitCallback() {
            @Override
            public void onInitResult(boolean success) {
                if (success) {
                    String posId = (String) serverExtra.get("posid");

                    bwtRewardVideoAd = new ZFRewardVideoAd((Activity) context);
                    bwtRewardVideoAd.doNoShow();
                    bwtRewardVideoAd.setZFAdId(posId);
                    bwtRewardVideoAd.setZFAdListener(listener);
                    bwtRewardVideoAd.loadZFAd();

                } else {
                    notifyATLoadFail("", "init fail");
                }
            }
        });
    }


    @Override
    public String getNetworkName() {
        return "";
    }

    @Override
    public String getNetworkPlacementId() {
        return "";
    }

    @Override
    public boolean isAdReady() {
        // True as soon as the ad object exists and has not been released; it does not wait for
        // onAdReceive.
        return bwtRewardVideoAd != null && !bwtRewardVideoAd.isReleased();
    }

    @Override
    public void show(Activity activity) {
        postOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Any throwable from showing is caught and dropped, so show() never throws to its
                // caller.
                try {
                    if (isAdReady()) {
                        bwtRewardVideoAd.showAd();
                    }
                } catch (Throwable e) {

                }
            }
        });
    }

    @Override
    public void destory() {
        if (bwtRewardVideoAd != null) {
            bwtRewardVideoAd.release();
        }
    }


    public ZFRewardVideoAdListener listener = new ZFRewardVideoAdListener() {
        @Override
        public void onAdReceive(ZFAdInfo bwtAdInfo) {
            try {
                // The bid price picks the result: for example 150 yields a success of 150 in RMB
                // cents with the current time string as token, while 0 or less yields a bid
                // failure.
                int ecpm = bwtRewardVideoAd.getZFBidPrice();
                if (mBiddingListener != null) {
                    AdapterInit.CustomSDKBiddingNotice customSDKBiddingNotice = new AdapterInit.CustomSDKBiddingNotice(bwtRewardVideoAd);
                    if (ecpm > 0) {
                        mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(ecpm, "" + System.currentTimeMillis(), customSDKBiddingNotice, ATAdConst.CURRENCY.RMB_CENT), null);
                    } else {
                        mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail("ecpm is null"), null);
                    }
                } else if (mLoadListener != null) {
                    mLoadListener.onAdCacheLoaded();
                }

            } catch (Throwable e) {
                // Any throwable in this handler, including one from getZFBidPrice, is turned into
                // a load failure.
                notifyATLoadFail("", "onAdReady is fail");
            }
        }

        @Override
        public void onAdExpose(ZFAdInfo bwtAdInfo) {
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdPlayStart();
            }
        }

        @Override
        public void onAdFailed(ZFAdError zfAdError) {
            if (mBiddingListener != null) {
                mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail("" + zfAdError.errorCode() + " " + zfAdError.errorMsg()), null);
            } else if (mLoadListener != null) {
                // In bidding mode, where results go to mBiddingListener, the failure is reported
                // there instead of to mLoadListener.
                mLoadListener.onAdLoadError("" + zfAdError.errorCode(), zfAdError.errorMsg());
            }
        }

        @Override
        public void onAdClick(ZFAdInfo bwtAdInfo) {
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdPlayClicked();
            }
        }

        @Override
        public void onAdClose(ZFAdInfo bwtAdInfo) {
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdClosed();
            }
        }

        @Override
        public void onAdReward() {
            // The base listener's reward handling runs before the impression listener gets
            // onReward.
            super.onAdReward();
            if (mImpressionListener != null) {
                mImpressionListener.onReward();
            }
        }
    };
}

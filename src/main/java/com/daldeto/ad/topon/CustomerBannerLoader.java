/*
 * Adapts ZFAdSdk banner ads to the mediation framework's custom banner adapter, for both waterfall
 * loads and client-side bidding. Either entry point posts loadAd to the main thread. loadAd
 * requires an Activity and a posid, initializes the SDK through AdapterInit, then creates a
 * RelativeLayout container and a ZFBannerAd bound to it. The shared listener reports the load to
 * the bidding or load listener, and the framework takes the container from getBannerView. Close,
 * click and exposure events go to the impression listener, and destory releases the ad object.
 */
package com.daldeto.ad.topon;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.anythink.banner.unitgroup.api.CustomBannerAdapter;
import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.daldeto.ad.ZFAdSdk;
import com.daldeto.ad.ad.bean.ZFAdInfo;
import com.daldeto.ad.ad.impl.ZFBannerAd;
import com.daldeto.ad.ad.listener.ZFBannerAdListener;
import com.daldeto.ad.exception.ZFAdError;

import java.util.Map;

public class CustomerBannerLoader extends CustomBannerAdapter {
    /**
     * Stays null until initialization succeeds; isAdReady and destory both check it.
     */
    public ZFBannerAd mBwtBannerAd = null;
    /**
     * Container the banner ad is bound to; getBannerView returns it, so it is null before a
     * successful init.
     */
    public RelativeLayout mBannerView;
    public ZFBannerAdListener listener = new ZFBannerAdListener() {
        @Override
        public void onAdReceive(ZFAdInfo adInfo) {
            try {
                //获取竞价价格
                int price = mBwtBannerAd.getZFBidPrice();
                if (mBiddingListener != null) {
                    if (price > 0) {
                        // Null is passed as the cached ad object; the banner itself reaches the
                        // framework through getBannerView.
                        mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(price, System.currentTimeMillis() + "", new AdapterInit.CustomSDKBiddingNotice(mBwtBannerAd), ATAdConst.CURRENCY.RMB_CENT), null);
                    } else {
                        mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail("ecpm is null"), null);
                    }
                } else if (mLoadListener != null) {
                    // Without a bidding listener this is a waterfall load, reported with no ad
                    // argument.
                    mLoadListener.onAdCacheLoaded();
                }
            } catch (Throwable e) {
                notifyATLoadFail("", "onAdReady is fail");
            }
        }

        @Override
        public void onAdReady(ZFAdInfo adInfo) {
            super.onAdReady(adInfo);
        }

        @Override
        public void onAdFailed(ZFAdError zfAdError) {
            notifyATLoadFail("", "onAdFailed " + zfAdError.errorMsg());
        }

        @Override
        public void onAdClose(ZFAdInfo adInfo) {
            // Events are dropped while the framework has not attached an impression listener.
            if (mImpressionEventListener != null) {
                mImpressionEventListener.onBannerAdClose();
            }
        }

        @Override
        public void onAdClick(ZFAdInfo adInfo) {
            if (mImpressionEventListener != null) {
                mImpressionEventListener.onBannerAdClicked();
            }
        }

        @Override
        public void onAdExpose(ZFAdInfo adInfo) {
            if (mImpressionEventListener != null) {
                mImpressionEventListener.onBannerAdShow();
            }
        }
    };

    @Override
    public String getNetworkName() {
        return "";
    }

    @Override
    public String getNetworkSDKVersion() {
        return ZFAdSdk.getSdkVersion();
    }

    @Override
    public String getNetworkPlacementId() {
        return "";
    }

    // 非竞价
    @Override
    public void loadCustomNetworkAd(final Context context, final Map<String, Object> serverExtra, final Map<String, Object> localExtra) {
        postOnMainThread(new Runnable() {
            @Override
            public void run() {
                loadAd(context, serverExtra, localExtra);
            }
        });
    }

    final void loadAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        if (context instanceof Activity) {
            if (serverExtra.isEmpty() || !serverExtra.containsKey("posid")) {
                notifyATLoadFail("", "config error");
                return;
            }
            AdapterInit.initSDK(context, serverExtra, new ZFAdSdk.ZFInitCallback() {
                @Override
                public void onInitResult(boolean success) {
                    if (success) {
                        String posid = (String) serverExtra.get("posid");
                        // Each successful init creates a fresh container, replacing any earlier
                        // one.
                        mBannerView = new RelativeLayout(context);
                        // The ZF banner is built around the new container, which is what
                        // getBannerView hands to the framework.
                        mBwtBannerAd = new ZFBannerAd((Activity) context, mBannerView, true);
                        mBwtBannerAd.setZFAdId(posid);
                        mBwtBannerAd.setZFAdListener(listener);
                        mBwtBannerAd.loadZFAd();
                    } else {
                        notifyATLoadFail("", "init fail");
                    }
                }
            });
        } else {
            notifyATLoadFail("", "context not cast activity");
        }
    }

    public ATBiddingListener mBiddingListener;

    // 竞价
    @Override
    public boolean startBiddingRequest(final Context context, final Map<String, Object> serverExtra, final Map<String, Object> localExtra, ATBiddingListener mBiddingListener) {
        // Set before the load is posted, so onAdReceive reports to the bidding listener.
        this.mBiddingListener = mBiddingListener;
        postOnMainThread(new Runnable() {
            @Override
            public void run() {
                loadAd(context, serverExtra, localExtra);
            }
        });
        return true;
    }

    @Override
    public View getBannerView() {
        return mBannerView;
    }

    @Override
    public boolean isAdReady() {
        // Ready means an ad object exists and has not been released.
        return mBwtBannerAd != null && !mBwtBannerAd.isReleased();
    }

    @Override
    public void destory() {
        // Nothing is released if initialization never succeeded.
        if (mBwtBannerAd != null) {
            mBwtBannerAd.release();
        }
    }

}

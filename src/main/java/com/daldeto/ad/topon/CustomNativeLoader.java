/*
 * Adapts ZFAdSdk native ads to the mediation framework's custom native adapter, for both waterfall
 * loads and client-side bidding. Both entry points post loadAd to the main thread. loadAd checks
 * for an Activity and a posid, initializes the SDK through AdapterInit, then uses the
 * isUnifiedRendering flag to pick the unified path or the template path. Each path builds a ZF ad
 * object. Its load callback wraps the result in FeedNativeAd or NativeExpressAd and hands that
 * wrapper to the bidding listener with a price, or else to the load listener. Later click, close
 * and exposure callbacks are forwarded to the same wrapper.
 */
package com.daldeto.ad.topon;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.nativead.unitgroup.api.CustomNativeAdapter;
import com.daldeto.ad.ZFAdSdk;
import com.daldeto.ad.ad.bean.ZFNativeAdInfo;
import com.daldeto.ad.ad.bean.ZFUnifiedAdInfo;
import com.daldeto.ad.ad.impl.ZFNativeAd;
import com.daldeto.ad.ad.impl.ZFUnifiedAD;
import com.daldeto.ad.ad.listener.ZFNativeAdListener;
import com.daldeto.ad.ad.listener.ZFUnifiedADListener;
import com.daldeto.ad.exception.ZFAdError;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class CustomNativeLoader extends CustomNativeAdapter {

    /**
     * Set only by the template path when an ad arrives; the event callbacks below skip forwarding
     * while it is null.
     */
    public NativeExpressAd scNativeExpressAd;
    /**
     * Set only by the unified path's onADLoaded, whose own listener forwards click, close and
     * exposure events to it.
     */
    public FeedNativeAd scNativeFeedAd;

    /**
     * Template ad object; the shared listener reads its context and bid price when the ad arrives.
     */
    public ZFNativeAd mBwtNativeAd;
    public ZFUnifiedAD mBwtUnifiedAD;
    /**
     * Shared listener for the template path only; the unified path attaches its own anonymous
     * listener instead.
     */
    public ZFNativeAdListener listener = new ZFNativeAdListener() {
        @Override
        public void onAdReceive(List<ZFNativeAdInfo> adInfo) {
            try {
                // Only the first ad in the list is used; an empty or null list throws here, and
                // the catch below reports that as a load failure.
                ZFNativeAdInfo nativeAdInfo = adInfo.get(0);
                scNativeExpressAd = new NativeExpressAd(mBwtNativeAd.getContext(), nativeAdInfo);
                //获取竞价价格
                int price = mBwtNativeAd.getZFBidPrice();
                // A non-null bidding listener means startBiddingRequest set it; a plain waterfall
                // load goes to the load listener instead.
                if (mBiddingListener != null) {
                    if (price > 0) {
                        // The current time in milliseconds, as a string, serves as the bid token,
                        // and the notice object is built around the ZF ad.
                        mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(price, System.currentTimeMillis() + "", new AdapterInit.CustomSDKBiddingNotice(mBwtNativeAd), ATAdConst.CURRENCY.RMB_CENT), scNativeExpressAd);
                    } else {
                        // A failed bid still hands over the built wrapper.
                        mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail("ecpm is null"), scNativeExpressAd);
                    }
                } else if (mLoadListener != null) {
                    mLoadListener.onAdCacheLoaded(scNativeExpressAd);
                }
            } catch (Throwable e) {
                notifyATLoadFail("", "onAdReceive is fail");
            }
        }

        @Override
        public void onAdFailed(ZFAdError error) {
            try {
                // Any exception while building the message, such as one from a null error, is
                // swallowed.
                notifyATLoadFail("", "onAdFailed..." + error.errorMsg());
            } catch (Throwable e) {
            }
        }

        @Override
        public void onRenderFailed(ZFNativeAdInfo adInfo, ZFAdError error) {
            // A render failure is reported through the same load-failure call as a failed request.
            notifyATLoadFail("", "onRenderFailed...");
        }

        @Override
        public void onAdClick(ZFNativeAdInfo adInfo) {
            if (scNativeExpressAd != null) {
                scNativeExpressAd.notifyAdClicked();
            }
        }

        @Override
        public void onAdClick(ZFNativeAdInfo adInfo, String interactionType) {

        }

        @Override
        public void onAdClose(ZFNativeAdInfo adInfo) {
            if (scNativeExpressAd != null) {
                // Closing the ad is reported to the framework as a dislike click.
                scNativeExpressAd.notifyAdDislikeClick();
            }
        }

        @Override
        public void onAdExpose(ZFNativeAdInfo adInfo) {
            if (scNativeExpressAd != null) {
                scNativeExpressAd.notifyAdImpression();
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
        // Loading is moved to the main thread; this path leaves mBiddingListener unchanged, so
        // results go to mLoadListener unless an earlier bidding request set it.
        postOnMainThread(new Runnable() {
            @Override
            public void run() {
                loadAd(context, serverExtra, localExtra);
            }
        });
    }

    public ATBiddingListener mBiddingListener;

    // 竞价
    @Override
    public boolean startBiddingRequest(final Context context, final Map<String, Object> serverExtra, final Map<String, Object> localExtra, ATBiddingListener mBiddingListener) {
        // Stored before the load is posted, so the receive callbacks route their result to the
        // bidding listener.
        this.mBiddingListener = mBiddingListener;
        postOnMainThread(new Runnable() {
            @Override
            public void run() {
                loadAd(context, serverExtra, localExtra);
            }
        });
        // The request is accepted at once; the bid outcome arrives later through the listener.
        return true;
    }

    final void loadAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {

        Log.d("", "loadAd: " + localExtra);

        // The ZF ad objects are built with an Activity, so any other Context fails the load
        // without touching the SDK.
        if (context instanceof Activity) {
            // An empty map or a missing posid entry ends the load before SDK initialization
            // starts.
            if (serverExtra.isEmpty() || !serverExtra.containsKey("posid")) {
                notifyATLoadFail("", "config error");
                return;
            }
            // The ad is created only after initialization reports success; serverExtra is also
            // passed to the initializer.
            AdapterInit.initSDK(context, serverExtra, new ZFAdSdk.ZFInitCallback() {
                @Override
                public void onInitResult(boolean success) {
                    if (success) {
                        String posid = (String) serverExtra.get("posid");
                        // Only the exact string "1" selects the unified path; a missing key or any
                        // other value falls back to the template path.
                        if (Objects.equals((String) serverExtra.get("isUnifiedRendering"), "1")) {
                            unifiedNative((Activity) context, posid);
                        } else {
                            templateNative((Activity) context, posid);
                        }
                    } else {
                        notifyATLoadFail("", "init fail");
                    }
                }
            });
        } else {
            notifyATLoadFail("", "context not cast activity");
        }

    }

    final void templateNative(Activity activity, String posid) {
        // The ad object is assigned to the field before loadZFAd, because the shared listener
        // reads its context and bid price when the ad arrives.
        mBwtNativeAd = new ZFNativeAd(activity, true);
        mBwtNativeAd.setZFAdId(posid);
        mBwtNativeAd.setZFAdListener(listener);
        mBwtNativeAd.loadZFAd();
    }

    final void unifiedNative(Activity activity, String posid) {

        // This path builds a FeedNativeAd rather than a NativeExpressAd, and wires its own
        // listener inline.
        mBwtUnifiedAD = new ZFUnifiedAD(activity, true);
        mBwtUnifiedAD.setZFAdId(posid);//设置广告位ID
        mBwtUnifiedAD.setZFAdListener(new ZFUnifiedADListener() {
            @Override
            public void onADLoaded(ZFUnifiedAdInfo adInfo) {
                try {
                    // A null result counts as a failed load instead of being wrapped.
                    if (adInfo == null) {
                        notifyATLoadFail("", "onAdReceive is fail");
                        return;
                    }
                    scNativeFeedAd = new FeedNativeAd(mBwtUnifiedAD.getContext(), adInfo);
                    //获取竞价价格
                    int price = mBwtUnifiedAD.getZFBidPrice();
                    if (mBiddingListener != null) {
                        if (price > 0) {
                            mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(price, System.currentTimeMillis() + "", new AdapterInit.CustomSDKBiddingNotice(mBwtUnifiedAD), ATAdConst.CURRENCY.RMB_CENT), scNativeFeedAd);
                        } else {
                            mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail("ecpm is null"), scNativeFeedAd);
                        }
                    } else if (mLoadListener != null) {
                        mLoadListener.onAdCacheLoaded(scNativeFeedAd);
                    }
                } catch (Throwable e) {
                    notifyATLoadFail("", "onAdReceive is fail");
                }
            }

            @Override
            public void onAdClick(ZFUnifiedAdInfo adInfo, String interactionType) {
                if (scNativeFeedAd != null) {
                    scNativeFeedAd.notifyAdClicked();
                }
            }

            @Override
            public void onAdClose(ZFUnifiedAdInfo adInfo) {
                if (scNativeFeedAd != null) {
                    scNativeFeedAd.notifyAdDislikeClick();
                }
            }

            @Override
            public void onAdExpose(ZFUnifiedAdInfo adInfo) {
                if (scNativeFeedAd != null) {
                    scNativeFeedAd.notifyAdImpression();
                }
            }
        });
        mBwtUnifiedAD.loadZFAd();
    }

    @Override
    public void destory() {
    }

}

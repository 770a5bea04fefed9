/*
 * Adapts a splash ad source to the mediation SDK's custom splash adapter, with the same load and
 * bidding flow as the reward video loader. loadAd runs on the main thread and validates the
 * Activity context and "posid". It then initializes through AdapterInit and builds a ZFSplashAd
 * inside a fresh RelativeLayout, applying skip position, skip time and immersive mode from
 * serverExtra. Readiness is reported in onAdReady as a bid result or a cache-loaded event, and
 * load failures go through notifyATLoadFail. show() moves the ad's container into the host
 * ViewGroup and displays it.
 */
package com.daldeto.ad.topon;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;
import com.daldeto.ad.ZFAdSdk;
import com.daldeto.ad.ad.bean.ZFAdInfo;
import com.daldeto.ad.ad.impl.ZFSplashAd;
import com.daldeto.ad.ad.listener.ZFSplashAdListener;
import com.daldeto.ad.exception.ZFAdError;

import java.util.Map;
import java.util.Objects;

/**
 * 接入Splash广告
 */
public class CustomerSplashLoader extends CustomSplashAdapter {

    public static final String SKIP_TIME = "skipTime";
    public static final String SHOW_SKIP_VIEW_TOP = "showSkipViewTop";

    /**
     * Null until SDK init succeeds; replaced on every successful loadAd.
     */
    public ZFSplashAd bwtSplashAd = null;
    /**
     * Set only by startBiddingRequest; when non-null, onAdReady reports a bid result instead of
     * calling mLoadListener.
     */
    public ATBiddingListener mBiddingListener;

    /**
     * 这里可以使用开屏
     */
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
        // Assigned before the load is posted, so onAdReady already sees bidding mode.
        this.mBiddingListener = biddingListener;
        postOnMainThread(new Runnable() {
            @Override
            public void run() {
                loadAd(context, serverExtra, localExtra);
            }
        });
        return true;
    }



    @Override
    public String getNetworkSDKVersion() {
        return ZFAdSdk.getSdkVersion();
    }

    /**
     * Parses the skipTime string and falls back to 5000 on any failure: "3000" gives 3000, while
     * null or "3s" make parseLong throw and give 5000.
     */
    final long getSkipTime(String times) {
        try {
            return Long.parseLong(times);
        } catch (Throwable e) {
            return 5000;
        }
    }

    final void loadAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        // ZFSplashAd is built from an Activity, so any other context fails before SDK init.
        if (!(context instanceof Activity)) {
            notifyATLoadFail("", "context not cast activity");
            return;
        }
        if (serverExtra.isEmpty() || !serverExtra.containsKey("posid")) {
            notifyATLoadFail("", "config error");
            return;
        }



        AdapterInit.initSDK(context, serverExtra, new ZFAdSdk.ZFInitCallback() {
            @Override
            public void onInitResult(boolean success) {
                if (success) {
                    String posId = (String) serverExtra.get("posid");
                    // Both values are cast to String, so these keys must hold strings or be
                    // absent; an absent key gives null.
                    String showSkipViewTop = (String) serverExtra.get(SHOW_SKIP_VIEW_TOP);
                    String skipTime = (String) serverExtra.get(SKIP_TIME);

                    // The ad renders into this detached layout, and show() later moves it into the
                    // host's parent view.
                    RelativeLayout container = new RelativeLayout(context);
                    bwtSplashAd = new ZFSplashAd((Activity) context, container, true);
                    bwtSplashAd.setZFAdId(posId);
                    // setSkipViewToTop is called for every value except exactly "1", including
                    // when the key is missing.
                    if (!Objects.equals(showSkipViewTop, "1")) {
                        bwtSplashAd.setSkipViewToTop();
                    }
                    long splashSkipTime = getSkipTime(skipTime);
                    bwtSplashAd.setSkipTime(splashSkipTime);
                    bwtSplashAd.setImmersive(true);
                    // All setup calls come before loadZFAd; the ad is displayed only later, by
                    // showAd in show().
                    bwtSplashAd.doNoShow();
                    bwtSplashAd.setZFAdListener(listener);
                    bwtSplashAd.loadZFAd();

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
        // Becomes true once the splash object is created and stays true until release, whether or
        // not onAdReady has fired.
        return bwtSplashAd != null && !bwtSplashAd.isReleased();
    }

    @Override
    public void show(Activity activity, ViewGroup parent) {
        final  ViewGroup ads=parent;
         postOnMainThread(new Runnable() {
            @Override
            public void run() {
                if(bwtSplashAd!=null){
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    // The container is detached by clearing whatever parent holds it, then
                    // attached to the given parent to fill it; showAd runs only once the container
                    // is in place.
                    ViewGroup viewGroup = (ViewGroup) bwtSplashAd.getContainer().getParent();
                    viewGroup.removeAllViews();
                    ads.addView(bwtSplashAd.getContainer(), layoutParams);
                    bwtSplashAd.showAd();
                }
            }
        });
    }

    @Override
    public void destory() {
        if(bwtSplashAd!=null) {
            bwtSplashAd.release();
        }
    }


    public ZFSplashAdListener listener = new ZFSplashAdListener() {
        // Left empty because readiness is reported from onAdReady instead.
        @Override
        public void onAdReceive(ZFAdInfo bwtAdInfo) {

        }

        @Override
        public void onAdReady(ZFAdInfo bwtAdInfo) {
            super.onAdReady(bwtAdInfo);
            try {
                // A price above 0, such as 200, becomes a success in RMB cents with the current
                // time as token; 0 or less is a bid failure.
                int ecpm = bwtSplashAd.getZFBidPrice();
                if (mBiddingListener != null) {
                    AdapterInit.CustomSDKBiddingNotice customSDKBiddingNotice = new AdapterInit.CustomSDKBiddingNotice(bwtSplashAd);
                    if (ecpm > 0) {
                        mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(ecpm, "" + System.currentTimeMillis(), customSDKBiddingNotice, ATAdConst.CURRENCY.RMB_CENT), null);
                    } else {
                        mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail("ecpm is null"), null);
                    }
                } else if (mLoadListener != null) {
                    mLoadListener.onAdCacheLoaded();
                }

            } catch (Throwable e) {
                notifyATLoadFail("", "onAdReady is fail");
            }
        }

        @Override
        public void onAdFailed(ZFAdError zfAdError) {
            // Unlike readiness, a failure is never sent to mBiddingListener; it always goes
            // through notifyATLoadFail with the SDK message appended.
            notifyATLoadFail("", "onAdFailed " + zfAdError.errorMsg());
        }

        @Override
        public void onAdExpose(ZFAdInfo bwtAdInfo) {
            if (mImpressionListener != null) {
                mImpressionListener.onSplashAdShow();
            }
        }

        // Countdown ticks are ignored.
        @Override
        public void onAdTick(long millisLeft) {

        }

        @Override
        public void onAdClick(ZFAdInfo bwtAdInfo) {
            if (mImpressionListener != null) {
                mImpressionListener.onSplashAdClicked();
            }
        }

        @Override
        public void onAdClose(ZFAdInfo bwtAdInfo) {
            if (mImpressionListener != null) {
                mImpressionListener.onSplashAdDismiss();
            }
        }

        @Override
        public void onAdSkip(ZFAdInfo bwtAdInfo) {
            // A skip is reported to the impression listener the same way as a close, as
            // onSplashAdDismiss.
            if (mImpressionListener != null) {
                mImpressionListener.onSplashAdDismiss();
            }
        }
    };
}

/*
 * Runs the splash ad flow of the StarsAdManage SDK for the bidding layer. loadAd initialises the
 * SDK, builds a slot from bidItem and the base requestId, and requests a splash ad with this
 * object as listener. onSplashLoadSuccess keeps the returned ad, attaches a
 * SplashAdListenerAdapter that routes show, click, close and skip events back through this loader,
 * and then reports the eCPM with notifyLoaded. reportResult, showAd and destroy act on the stored
 * splashAd and do nothing until a load has succeeded.
 */
package com.selvavio.sa.ads;

import android.app.Activity;

import com.selvavio.core.bean.AdSlot;
import com.selvavio.core.bean.StarsAdError;
import com.selvavio.open.api.StarsAdManage;
import com.selvavio.open.api.SelvaVioSDK;
import com.selvavio.open.api.splash.StarsSplashAd;
import com.selvavio.sa.ad.base.SplashAdLoaderBase;
import com.selvavio.sa.bid.AdResult;
import com.selvavio.sa.logging.SALog;
import com.selvavio.sa.splash.SplashEvent;

import java.lang.ref.SoftReference;

/**
 * SDK包装类闪屏加载类
 */
public class FeedLoader extends SplashAdLoaderBase implements StarsAdManage.StarsSplashListener {
    /**
     * Shadows the inherited requestId and is filled from FeedLoader.super.requestId when the
     * request is made.
     */
    public String requestId;
    public AdSlot adSlot;
    /**
     * Set in onSplashLoadSuccess; SplashAdListenerAdapter reads it for the eCPM on show.
     */
    public StarsSplashAd splashAd;

    public FeedLoader(SoftReference<Activity> reference, SplashEvent event) {
        super(reference, event);
    }

    /**
     * A win sends the score as a string; a loss also sends the code AdSdkHelper maps from
     * lossFlag.
     */
    @Override
    public void reportResult(boolean win, AdResult adResult) {
        try {
            if (null != splashAd) {
                if (win) {
                    splashAd.biddingWin(String.valueOf(adResult.score));
                } else {
                    splashAd.biddingLoss(AdSdkHelper.getLossCode(adResult.lossFlag)
                            , String.valueOf(adResult.score));
                }
            }
        } catch (Throwable e) {
            SALog.e(e);
        }
    }

    @Override
    public void destroy() {
        try {
            if (null != splashAd) {
                splashAd.destroy();
            }
        } catch (Throwable e) {
            SALog.e(e);
        }
    }

    @Override
    public void loadAd() {

        // An init failure skips the request and reports the parsed error instead.
        AdSdkHelper.initSdk(this, new AdSdkHelper.InitResultListener() {
            @Override
            public void onFail(String code, String msg) {
                try {
                    notifyError(StarsAdError.parseErr(code, msg));
                } catch (Throwable t) {
                    SALog.e(t);
                }
            }

            @Override
            public void onSuccess() {
                try {
                    StarsAdManage manage = SelvaVioSDK.getAdManager();
                    // With no manager from the SDK, no request is made, so no success or failure
                    // callback follows.
                    if (null != manage) {
                        requestId = FeedLoader.super.requestId;
                        adSlot = new AdSlot.Builder()
                                .slotId(AdSdkHelper.parseAppId(bidItem)).build();
                        adSlot.setReqId(requestId);
                        // FeedLoader.this is needed because a plain this here is the
                        // InitResultListener.
                        manage.loadSplashAd(adSlot, getActivity(), FeedLoader.this);
                    }
                } catch (Throwable t) {
                    SALog.e(t);
                }
            }
        });
    }

    @Override
    public void showAd() {
        try {
            if (null != splashAd) {
                // The activity is fetched at show time rather than at load time.
                Activity activity = getActivity();
                // The container is refreshed from loader on every show when loader exists;
                // otherwise the current container field is used.
                if (null != loader) {
                    container = loader.getAdContainer();
                }
                splashAd.showAd(activity, container);
            }
        } catch (Throwable e) {
            SALog.e(e);
        }
    }

    @Override
    public void onSplashLoadFail(StarsAdError starsAdError) {
        try {
            notifyError(StarsAdError.parseErr(starsAdError.getCode(), starsAdError.getMsg()));
        } catch (Throwable t) {
            SALog.e(t);
        }
    }

    @Override
    public void onSplashLoadSuccess(StarsSplashAd starsSplashAd) {
        // Storing the ad and attaching the listener sit in their own try, so a failure there is
        // logged yet notifyLoaded below still runs.
        try {
            this.splashAd = starsSplashAd;
            splashAd.setSplashAdListener(new SplashAdListenerAdapter(this));
        } catch (Throwable e) {
            SALog.e(e);
        }

        try {
            // The eCPM is read from the argument rather than the field, so it does not depend on
            // the assignment above having succeeded.
            notifyLoaded(starsSplashAd.getECPM());
        } catch (Throwable e) {
            SALog.e(e);
        }
    }
}

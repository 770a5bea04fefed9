/*
 * Requests an interstitial from SelvaVioSDK after AdSdkHelper has initialized the SDK, and reports
 * through the base adapter's notify calls. load leads to onInterstitialLoadSuccess. That method
 * stores the ad, attaches an InterstitialListener for later show, click, close and error events,
 * then reports the eCPM. show displays the stored ad on the current activity, reportResult passes
 * the auction outcome to the ad, and destroy releases it.
 */
package com.selvavio.sa.ads;

import android.app.Activity;

import com.selvavio.core.bean.AdSlot;
import com.selvavio.core.bean.StarsAdError;
import com.selvavio.open.api.StarsAdManage;
import com.selvavio.open.api.SelvaVioSDK;
import com.selvavio.open.api.interstitial.StarsInterstitialAd;
import com.selvavio.sa.ad.base.BaseInterstitialAdapter;
import com.selvavio.sa.bid.AdResult;
import com.selvavio.sa.interstitial.InterstitialEvent;
import com.selvavio.sa.logging.SALog;

import java.lang.ref.SoftReference;

/**
 * Loads an interstitial through SelvaVioSDK; events after loading go through InterstitialListener.
 */
public class InterstitialAdLoader extends BaseInterstitialAdapter implements StarsAdManage.StarsInterstitialListener {

    public AdSlot adSlot;
    public StarsInterstitialAd interstitialAd;
    /**
     * Hides the inherited requestId; load copies the base class value into it before building the
     * slot.
     */
    public String requestId;
    public final InterstitialEvent host;

    public InterstitialAdLoader(SoftReference<Activity> ref, InterstitialEvent host) {
        super(ref, host);
        this.host = host;
    }

    @Override
    public void reportResult(boolean isWin, AdResult result) {
        try {
            // Nothing is sent to the SDK before a load has succeeded, because the ad is still null
            // until then.
            if (interstitialAd != null) {
                if (isWin) {
                    interstitialAd.biddingWin(String.valueOf(result.score));
                } else {
                    interstitialAd.biddingLoss(AdSdkHelper.getLossCode(result.lossFlag), String.valueOf(result.score));
                }
            }
        } catch (Throwable t) {
            SALog.e(t);
        }
    }

    @Override
    public void destroy() {
        try {
            if (interstitialAd != null) {
                interstitialAd.destroy();
            }
        } catch (Throwable t) {
            SALog.e(t);
        }
    }


    @Override
    public void load() {
        AdSdkHelper.initSdk(this, new AdSdkHelper.InitResultListener() {

            @Override
            public void onFail(String code, String msg) {
                notifyError(StarsAdError.parseErr(code, msg));
            }

            @Override
            public void onSuccess() {
                try {
                    StarsAdManage manage = SelvaVioSDK.getAdManager();
                    if (manage != null) {
                        // InterstitialAdLoader.super names the base class field hidden by this
                        // class's own requestId. The slot id comes from the bid item, and the slot
                        // carries that request id.
                        requestId = InterstitialAdLoader.super.requestId;
                        adSlot = new AdSlot.Builder()
                                .slotId(AdSdkHelper.parseAppId(bidItem))
                                .build();
                        adSlot.setReqId(requestId);
                        manage.loadInterstitialAD(adSlot, getActivity(), InterstitialAdLoader.this);
                    }
                } catch (Throwable t) {
                    SALog.e(t);
                }
            }
        });
    }


    @Override
    public void show() {
        try {
            if (interstitialAd != null) {
                // Does nothing until onInterstitialLoadSuccess has stored an ad.
                interstitialAd.showAd(getActivity());
            }
        } catch (Throwable t) {
            SALog.e(t);
        }
    }


    @Override
    public void onInterstitialLoadSuccess(StarsInterstitialAd stAd) {
        try {
            interstitialAd = stAd;
            // The listener keeps this loader and reads its interstitialAd, host and bidItem when
            // SDK events arrive.
            interstitialAd.setInterstitialAdListener(new InterstitialListener(this));
        } catch (Throwable t) {
            SALog.e(t);
        }

        // callback, once loaded
        try {
            // A separate try block means the load is still reported with its eCPM even if setting
            // the listener failed.
            notifyLoaded(stAd.getECPM());
        } catch (Throwable t) {
            SALog.e(t);
        }
    }

    @Override
    public void onInterstitialLoadFail(StarsAdError error) {
        try {
            notifyError(StarsAdError.parseErr(error.getCode(), error.getMsg()));
        } catch (Throwable t) {
            SALog.e(t);
        }
    }

    @Override
    public void onInterstitialVideoCached(StarsInterstitialAd stAd) {

    }
}

/*
 * Loads a Calrizo splash ad for the mediation splash loader and maps its click, close, expose and
 * skip events to the loader's splash notifications, with close reported as a dismissal. load
 * creates the SplashAd and its listener on the UI thread through ThreadUtils. onAdReceive stores
 * the SplashAdInfo that the readiness check, bid results, showAd and onDestroy rely on. showAd
 * adds the Calrizo splash view to the given container at full size and then renders it. onDestroy
 * releases both Calrizo objects and clears the fields.
 */
package com.calrizo.ad.sdk.mediation.adapter;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash.MediationCustomSplashLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.calrizo.ad.SplashAd;
import com.calrizo.ad.bean.SplashAdInfo;
import com.calrizo.ad.error.CalrizoError;
import com.calrizo.ad.listener.SplashAdListener;
import com.calrizo.ad.sdk.mediation.utils.ThreadUtils;

import java.util.Map;

/**
 * Bridges a Calrizo SplashAd into the mediation splash loader, forwarding click, close, expose,
 * skip and load results.
 */
public class CustomerSplashAdapter extends MediationCustomSplashLoader {

    private SplashAdInfo splashAdInfo;
    private SplashAd splashAd;

    /**
     * Bidding type 1 counts as client bidding, and only then does a load success carry the Calrizo
     * bid price.
     */
    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        // Expiry comes from the info's overtime flag; a null info, before any load succeeds or
        // after onDestroy, gives not ready.
        if (splashAdInfo != null && !splashAdInfo.isOvertime()) {
            return MediationConstant.AdIsReadyStatus.AD_IS_READY;
        }
        if (splashAdInfo != null && splashAdInfo.isOvertime()) {
            return MediationConstant.AdIsReadyStatus.AD_IS_EXPIRED;
        }
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    @Override
    public void load(final Context context, AdSlot adSlot, final MediationCustomServiceConfig serviceConfig) {
        // The SplashAd and its listener are built inside the posted runnable, so splashAd can
        // still be null right after load returns.
        ThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                splashAd = new SplashAd(context);
                splashAd.setListener(new SplashAdListener() {
                    @Override
                    public void onAdClick(SplashAdInfo splashAdInfo) {
                        callSplashAdClicked();
                    }

                    @Override
                    public void onAdClose(SplashAdInfo splashAdInfo) {
                        callSplashAdDismiss();
                    }

                    @Override
                    public void onAdExpose(SplashAdInfo splashAdInfo) {
                        callSplashAdShow();
                    }

                    @Override
                    public void onAdReceive(SplashAdInfo splashAdInfo) {
                        // Stored before callLoadSuccess, so the readiness check and showAd see the
                        // ad as soon as success is reported.
                        CustomerSplashAdapter.this.splashAdInfo = splashAdInfo;
                        if (isClientBidding() && splashAdInfo != null) {
                            callLoadSuccess(splashAdInfo.getBidPrice());
                        } else {
                            callLoadSuccess();
                        }
                    }

                    @Override
                    public void onAdSkip(SplashAdInfo splashAdInfo) {
                        callSplashAdSkip();
                    }


                    // Countdown ticks are ignored; nothing is forwarded per tick.
                    @Override
                    public void onAdTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onAdFailed(CalrizoError calrizoError) {
                        // The Calrizo error code and message become the load failure unchanged.
                        callLoadFail(calrizoError.getCode(), calrizoError.getError());
                    }
                });
                // A null service config leaves the SplashAd created but never loaded, and no load
                // result is reported.
                if(serviceConfig != null) {
                    splashAd.loadAd(serviceConfig.getADNNetworkSlotId());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // After super.onDestroy, both Calrizo objects are released and cleared, so a later showAd
        // adds nothing.
        super.onDestroy();
        if(splashAd != null) {
            splashAd.release();
            splashAd = null;
        }
        if(splashAdInfo != null) {
            splashAdInfo.release();
            splashAdInfo = null;
        }
    }

    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
        Log.i("CalrizoLog", "receiveBidResult   win = " + win + "  winnerPrice = " + winnerPrice + "  loseReason = " + loseReason + "  " + Thread.currentThread().toString());
        if(!win) {
            if(splashAdInfo != null) {
                // Lose reason 1 is forwarded as 1, every other reason as 0
                if(loseReason == 1) {
                    // The int cast drops the fraction of the winning price; for example, 8.7 is
                    // sent as 8.
                    splashAdInfo.sendLossNotice((int)winnerPrice, 1);
                } else {
                    splashAdInfo.sendLossNotice((int)winnerPrice, 0);
                }
            }
        }
    }


    @Override
    public void showAd(ViewGroup viewGroup) {
        Log.i("CalrizoLog","showAd");
        if(splashAdInfo != null && viewGroup != null) {
            // The view is added to the container, filling it in both directions, before render is
            // called on the info.
            viewGroup.addView(splashAdInfo.getSplashAdView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            splashAdInfo.render();
        }
    }

}

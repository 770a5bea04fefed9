/*
 * Bridges an interstitial ad from the UBiX SDK into the mediation interstitial loader. load
 * creates the manager, forwards its listener callbacks as the loader's call* notifications and
 * starts the request; showAd later displays the ad on the given activity. Unlike the banner
 * adapter, load checks no sub ad type. One manager field is shared by showAd, isReadyCondition,
 * onDestroy and receiveBidResult. Each of them null-checks it, because it is only set once load's
 * Runnable runs.
 */
package com.evvolin.gm.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial.MediationCustomInterstitialLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.evvolin.ssp.open.AdError;
import com.evvolin.ssp.open.interstitial.UBiXInterstitialAdListener;
import com.evvolin.ssp.open.interstitial.UBiXInterstitialManager;
import com.evvolin.ssp.open.manager.UBiXAdManager;

import java.util.Map;

public class MerakCustomInterstitialAdapter extends MediationCustomInterstitialLoader {
    private UBiXInterstitialManager interstitialManager;

    public boolean isClientBidding() {
        // Bidding type 1 counts as client bidding, which makes onAdLoadSucceed report the
        // manager's price along with the success.
        return getBiddingType() == 1;
    }

    @Override
    public void load(final Context context, AdSlot adSlot, final MediationCustomServiceConfig mediationCustomServiceConfig) {
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                // Each load replaces the field with a new manager, set only once ThreadUtils runs
                // this task.
                interstitialManager = UBiXAdManager.createInterstitialAd();
                interstitialManager.loadInterstitialAd(context.getApplicationContext(), mediationCustomServiceConfig.getADNNetworkSlotId(), new UBiXInterstitialAdListener() {
                    @Override
                    public void onAdClicked() {
                        Log.i(getClass().getName(), "onAdClicked");
                        callInterstitialAdClick();
                    }

                    @Override
                    public void onAdClosed() {
                        Log.i(getClass().getName(), "onAdClosed");
                        callInterstitialClosed();
                    }

                    @Override
                    public void onAdExposeFailed(AdError adError) {
                        // Expose failures are logged without the error details and are not
                        // forwarded to the mediation loader.
                        Log.i(getClass().getName(), "onAdExposeFailed");
                    }

                    @Override
                    public void onAdExposed() {
                        Log.i(getClass().getName(), "onAdExposed");
                        callInterstitialShow();
                    }

                    @Override
                    public void onAdLoadFailed(AdError adError) {
                        Log.i(getClass().getName(), "onAdLoadFailed errorCode=" + adError.getErrorCode() + ",ErrorMessage=" + adError.getErrorMessage());
                        callLoadFail(adError.getErrorCode(), adError.getErrorMessage());
                    }

                    @Override
                    public void onAdLoadSucceed() {
                        Log.i(getClass().getName(), "onAdLoadSucceed");
                        // In client bidding the success carries the manager's price for bid
                        // comparison; otherwise the plain success is sent.
                        if (isClientBidding()) callLoadSuccess(interstitialManager.getPrice());
                        else callLoadSuccess();
                    }
                });
                // loadAd starts the request only after loadInterstitialAd has registered the slot
                // id and the listener.
                interstitialManager.loadAd();
            }
        });

    }

    @Override
    public void showAd(final Activity activity) {
        // The show goes through ThreadUtils.runOnUIThreadByThreadPool. If load has not yet created
        // a manager, nothing is shown and no callback is sent.
        ThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                if (interstitialManager != null) {
                    interstitialManager.showAd(activity);
                }
            }
        });

    }


    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        if (interstitialManager != null) {
            // A created manager that is no longer valid is reported as expired. Before load has
            // created one, the base class decides.
            return interstitialManager.isValid() ? MediationConstant.AdIsReadyStatus.AD_IS_READY : MediationConstant.AdIsReadyStatus.AD_IS_EXPIRED;
        } else return super.isReadyCondition();

    }

    @Override
    public void onDestroy() {
        // Base cleanup runs first, then the manager is released if load ever created it.
        super.onDestroy();
        if (interstitialManager != null) {
            interstitialManager.destroy();
        }
    }

    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
        super.receiveBidResult(win, winnerPrice, loseReason, extra);
        Log.i(getClass().getName(), "receiveBidResult b= " + win + ";v=" + winnerPrice + ";i=" + loseReason);
        // Any Throwable from the notices or from building the loss info is printed and swallowed,
        // so the bid-result call does not fail.
        try {
            if (win) {
                // winnerPrice is cast to long, which drops any fraction: 12.9 becomes 12.
                if (interstitialManager != null)
                    interstitialManager.winNotice((long) winnerPrice);
            } else {

                // For a loss, the price, the reason and the extra map are combined by
                // MerakCustomUtil.getLossInfo into the notice.
                if (interstitialManager != null)
                    interstitialManager.lossNotice(MerakCustomUtil.getLossInfo(winnerPrice, loseReason, extra));
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }
}

/*
 * Connects a UBiX splash ad to the mediation custom splash loader. load creates the splash manager
 * inside a Runnable, registers a listener that passes clicks, exposure, close, skip and load
 * results to mediation, then starts the request. showAd, receiveBidResult, isReadyCondition and
 * onDestroy act on the shared ubixSplash field only after that Runnable has assigned it. Load
 * failures have their own UBiX callback here, so no flags are kept to tell load errors from later
 * ones.
 */
package com.evvolin.gm.adapter;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash.MediationCustomSplashLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.evvolin.ssp.open.AdError;
import com.evvolin.ssp.open.manager.UBiXAdManager;
import com.evvolin.ssp.open.splash.UBiXSplashAdListener;
import com.evvolin.ssp.open.splash.UBiXSplashManager;

import java.util.Map;

public class MerakCustomSplashAdapter extends MediationCustomSplashLoader {
    /**
     * Null until load's Runnable has run; every method outside load checks it for null before use.
     */
    private UBiXSplashManager ubixSplash;

    public boolean isClientBidding() {
        return this.getBiddingType() == 1;
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        // Before load has created the manager this falls back to the base class; after that, an
        // invalid splash is reported as expired.
        if (null != ubixSplash) {
            return ubixSplash.isValid() ? MediationConstant.AdIsReadyStatus.AD_IS_READY : MediationConstant.AdIsReadyStatus.AD_IS_EXPIRED;
        }
        return super.isReadyCondition();
    }

    @Override
    public void load(final Context context, AdSlot adSlot, final MediationCustomServiceConfig mediationCustomServiceConfig) {

        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                ubixSplash = UBiXAdManager.createSpreadAd();

                ubixSplash.loadSplashAd(context.getApplicationContext(), mediationCustomServiceConfig.getADNNetworkSlotId(), new UBiXSplashAdListener() {

                    @Override
                    public void onAdClicked() {
                        Log.i(getClass().getName(), "onAdClicked");
                        callSplashAdClicked();
                    }

                    @Override
                    public void onAdClosed() {
                        Log.i(getClass().getName(), "onAdClosed");
                        callSplashAdDismiss();
                    }

                    @Override
                    public void onAdExposeFailed(AdError error) {
                        // A failed exposure is only logged; mediation receives no call for it.
                        Log.i(getClass().getName(), "onAdExposeFailed" + error.getErrorMessage());
                    }

                    @Override
                    public void onAdExposed() {
                        Log.i(getClass().getName(), "onAdExposed");
                        callSplashAdShow();
                    }

                    @Override
                    public void onAdLoadFailed(AdError error) {
                        Log.i(getClass().getName(), "onAdLoadFailed " + error.getErrorMessage());
                        // The UBiX error code and message are passed to mediation unchanged.
                        callLoadFail(error.getErrorCode(), error.getErrorMessage());
                    }

                    @Override
                    public void onAdLoadSucceed() {
                        Log.i(getClass().getName(), "onAdLoadSuccess ");
                        // With client bidding the load success carries ubixSplash.getPrice();
                        // otherwise no price is passed.
                        if (isClientBidding()) {
                            callLoadSuccess(ubixSplash.getPrice());
                        } else {
                            callLoadSuccess();
                        }
                    }

                    @Override
                    public void onAdResponseSucceed() {
                        // A response success is only logged; mediation hears of success only
                        // through onAdLoadSucceed.
                        Log.i(getClass().getName(), "onAdResponseSucceed ");
                    }

                    @Override
                    public void onAdSkipped() {
                        Log.i(getClass().getName(), "onAdSkipped");
                        callSplashAdSkip();
                    }
                });

                if (null != ubixSplash)
                    ubixSplash.loadAd();
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // There is no once-flag here, so each onDestroy call reaches destroy whenever the manager
        // is set.
        if (null != ubixSplash)
            ubixSplash.destroy();
    }

    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int expireSeconds, Map<String, Object> options) {
        super.receiveBidResult(win, winnerPrice, expireSeconds, options);
        Log.i(getClass().getName(), "receiveBidResult b= " + win + ";v=" + winnerPrice + ";i=" + expireSeconds);

        // Any Throwable from the UBiX notices or from MerakCustomUtil.getLossInfo is caught and
        // printed, so it never reaches mediation.
        try {
            if (win) {
                if (ubixSplash != null)
                    ubixSplash.winNotice((long) winnerPrice);
            } else {
                if (ubixSplash != null)
                    ubixSplash.lossNotice(MerakCustomUtil.getLossInfo(winnerPrice, expireSeconds, options));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showAd(ViewGroup viewGroup) {

        // If load's Runnable has not yet assigned ubixSplash when this runs, the show request does
        // nothing.
        ThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                if (ubixSplash != null) {
                    ubixSplash.showAd(viewGroup);
                }
            }
        });
    }
}

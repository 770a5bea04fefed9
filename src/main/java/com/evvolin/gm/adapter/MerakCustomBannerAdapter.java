/*
 * Bridges a banner ad from the UBiX SDK into the mediation banner loader. load creates a
 * UBiXBannerManager, gives it a listener whose callbacks are forwarded as the loader's call*
 * notifications, and then starts the request. The manager is held in one field that getAdView,
 * isReadyCondition, onDestroy and receiveBidResult all share. Each of them null-checks it, because
 * it is only set once load's Runnable runs, and never when the sub ad type is not 3. In client
 * bidding the manager's price goes out with the load success, and later win or loss results are
 * passed back to the manager.
 */
package com.evvolin.gm.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.banner.MediationCustomBannerLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.evvolin.ssp.open.AdError;
import com.evvolin.ssp.open.banner.UBiXBannerAdListener;
import com.evvolin.ssp.open.banner.UBiXBannerManager;
import com.evvolin.ssp.open.manager.UBiXAdManager;

import java.util.Map;

public class MerakCustomBannerAdapter extends MediationCustomBannerLoader {

    private UBiXBannerManager uBiXBannerManager;

    @Override
    public View getAdView() {

        // Returns null until load has created the manager, so callers must handle a missing view.
        return uBiXBannerManager != null ? uBiXBannerManager.getBannerView() : null;
    }

    public boolean isClientBidding() {
        // Bidding type 1 counts as client bidding, which makes onAdLoadSucceed attach the
        // manager's price to the success callback.
        return getBiddingType() == 1;
    }

    @Override
    public void load(final Context context, AdSlot adSlot, final MediationCustomServiceConfig mediationCustomServiceConfig) {
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                // Only sub ad type 3 is loaded. Any other value reports a load failure with code 0
                // and leaves the manager null, so the other methods fall back to their null
                // branches.
                if (mediationCustomServiceConfig.getSubAdtype() == 3) {
                    // The field is assigned inside the Runnable, so it stays null until
                    // ThreadUtils runs this task.
                    uBiXBannerManager = UBiXAdManager.createBannerAd();
                    uBiXBannerManager.loadBannerAd(context.getApplicationContext(), mediationCustomServiceConfig.getADNNetworkSlotId(), new UBiXBannerAdListener() {
                        @Override
                        public void onAdClicked() {
                            Log.i(getClass().getName(), "onAdClicked");
                            callBannerAdClick();
                        }

                        @Override
                        public void onAdClosed() {
                            Log.i(getClass().getName(), "onAdClosed");
                            callBannerAdClosed();
                        }

                        @Override
                        public void onAdExposeFailed(AdError adError) {
                            // Expose failures are only logged. No callback is forwarded to the
                            // mediation loader.
                            Log.i(getClass().getName(), "onAdExposeFailed" + adError.getErrorMessage());
                        }

                        @Override
                        public void onAdExposed() {
                            Log.i(getClass().getName(), "onAdExposed");
                            callBannerAdShow();

                        }

                        @Override
                        public void onAdLoadFailed(AdError adError) {
                            Log.i(getClass().getName(), "onAdLoadFailed " + adError.getErrorMessage());
                                callLoadFail(adError.getErrorCode(), adError.getErrorMessage());
                        }

                        @Override
                        public void onAdLoadSucceed() {
                            Log.i(getClass().getName(), "onAdLoadSuccess");
                            // In client bidding the success carries the manager's price so the
                            // mediation side can compare bids; otherwise the plain success is
                            // sent.
                            if (isClientBidding()) {
                                callLoadSuccess(uBiXBannerManager.getPrice());
                            } else callLoadSuccess();

                        }
                    });
                    if (uBiXBannerManager != null) {
                        // loadAd starts the request only after loadBannerAd has been given the
                        // slot id and the listener, so callbacks have a receiver.
                        uBiXBannerManager.loadAd();
                    }
                } else {
                    callLoadFail(0, "unsupport_ad_sub_type");
                }
            }
        });

    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        if (uBiXBannerManager != null) {
            // A created manager that is no longer valid is reported as expired rather than not
            // ready. Before load has created one, the base class decides.
            return uBiXBannerManager.isValid() ? MediationConstant.AdIsReadyStatus.AD_IS_READY : MediationConstant.AdIsReadyStatus.AD_IS_EXPIRED;
        } else return super.isReadyCondition();
    }

    @Override
    public void onDestroy() {
        // Base cleanup runs first, then the manager is released if load ever created it.
        super.onDestroy();
        if (uBiXBannerManager != null) {
            uBiXBannerManager.destroy();
        }
    }

    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
        super.receiveBidResult(win, winnerPrice, loseReason, extra);
        Log.i(getClass().getName(), "receiveBidResult b= " + win + ";v=" + winnerPrice + ";i=" + loseReason);
        // Both notices are wrapped, so any Throwable from the SDK or from building the loss info
        // is printed and swallowed instead of failing the bid-result call.
        try {
            if (win) {
                // winnerPrice is cast to long, which drops any fraction: 12.9 becomes 12.
                if (uBiXBannerManager != null)
                    uBiXBannerManager.winNotice((long) winnerPrice);
            } else {

                // For a loss, the price, the reason and the extra map are combined by
                // MerakCustomUtil.getLossInfo into the notice.
                if (uBiXBannerManager != null)
                    uBiXBannerManager.lossNotice(MerakCustomUtil.getLossInfo(winnerPrice, loseReason, extra));
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}

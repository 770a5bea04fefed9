/*
 * Mediation loader that requests native ads from the ad SDK for one mediation slot and returns
 * them wrapped. load hands the work to ThreadUtils, picks the express or self-rendered path from
 * isExpressRender, creates the matching SDK manager, registers a listener and then calls loadAd.
 * On success each SDK ad becomes a MerakCustomNativeExpressAd or MerakCustomNativeAd, and the
 * whole list goes to callLoadSuccess. On failure the SDK's error code and message go to
 * callLoadFail.
 */
package com.evvolin.gm.adapter;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.evvolin.ssp.open.AdError;
import com.evvolin.ssp.open.manager.UBiXAdManager;
import com.evvolin.ssp.open.nativee.NativeAd;
import com.evvolin.ssp.open.nativee.UBiXNativeAdListener;
import com.evvolin.ssp.open.nativee.UBiXNativeManager;
import com.evvolin.ssp.open.nativee.express.NativeExpressAd;
import com.evvolin.ssp.open.nativee.express.UBiXNativeExpressAdListener;
import com.evvolin.ssp.open.nativee.express.UBiXNativeExpressManager;

import java.util.ArrayList;
import java.util.List;

public class MerakCustomNativeAdapter extends MediationCustomNativeLoader {

    @Override
    public void load(final Context context, AdSlot adSlot, final MediationCustomServiceConfig mediationCustomServiceConfig) {
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                if (isExpressRender()) {
                    UBiXNativeExpressManager mNativeAdManager = UBiXAdManager.createNativeExpressAd();
                    // Uses the application context rather than the caller's context, and the SDK
                    // slot id configured for this mediation slot.
                    mNativeAdManager.loadNativeExpressAd(context.getApplicationContext(), mediationCustomServiceConfig.getADNNetworkSlotId(), new UBiXNativeExpressAdListener() {

                        @Override
                        public void onAdLoadFailed(AdError adError) {
                            Log.i(getClass().getName(), "onAdLoadFailed " + adError.getErrorMessage());
                            callLoadFail(adError.getErrorCode(), adError.getErrorMessage());
                        }

                        @Override
                        public void onAdLoadSucceed(List<NativeExpressAd> list) {
                            Log.i(getClass().getName(), "onAdLoadSucceed");
                            List<MediationCustomNativeAd> adList = new ArrayList<>();
                            for (NativeExpressAd ad : list) {
                                MediationCustomNativeAd customAd = new MerakCustomNativeExpressAd(isClientBidding(), ad);
                                if (isClientBidding()) {
                                    customAd.setBiddingPrice(ad.getPrice());
                                }
                                adList.add(customAd);
                            }
                            callLoadSuccess(adList);

                        }
                    });
                    // The listener is attached by the loadNativeExpressAd call above, before
                    // loadAd issues the request.
                    mNativeAdManager.loadAd();


                } else {
                    UBiXNativeManager mNativeAdManager = UBiXAdManager.createNativeAd();
                    // Same flow as the express path, but producing self-rendered ads that the
                    // mediation layer lays out.
                    mNativeAdManager.loadNativeAd(context.getApplicationContext(), mediationCustomServiceConfig.getADNNetworkSlotId(), new UBiXNativeAdListener() {
                        @Override
                        public void onAdLoadFailed(AdError adError) {
                            Log.i(getClass().getName(), "onAdLoadFailed " + adError.getErrorMessage());
                            callLoadFail(adError.getErrorCode(), adError.getErrorMessage());
                        }

                        @Override
                        public void onAdLoadSucceed(List<NativeAd> list) {
                            Log.i(getClass().getName(), "onAdLoadSucceed " + isClientBidding());
                            List<MediationCustomNativeAd> adList = new ArrayList<>();
                            for (NativeAd ad : list) {
                                MediationCustomNativeAd customAd = new MerakCustomNativeAd(isClientBidding(), ad);
                                if (isClientBidding()) {
                                    customAd.setBiddingPrice(ad.getPrice());
                                }
                                adList.add(customAd);
                            }
                            callLoadSuccess(adList);

                        }
                    });
                    mNativeAdManager.loadAd();
                }

            }
        });
    }

    /**
     * Any other bidding type leaves the bidding price unset both here and in the wrappers.
     */
    public boolean isClientBidding() {
        // bidding type 1 means client-side bidding
        return getBiddingType() == 1;
    }
}

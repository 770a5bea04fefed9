/*
 * Requests a single ATSDK native ad for the mediation host's custom native loader and hands it
 * back wrapped in TurboCustomNativeAd. load schedules a task through Utils.runOnThreadPool. That
 * task builds the ATNative with its listener, sets size extras and then sends the request.
 */
package com.evlavio.main.tk.adapter;

import android.content.Context;
import android.util.Log;

import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TurboCustomNativeLoader extends MediationCustomNativeLoader {
    public ATNative atNative;
    public Context mContext;
    
    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }
    
    @Override
    public void load(final Context context, AdSlot adSlot, final MediationCustomServiceConfig serviceConfig) {
        getAdm();
        getExtraDataNoParse();
        Utils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                mContext = context;
                atNative = new ATNative(mContext, Utils.toHexId(serviceConfig.getADNNetworkSlotId()), new ATNativeNetworkListener() {
                    @Override
                    public void onNativeAdLoaded() {
                        // Exactly one ad is returned per successful load. The price is the top
                        // eCPM times Utils.convert times 100, so 1.2 gives 120 × convert.
                        // TurboCustomNativeAd decides whether the price is used and clamps
                        // negatives.
                        List<MediationCustomNativeAd> list = new ArrayList<>();
                        Log.i(TurboCustomInit.TAG, "onNativeAdLoaded");
                        double price = atNative.checkAdStatus().getATTopAdInfo().getEcpm();
                        price = price * Utils.convert * 100.0;
                        list.add(new TurboCustomNativeAd(mContext, atNative.getNativeAd(), price, isClientBidding()));
                        callLoadSuccess(list);
                    }
                    
                    @Override
                    public void onNativeAdLoadFail(AdError adError) {
                        Log.i(TurboCustomInit.TAG, "onNoAD errorCode = " + adError.getCode() + " errorMessage = " + adError.getFullErrorInfo());
                        callLoadFail(Integer.parseInt(adError.getCode()), adError.getFullErrorInfo());
                    }
                    
                    
                });
                Map<String, Object> map = new HashMap<String, Object>();
                // Width is the full screen width in pixels and height is 0. Both extras are set
                // before makeAdRequest is called.
                map.put("key_width", context.getResources().getDisplayMetrics().widthPixels);
                map.put("key_height", 0);
                atNative.setLocalExtra(map);
                
                atNative.makeAdRequest();
            }
        });
    }
    
    /**
     * The body is empty, so bid results are not forwarded to the superclass here.
     */
    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> auctionReportInfo) {
    }
}

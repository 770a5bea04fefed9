/*
 * Requests native ads through ATNative on a pool thread. On success, it wraps the ad from
 * getNativeAd in a TurboCustomNativeAd and reports it as a one-item list. The bidding flag and a
 * scaled top-ad eCPM are passed into that wrapper, which decides whether to set a price. Failures
 * forward the network's parsed error code and full message.
 */
package com.evlavio.main.adn.tk.adapter;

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
    public Context mContext;
    public ATNative atNative ;

    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }
    @Override
    public void load(final Context context, AdSlot adSlot, final MediationCustomServiceConfig customServiceConfig) {
        // Both values are fetched and discarded before the load starts.
        getAdm();
        getExtraDataNoParse();
        Utils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                mContext = context;
                atNative = new ATNative(mContext, Utils.toHexId(customServiceConfig.getADNNetworkSlotId()),new ATNativeNetworkListener() {
                    @Override
                    public void onNativeAdLoaded() {
                        List<MediationCustomNativeAd> list = new ArrayList<>();
                        Log.i(TurboCustomInit.TAG, "onNativeAdLoaded"  );
                        // The eCPM is computed on every load, as top-ad eCPM times Utils.convert
                        // times 100; the wrapper floors it at 0 and uses it only when the bidding
                        // flag is true.
                        double ecpm = atNative.checkAdStatus().getATTopAdInfo().getEcpm()*Utils.convert*100;
                        // getNativeAd is called once, so the list passed to callLoadSuccess holds
                        // a single ad.
                        list.add(new TurboCustomNativeAd( mContext, atNative.getNativeAd(),ecpm,isClientBidding()));
                        // 广告加载成功回调
                        callLoadSuccess(list);
                    }
                    @Override
                    public void onNativeAdLoadFail(AdError adError) {
                        // 广告加载失败回调
                        Log.i(TurboCustomInit.TAG, "onNoAD "+ "errorCode = " +adError.getCode() +" errorMessage = " + adError.getFullErrorInfo());
                        callLoadFail(Integer.parseInt(adError.getCode()),adError.getFullErrorInfo());
                    }
                });
                Map<String, Object> localParams = new HashMap<>();
                
                // Width is the screen width in pixels and height is 0 for the requested size.
                localParams.put("key_width", context.getResources().getDisplayMetrics().widthPixels);  // AdSlot----size 
                localParams.put("key_height", 0);
                atNative.setLocalExtra(localParams);
                // The request starts only after the local extras are set, so the size goes with
                // it.
                atNative.makeAdRequest();
            }
        });
    }
    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
        //竞价结果通知
    }
}

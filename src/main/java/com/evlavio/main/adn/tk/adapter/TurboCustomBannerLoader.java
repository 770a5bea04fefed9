/*
 * Adapts an ATBannerView to the MediationCustomBannerLoader contract. load builds the view on a
 * pool thread, sets its placement, size and listener, and then starts loading. The listener
 * forwards the view's load, show, click and failure events to the base class's call methods.
 * getAdView returns that same view, so it stays null until the pool task has run. Bidding type 1
 * makes a successful load report a price taken from the top ad info, while other types report
 * success without a price.
 */
package com.evlavio.main.adn.tk.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.banner.MediationCustomBannerLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

import java.util.HashMap;
import java.util.Map;

public class TurboCustomBannerLoader extends MediationCustomBannerLoader {
    /**
     * Created inside load's pool task, then read by getAdView and by the listener callbacks.
     */
    public ATBannerView mBannerView;
    public AdSlot mAdSlot;
    public Context mContext;

    @Override
    public View getAdView() {
        return mBannerView;
    }
    public boolean isClientBidding() {
        // Bidding type 1 is the only case in which a price is passed to callLoadSuccess.
        return getBiddingType() == 1;
    }
    @Override
    public void load(final Context context, AdSlot adSlot, final MediationCustomServiceConfig mediationCustomServiceConfig) {
        // All setup runs on the Utils pool thread, so the fields below are assigned after load has
        // already returned.
        Utils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                mContext = context;
                mAdSlot = adSlot;
                mBannerView = new ATBannerView(mContext);
                // The slot id from the mediation config goes through Utils.toHexId before it
                // becomes the placement id.
                mBannerView.setPlacementId(Utils.toHexId(mediationCustomServiceConfig.getADNNetworkSlotId()));
                // Width is the full screen width in pixels and height is the WRAP_CONTENT
                // constant, and the same pair goes into both the local extras and the layout
                // params, so the requested ad size matches the view size.
                int w = mContext.getResources().getDisplayMetrics().widthPixels;
                int h = ViewGroup.LayoutParams.WRAP_CONTENT;
                Map<String,Object> localParams = new HashMap<>();
                localParams.put("key_width", w);  // AdSlot----size
                localParams.put("key_height", h);
                mBannerView.setLocalExtra(localParams);
                FrameLayout.LayoutParams rl = new  FrameLayout.LayoutParams(w,h);
                mBannerView.setLayoutParams(rl);
                mBannerView.setBannerAdListener(new ATBannerListener() {

                    @Override
                    public void onBannerClicked(ATAdInfo atAdInfo) {
                        //广告被点击
                        Log.e(TurboCustomInit.TAG,"onBannerClicked 广告被点击---" + atAdInfo.getPlacementId());
                        callBannerAdClick();
                    }

                    @Override
                    public void onBannerShow(ATAdInfo atAdInfo) {
                        //广告展示
                        Log.e(TurboCustomInit.TAG,"onBannerShow 广告展示---" + atAdInfo.getPlacementId());
                        callBannerAdShow();
                    }

                    @Override
                    public void onBannerClose(ATAdInfo atAdInfo) {
                        //广告关闭
                        Log.e(TurboCustomInit.TAG,"onBannerClose 广告关闭---" + atAdInfo.getPlacementId());
                        // Detaches the banner from whatever ViewGroup holds it; the getParent
                        // check skips the cast when the view was never attached.
                        if (mBannerView != null && mBannerView.getParent() != null) {
                            ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
                        }
                    }

                    @Override
                    public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {
                        // banner自动刷新成功
                        Log.e(TurboCustomInit.TAG,"onBannerAutoRefreshed 广告刷新成功---" + atAdInfo.getPlacementId());
                    }

                    @Override
                    public void onBannerAutoRefreshFail(AdError adError) {
                        //banner自动刷新失败
                        Log.e(TurboCustomInit.TAG,"广告刷新失败:     onBannerAutoRefreshFail" + adError.getFullErrorInfo());
                    }

                    @Override
                    public void onBannerLoaded() {
                        Log.e(TurboCustomInit.TAG,"onBannerLoaded 广告成功加载---" );
                        if (isClientBidding()) {
                            // The top ad's eCPM is multiplied by Utils.convert and then by 100, so
                            // an eCPM of 2.0 becomes 200 times Utils.convert, and a negative
                            // result is floored to 0.
                            double ecpm =  mBannerView.checkAdStatus().getATTopAdInfo().getEcpm()*Utils.convert*100;
                            if (ecpm < 0) ecpm = 0;
                            callLoadSuccess(ecpm);
                            return;
                        }
                        callLoadSuccess();
                    }

                    @Override
                    public void onBannerFailed(AdError adError) {
                        //广告加载失败
                        Log.e(TurboCustomInit.TAG,"onBannerFailed:" + adError.getFullErrorInfo());
                        // The network's error code string is parsed to an int before being
                        // forwarded with the full error text.
                        callLoadFail(Integer.parseInt(adError.getCode()),adError.getFullErrorInfo());
                    }
                });
                mBannerView.loadAd();
            }
        });
    }

    @Override
    public void onDestroy() {
        // These lifecycle hooks only delegate to the base class and log; the banner view itself is
        // not touched here.
        super.onDestroy();
        Log.i(TurboCustomInit.TAG,"onDestroy");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TurboCustomInit.TAG,"onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TurboCustomInit.TAG,"onPause");
    }


    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
        // Bid results go straight to the base class with no adapter-side handling.
        super.receiveBidResult(win, winnerPrice, loseReason, extra);
    }
}

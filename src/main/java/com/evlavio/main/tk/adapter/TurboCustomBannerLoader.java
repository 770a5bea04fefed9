/*
 * Bridges a banner placement from the ATSDK banner API into the mediation host's custom banner
 * loader. The host calls load, which schedules a task through Utils.runOnThreadPool. That task
 * builds an ATBannerView, sizes it to the screen width, attaches a listener and requests an ad.
 * The listener then turns each banner event into the matching host callback. getAdView hands the
 * host that same view, and the bidding type decides whether load success carries a price.
 */
package com.evlavio.main.tk.adapter;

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
     * Set only inside the scheduled load task, so it is null until that task has run; getAdView
     * and the close callback both read it.
     */
    public ATBannerView mBannerView;
    public Context mContext;
    public AdSlot mAdSlot;
    
    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }
    
    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig serviceConfig) {
        // All setup, including storing the context and slot and creating the view, happens inside
        // this task, so the fields may still be unset when load returns.
        Utils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                mContext = context;
                mAdSlot = adSlot;
                mBannerView = new ATBannerView(context);
                // The host's network slot id is passed through Utils.toHexId before it is used as
                // the placement id.
                mBannerView.setPlacementId(Utils.toHexId(serviceConfig.getADNNetworkSlotId()));
                // The full screen width in pixels (for example 1080 on a 1080-pixel-wide screen)
                // is used both as the requested ad width and as the view's layout width. Height is
                // WRAP_CONTENT (-2) in both places.
                int mAdWidth = context.getResources().getDisplayMetrics().widthPixels;
                Map<String, Object> localMap = new HashMap<>();
                localMap.put("key_width", mAdWidth);
                localMap.put("key_height", ViewGroup.LayoutParams.WRAP_CONTENT);
                mBannerView.setLocalExtra(localMap);
                mBannerView.setLayoutParams(new FrameLayout.LayoutParams(mAdWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                mBannerView.setBannerAdListener(new ATBannerListener() {
                    @Override
                    public void onBannerLoaded() {
                        Log.e(TurboCustomInit.TAG, "onBannerLoaded 广告成功加载---");
                        // A price is passed only for client bidding. The top ad's eCPM is scaled
                        // by Utils.convert and by 100, so an eCPM of 2.0 becomes 200 × convert.
                        // Any negative result is raised to 0.
                        if (isClientBidding()) {
                            double price = mBannerView.checkAdStatus().getATTopAdInfo().getEcpm();
                            price = price * Utils.convert * 100.0;
                            if (price < 0) {
                                price = 0;
                            }
                            callLoadSuccess(price);
                        }else{
                            callLoadSuccess();
                        }
                    }
                    
                    @Override
                    public void onBannerFailed(AdError adError) {
                        Log.e(TurboCustomInit.TAG, "onBannerFailed:" + adError.getFullErrorInfo());
                        // The error code string is parsed into the int that the host callback
                        // expects.
                        callLoadFail(Integer.parseInt(adError.getCode()), adError.getFullErrorInfo());
                    }
                    
                    @Override
                    public void onBannerClicked(ATAdInfo entity) {
                        Log.e(TurboCustomInit.TAG, "onBannerClicked 广告被点击---" + entity.getPlacementId());
                        callBannerAdClick();
                    }
                    
                    @Override
                    public void onBannerShow(ATAdInfo entity) {
                        Log.e(TurboCustomInit.TAG, "onBannerShow 广告展示---" + entity.getPlacementId());
                        callBannerAdShow();
                    }
                    
                    @Override
                    public void onBannerClose(ATAdInfo entity) {
                        Log.e(TurboCustomInit.TAG, "onBannerClose 广告关闭---" + entity.getPlacementId());
                        // Closing detaches the view from whatever parent the host placed it in.
                        // The null checks cover a close that arrives before the view was attached.
                        if (mBannerView != null && mBannerView.getParent() != null) {
                            ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
                        }
                    }
                    
                    @Override
                    public void onBannerAutoRefreshed(ATAdInfo entity) {
                        Log.e(TurboCustomInit.TAG, "onBannerAutoRefreshed 广告刷新成功---" + entity.getPlacementId());
                    }
                    
                    @Override
                    public void onBannerAutoRefreshFail(AdError adError) {
                        Log.e(TurboCustomInit.TAG, "广告刷新失败:     onBannerAutoRefreshFail" + adError.getFullErrorInfo());
                    }
                });
                mBannerView.loadAd();
            }
        });
    }
    
    @Override
    public View getAdView() {
        return mBannerView;
    }
    
    /**
     * Passes bid results straight to the superclass.
     */
    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> auctionReportInfo) {
        super.receiveBidResult(win, winnerPrice, loseReason, auctionReportInfo);
    }
    /**
     * The lifecycle hooks only forward to the superclass and log; the banner view is not touched
     * here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TurboCustomInit.TAG, "onDestroy");
    }
    
    @Override
    public void onPause() {
        super.onPause();
        Log.i(TurboCustomInit.TAG, "onPause");
    }
    
    @Override
    public void onResume() {
        super.onResume();
        Log.i(TurboCustomInit.TAG, "onResume");
    }
}

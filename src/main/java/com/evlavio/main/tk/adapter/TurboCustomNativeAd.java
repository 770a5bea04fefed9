/*
 * Wraps one loaded ATSDK NativeAd as an express native ad for the mediation host. The constructor
 * records the bidding price, creates the container view, and wires impression, click, video and
 * close-button events to host callbacks. render later draws the ad into that container and reports
 * the result. getExpressView returns that same container, which holds ad content only after render
 * has run.
 */
package com.evlavio.main.tk.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.NativeAd;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;

public class TurboCustomNativeAd extends MediationCustomNativeAd {
    public ATNativeAdView mExpressView;
    public NativeAd mNativeAd;
    public Context mContext;
    
    /**
     * The price is applied only when client bidding is on, with negatives clamped to 0. For
     * example, -3.0 is set as 0 and 12.5 is set as 12.5. Without bidding, the price argument is
     * ignored.
     */
    public TurboCustomNativeAd(final Context context, NativeAd nativeAd, double price, boolean is_isClientBidding) {
        this.mNativeAd = nativeAd;
        this.mContext = context;
        Log.e(TurboCustomInit.TAG, "isbidding:        " + is_isClientBidding);
        if (is_isClientBidding) {
            if (price < 0) {
                price = 0;
            }
            setBiddingPrice(price);
        }
        setExpressAd(true);
        // The field is always null at this point in the constructor, so a fresh view is created
        // for each wrapped ad. It fills the parent width and wraps its content height.
        if (mExpressView == null) {
            mExpressView = new ATNativeAdView(context);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mExpressView.setLayoutParams(lp);
            
        }
        mNativeAd.setNativeEventListener(new ATNativeEventListener() {
            @Override
            public void onAdImpressed(ATNativeAdView nativeAdView, ATAdInfo atAdInfo) {
                Log.e(TurboCustomInit.TAG, "native ad onAdImpressed:\n" + atAdInfo.toString());
                callAdShow();
            }
            
            @Override
            public void onAdClicked(ATNativeAdView nativeAdView, ATAdInfo atAdInfo) {
                Log.d(TurboCustomInit.TAG, "onADClicked");
                callAdClick();
                
            }
            
            @Override
            public void onAdVideoStart(ATNativeAdView nativeAdView) {
                Log.e(TurboCustomInit.TAG, "native ad onAdVideoStart");
                callVideoStart();
            }
            
            @Override
            public void onAdVideoEnd(ATNativeAdView nativeAdView) {
                Log.e(TurboCustomInit.TAG, "native ad onAdVideoEnd");
                callVideoCompleted();
            }
            
            @Override
            public void onAdVideoProgress(ATNativeAdView nativeAdView, int progress) {
                Log.e(TurboCustomInit.TAG, "native ad onAdVideoProgress:" + progress);
            }
        });
        mNativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
            @Override
            public void onAdCloseButtonClick(ATNativeAdView nativeAdView, ATAdInfo atAdInfo) {
                Log.d(TurboCustomInit.TAG, "onAdCloseButtonClick");
                // A close-button click is reported to the host as a dislike selection with 0 and
                // an empty string.
                callDislikeSelected(0, "");
                
            }
        });
    }
    
    @Override
    public boolean hasDislike() {
        // Always reports dislike support, which matches the close-button listener set in the
        // constructor.
        return true;
    }
    
    @Override
    public View getExpressView() {
        return mExpressView;
    }
    
    @Override
    public void render() {
        super.render();
        Log.d(TurboCustomInit.TAG, "render");
        if (mNativeAd != null) {
            // The container is filled first and then passed to prepare; both calls pass null as
            // the second argument.
            mNativeAd.renderAdContainer(mExpressView, null);
            mNativeAd.prepare(mExpressView, null);
            if (mExpressView != null) {
                // Success is reported with -1 and -2, the values Android uses for MATCH_PARENT and
                // WRAP_CONTENT. A missing native ad is reported as failure code 111.
                callRenderSuccess(-1f, -2f);
            } else {
                callRenderFail(null, 111, "render fail");
            }
        } else {
            callRenderFail(null, 111, "render fail");
        }
        
    }
    
    @Override
    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }
    
}

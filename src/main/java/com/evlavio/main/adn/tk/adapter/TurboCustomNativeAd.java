/*
 * Wraps one loaded NativeAd as an express ad for the mediation layer. The constructor sets the
 * bidding price, marks the ad as express and creates an ATNativeAdView container. It also wires
 * impression, click, video and close events to the base class. render fills that container and
 * reports success with width -1 and height -2, and getExpressView returns the same container for
 * the host to attach.
 */
package com.evlavio.main.adn.tk.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.NativeAd;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;

public class TurboCustomNativeAd extends MediationCustomNativeAd {
    public NativeAd mNativeAd;
    public Context mContext;
    public ATNativeAdView mExpressView;

    /**
     * The price is set only when the caller passes isClientBidding as true, and a negative value
     * is floored to 0 first; for example, -3.0 is sent as 0.
     */
    public TurboCustomNativeAd(Context context, NativeAd oneAd, double ecpm, boolean isClientBidding) {
        mNativeAd = oneAd;
        mContext = context;
        Log.e(TurboCustomInit.TAG,"isbidding:        "+isClientBidding);
        if (isClientBidding) {
            if (ecpm < 0) ecpm = 0;
            setBiddingPrice(ecpm);
        }
        setExpressAd(true);
       

        // The field is null at this point in a fresh constructor, so this branch always creates
        // the container, at full width with wrapped height.
        if (mExpressView == null) {  // 穿山甲没有渲染，所以我们需要自己创建一个渲染空间承载广告
            mExpressView = new ATNativeAdView(mContext);
            FrameLayout.LayoutParams rl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            mExpressView.setLayoutParams(rl);
        }
        mNativeAd.setNativeEventListener(new ATNativeEventListener() {
            @Override
            public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                Log.e(TurboCustomInit.TAG, "native ad onAdImpressed:\n" + atAdInfo.toString());
                callAdShow();
            }

            @Override
            public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                Log.d(TurboCustomInit.TAG, "onADClicked");
                callAdClick();
            }

            @Override
            public void onAdVideoStart(ATNativeAdView atNativeAdView) {
                Log.e(TurboCustomInit.TAG, "native ad onAdVideoStart");
                callVideoStart();
            }

            @Override
            public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
                Log.e(TurboCustomInit.TAG, "native ad onAdVideoEnd");
                callVideoCompleted();
            }

            @Override
            public void onAdVideoProgress(ATNativeAdView atNativeAdView, int progress) {
                Log.e(TurboCustomInit.TAG, "native ad onAdVideoProgress:" + progress);
            }
        });
        // A close-button click is reported as a dislike with 0 and an empty string.
        mNativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
            @Override
            public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo atAdInfo) {
                Log.d(TurboCustomInit.TAG, "onAdCloseButtonClick");
                callDislikeSelected(0,"");
            }
        });
    }

    @Override
    public View getExpressView(){
        return mExpressView;
    }
    @Override
    public void render() {
        super.render();
        Log.d(TurboCustomInit.TAG, "render");
        // renderAdContainer and then prepare are called on the same container; if either the
        // NativeAd or the container is missing, the render fails with code 111.
        if (mNativeAd != null) {
            mNativeAd.renderAdContainer(mExpressView, null);
            mNativeAd.prepare(mExpressView,null);

            if (mExpressView != null) {
                float expressViewWidth = -1;  // 回传宽度值。-1 表示宽度使用用户传入的尺寸 FrameLayout.LayoutParams.MATCH_PARENT
                float expressViewHeight = -2; // 回传高度值。-2 表示高度使用根据宽度值计算后的自适应结果
                callRenderSuccess(expressViewWidth, expressViewHeight);
            } else {
                callRenderFail(null, 111, "render fail");
            }
        } else {
            callRenderFail(null, 111, "render fail");
        }

    }

    //当前是否为竞价广告，竞价广告需要下发实际的竞价价格

    @Override
    public boolean isClientBidding() {
        return getBiddingType()==1;
    }

    //是否有关闭按钮，重要
    @Override
    public boolean hasDislike() {
        // Always reports a close control, which pairs with the dislike listener set in the
        // constructor.
        return true;
    }
}

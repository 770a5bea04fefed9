/*
 * Wraps a Calrizo express ad whose view Calrizo builds, and marks it as express to the mediation
 * layer. It relays Calrizo video start, pause, finish and error events to the matching call*
 * notifications. Readiness follows the info's overtime flag: ready while not overtime, expired
 * once overtime, and not ready when the info is null. render reports success and then asks Calrizo
 * to render. getExpressView returns the Calrizo view, and clear detaches that view from its
 * parent.
 */
package com.calrizo.ad.sdk.mediation.adapter;

import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;
import com.calrizo.ad.bean.NativeExpressAdInfo;
import com.calrizo.ad.listener.VideoListener;
import com.calrizo.ad.model.INativeAd;
import com.calrizo.ad.sdk.mediation.utils.ViewUtil;

/**
 * Express native ad whose view is rendered by Calrizo and handed to mediation as-is.
 */
public class CalrizoNativeExpressAd extends MediationCustomNativeAd {

    private NativeExpressAdInfo nativeExpressAdInfo;

    /**
     * Value 1 means client bidding; any other value means not client bidding.
     */
    private int biddingType;


    public NativeExpressAdInfo getNativeExpressAdInfo() {
        return nativeExpressAdInfo;
    }

    public CalrizoNativeExpressAd(NativeExpressAdInfo nativeExpressAdInfo, int biddingType) {
        this.nativeExpressAdInfo = nativeExpressAdInfo;
        this.biddingType = biddingType;
        setExpressAd(true);
        // The info is used here inside the constructor, so a null argument throws; the constructor
        // needs a non-null info.
        nativeExpressAdInfo.setVideoListener(new VideoListener() {
            @Override
            public void onVideoError(INativeAd iNativeAd) {
                // Every Calrizo playback error is reported with the same code, -1, and a fixed
                // message, whatever the cause.
                callVideoError(-1, "视频播放失败");
            }

            @Override
            public void onVideoFinish(INativeAd iNativeAd) {
                callVideoCompleted();
            }

            @Override
            public void onVideoPause(INativeAd iNativeAd) {
                callVideoPause();
            }

            @Override
            public void onVideoStart(INativeAd iNativeAd) {
                callVideoStart();
            }
        });
    }

    @Override
    public boolean hasDislike() {
        // Always reports dislike support for this express ad.
        return true;
    }

    @Override
    public boolean isClientBidding() {
        return biddingType == 1;
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        if (nativeExpressAdInfo != null && !nativeExpressAdInfo.isOvertime()) {
            return MediationConstant.AdIsReadyStatus.AD_IS_READY;
        }
        if (nativeExpressAdInfo != null && nativeExpressAdInfo.isOvertime()) {
            return MediationConstant.AdIsReadyStatus.AD_IS_EXPIRED;
        }
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    @Override
    public View getExpressView() {
        Log.i("CalrizoLog", "getExpressView " + Thread.currentThread().toString());
        if(nativeExpressAdInfo != null) {
            // clear calls this method, so it detaches whatever view Calrizo returns here.
            return nativeExpressAdInfo.getNativeExpressAdView();
        }
        return null;
    }

    @Override
    public void render() {
        Log.i("CalrizoLog", "render " + Thread.currentThread().toString());
        if(nativeExpressAdInfo != null) {
            // Success is reported before Calrizo renders, with -1 and -2 as the size arguments.
            callRenderSuccess(-1.0F, -2.0F);
            nativeExpressAdInfo.render();
        }
    }


    /**
     * Only detaches the express view from its parent; the Calrizo info itself is not released.
     */
    public void clear() {
        ViewUtil.removeSelfFromParent(getExpressView());
    }

}

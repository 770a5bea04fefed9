package com.calrizo.ad.sdk.mediation.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;
import com.calrizo.ad.bean.NativeAdInfo;
import com.calrizo.ad.listener.VideoListener;
import com.calrizo.ad.model.INativeAd;

import java.util.List;

/**
 * Self-rendered native ad: copies Calrizo fields into the mediation ad and forwards video events.
 */
public class CalrizoNativeAd extends MediationCustomNativeAd {

    private NativeAdInfo nativeAdInfo;

    private int biddingType;

    public NativeAdInfo getNativeAdInfo() {
        return nativeAdInfo;
    }

    public CalrizoNativeAd(NativeAdInfo nativeAdInfo, int biddingType) {
        super();
        this.nativeAdInfo = nativeAdInfo;
        this.biddingType = biddingType;
        setExpressAd(false);
        // nativeAdInfo must be non-null; it is dereferenced here before any check.
        nativeAdInfo.setVideoListener(new VideoListener() {
            @Override
            public void onVideoError(INativeAd iNativeAd) {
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

        setTitle(nativeAdInfo.getTitle());
        setDescription(nativeAdInfo.getDesc());
        // The action text is fixed, not taken from the Calrizo info.
        setActionText("查看详情");
        // The icon reuses the main image url.
        setIconUrl(nativeAdInfo.getImageUrl());
        setImageUrl(nativeAdInfo.getImageUrl());
        setImageList(nativeAdInfo.getImageUrls());
        setSource(nativeAdInfo.getAdTarget());
        setExpressAd(false);
        // Image mode is picked from the video flag and the number of images
        if(nativeAdInfo.isVideo()) {
            setAdImageMode(5);
        } else {
            if(nativeAdInfo.getImageUrls() != null) {
                if(nativeAdInfo.getImageUrls().size() == 1) {
                    setAdImageMode(3);
                } else if(nativeAdInfo.getImageUrls().size() == 2) {
                    setAdImageMode(2);
                } else if(nativeAdInfo.getImageUrls().size() == 3) {
                    setAdImageMode(4);
                }
            } else {
                setAdImageMode(3);
            }
        }
    }

    @Override
    public boolean isClientBidding() {
        return biddingType == 1;
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        if (nativeAdInfo != null && !nativeAdInfo.isOvertime()) {
            return MediationConstant.AdIsReadyStatus.AD_IS_READY;
        }
        if (nativeAdInfo != null && nativeAdInfo.isOvertime()) {
            return MediationConstant.AdIsReadyStatus.AD_IS_EXPIRED;
        }
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    @Override
    public void registerView(Activity activity, ViewGroup container, List<View> clickViews, List<View> creativeViews, List<View> mediationViewList, MediationViewBinder viewBinder) {
        super.registerView(activity, container, clickViews, creativeViews, mediationViewList, viewBinder);
        // For video the Calrizo media view is placed in the FrameLayout found by the binder's media
        // view id; a missing id or a non-FrameLayout view fails here.
        if(getNativeAdInfo().isVideo()) {
            View adMediaView = nativeAdInfo.getMediaView(container);
            FrameLayout layout = (FrameLayout) activity.findViewById(viewBinder.getMediaViewId());
            layout.addView(adMediaView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Only clickViews are registered with Calrizo; creative views are passed just to super.
        nativeAdInfo.registerView(container, clickViews.toArray(new View[clickViews.size()]));
    }

}

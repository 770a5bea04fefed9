/*
 * Adapts a YFAdMixBannerAd to the mediation SDK's custom native express ad. loadAd records the
 * requested size and asks the banner for a single ad. render() then shows it in the constructor's
 * context, and onAdRenderSuccess places the first rendered ExpView into mADLayout, the view that
 * getExpressView hands out, before reporting the size. Click, exposure and close events are
 * forwarded to the matching mediation callbacks, and onDestroy releases the banner.
 */
package com.pribefen.android.gm.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;
import com.pribefen.android.core.mixbanner.YFAdMixBannerAd;
import com.pribefen.android.model.ExpView;
import com.pribefen.android.model.YFAdError;
import com.pribefen.android.utils.YFLog;

import java.util.List;

public class YFExpressNativeAd extends MediationCustomNativeAd {

    Activity currentActivity;
    Context mContext;
    YFAdMixBannerAd easyNativeExpress;
    ExpView mExpressView;
    FrameLayout mADLayout;
    int mWidth;
    int mHeight;
    private final String TAG = "YFExpressNativeAd";

    public YFExpressNativeAd(Context context, YFAdMixBannerAd yfAdMixBannerAd) {
        mContext = context;
        easyNativeExpress = yfAdMixBannerAd;
        mADLayout = new FrameLayout(mContext);

    }

    public void onAdRenderFailed() {

    }

    /**
     * Reports the failure with code -1 and an empty message, passing the failed ad's view.
     */
    public void onAdRenderFailed(ExpView expressAdView) {
        callRenderFail(expressAdView.getView(), -1, "");
    }

    private void handleRender(Activity activity) {
        YFLog.info(TAG + " handleRender activity:" + activity);
        currentActivity = activity;
        easyNativeExpress.showAds(activity);
    }

    @Override
    public View getExpressView() {
        return mADLayout;
    }

    @Override
    public boolean hasDislike() {
        return true;
    }

    /**
     * Only one ad is requested; the width and height are kept so callRenderSuccess can report them
     * later.
     */
    public void loadAd(String slotId, int adWidth, int adHeight) {
        mWidth = adWidth;
        mHeight = adHeight;
        YFLog.info(TAG + " loadAd w:" + adWidth + ",h:" + adHeight);
        easyNativeExpress.setAdsNumbers(1);
        easyNativeExpress.setViewAcceptedSize(adWidth, adHeight);
        easyNativeExpress.loadOnly(slotId);
    }

    public void onAdClicked(ExpView expressAdView) {
        callAdClick();
    }

    /**
     * The ad view is detached from its parent before the close is reported as a dislike with 1 and
     * "close". Any exception while detaching is only printed.
     */
    public void onAdClosed(ExpView expressAdView) {
        try {
            if (mExpressView != null && mExpressView.getView() != null && mExpressView.getView().getParent() instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) mExpressView.getView().getParent();
                viewGroup.removeView(mExpressView.getView());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        callDislikeSelected(1, "close");
    }

    public void onAdExposure(ExpView expressAdView) {
        callAdShow();
    }

    public void onAdFailed(YFAdError yfAdError) {

    }

    /**
     * A null or empty list is ignored and only the first ad is used. An already-built view is
     * added directly. Otherwise the ad renders into a fresh FrameLayout from the activity stored
     * by render(), or straight into mADLayout when render() has not run yet.
     */
    public void onAdRenderSuccess(List<ExpView> ads) {
        if (ads == null || ads.isEmpty()) {
            return;
        }
        mExpressView = ads.get(0);

        if (mExpressView.getView() != null) {
            mADLayout.addView(mExpressView.getView());
        } else if (currentActivity != null) {
            FrameLayout frameLayout = new FrameLayout(currentActivity);
            mExpressView.render(frameLayout);
            mADLayout.addView(frameLayout);
        } else {
            mExpressView.render(mADLayout);
        }
        // A height of 0 is reported as WRAP_CONTENT, e.g. loadAd(slot, 600, 0) ends in
        // callRenderSuccess(600, -2).
        if (mHeight == 0) {
            mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        callRenderSuccess(mWidth, mHeight);
    }

    public void onAdSuccess() {
        setExpressAd(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the field keeps a second onDestroy from destroying the banner again.
        if (easyNativeExpress != null) {
            easyNativeExpress.destroy();
            easyNativeExpress = null;
        }
    }

    @Override
    public void render() {
        super.render();
        handleRender((Activity) mContext);
    }

}

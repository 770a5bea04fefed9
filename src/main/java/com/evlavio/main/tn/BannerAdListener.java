/*
 * Bridges the ad SDK's banner load and interaction callbacks to overridable hooks. When a load
 * returns ads, the first one is kept in the static mBannerAd, this listener is attached to its
 * interactions, a request event is posted, and onBannerAdLoadSuccess runs. Shows post a show event
 * and then forward an MKAdInfo built from the stored ad's show eCPM, and clicks forward the same
 * kind of MKAdInfo. Load errors are recorded through Functions.collectError and passed to
 * onBannerAdLoadError, and subclasses override the empty hooks to react.
 */
package com.evlavio.main.tn;

import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.evlavio.main.BaseFunction;
import com.evlavio.main.DeviceUtils;
import com.evlavio.main.Global;

import java.util.List;

public class BannerAdListener implements TTAdNative.NativeExpressAdListener, TTNativeExpressAd.ExpressAdInteractionListener {
    /**
     * Static, so one banner is tracked for the whole process; each successful load replaces it,
     * and getAtAdInfo reads whichever ad loaded last.
     */
    public static TTNativeExpressAd mBannerAd;

    public void onBannerAdLoadSuccess(String placement, TTNativeExpressAd ad) {
    }

    public void onBannerAdShown(MKAdInfo adInfo) {
    }

    public void onBannerAdClicked(MKAdInfo adInfo) {
    }

    public void onBannerAdLoadError(MKError error, String placement) {
    }

    private void initRequest(String placementId) {
        String url_open = DeviceUtils.getBannerRequest();
        BaseFunction.post(url_open, placementId);
    }

    private void initShow(String placementId) {
        String url_open = DeviceUtils.getBannerShow();
        BaseFunction.post(url_open, placementId);
    }

    /**
     * 获取当前广告的展示信息
     */
    public MediationAdEcpmInfo getAtAdInfo() {
        // Dereferences the static mBannerAd, so it throws a NullPointerException if called before
        // onNativeExpressAdLoad has stored an ad.
        return mBannerAd.getMediationManager().getShowEcpm();
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // A null or empty list is logged and dropped, leaving any earlier mBannerAd and its
        // listener in place.
        if (ads == null || ads.size() <= 0) {
            Log.d("turbo", "banner load success, but list is null");
            return;
        }
        mBannerAd = ads.get(0);
        mBannerAd.setExpressInteractionListener(this);
        initRequest(Global.bannerPlacementId);
        onBannerAdLoadSuccess(Global.bannerPlacementId, mBannerAd);
    }

    @Override
    public void onError(int errorCode, String msg) {
        // 错误回调
        MKError mkError = new MKError(errorCode + "", msg);
        String PLACEMENT_ID = Global.bannerPlacementId;
        Functions.collectError(mkError, PLACEMENT_ID, "onAdLoadError", 5);
        onBannerAdLoadError(mkError, PLACEMENT_ID);
    }

    @Override
    public void onAdShow(View view, int type) {//展示完成的回调
        initShow(Global.bannerPlacementId);
        onBannerAdShown(new MKAdInfo(getAtAdInfo(), Global.bannerPlacementId));
    }

    @Override
    public void onAdClicked(View view, int type) {//点击完成的回调
        onBannerAdClicked(new MKAdInfo(getAtAdInfo(), Global.bannerPlacementId));
    }

    /*
    渲染失败的回调
     */
    @Override
    public void onRenderFail(View view, String msg, int errorCode) {

    }

    /*
    渲染成功的回调
     */
    @Override
    public void onRenderSuccess(View view, float width, float height) {
    }
}

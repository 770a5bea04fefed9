/*
 * Receives feed ad load, render, dislike and interaction callbacks and turns them into overridable
 * hooks. A successful load keeps the first ad in the static mTTFeedAd, posts a request event and
 * calls onNativeLoaded. After MKNative.show supplies a container and starts rendering,
 * onRenderSuccess moves the rendered view into that container. Exposure posts a show event and
 * then calls onNativeADExposed, while clicks and dislike selections call onNativeADClicked and
 * onAdClose, each with an MKAdInfo built from the stored ad's show eCPM. Load errors go to
 * Functions.collectError and then to onNativeError.
 */
package com.evlavio.main.tn;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.evlavio.main.BaseFunction;
import com.evlavio.main.DeviceUtils;
import com.evlavio.main.Global;
import com.evlavio.main.UIUtils;

import java.util.List;

public class NativeAdListener implements TTAdNative.FeedAdListener, MediationExpressRenderListener, TTAdDislike.DislikeInteractionCallback {
    public MediationAdEcpmInfo getAtAdInfo() {
        // Reads the static mTTFeedAd, so it throws a NullPointerException if called before any
        // feed ad has loaded.
        return mTTFeedAd.getMediationManager().getShowEcpm();
    }

    public void onNativeADExposed(MKAdInfo adInfo) {
    }

    public void onNativeADClicked(MKAdInfo adInfo) {
    }

    public void onAdClose(MKAdInfo adInfo) {
    }

    public void onNativeError(MKError error, String placementId) {
    }

    public void onNativeLoaded(String placementId) {
    }

    private void initNativeRequest(String placementId) {
        String url_open = DeviceUtils.getNativeRequest();
        BaseFunction.post(url_open, placementId);
    }

    public void initNativeShow(String placementId) {
        String url_open = DeviceUtils.getNativeShow();
        BaseFunction.post(url_open, placementId);
    }

    public ViewGroup container;
    /**
     * Static and shared with MKNative, which checks it before showing; each successful load
     * replaces it with the newest ad.
     */
    public static TTFeedAd mTTFeedAd;

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    /**
     * 加载成功。
     *
     * @param list 广告列表。
     */
    @Override
    public void onFeedAdLoad(List<TTFeedAd> list) {
        // A null or empty list is logged and ignored, so an earlier mTTFeedAd, if any, stays in
        // use.
        if (list == null || list.size() <= 0) {
            Log.d("turbo", "feed load success, but list is null");
            return;
        }
        mTTFeedAd = list.get(0);
        //初始化日志收集
        initNativeRequest(Global.nativePlacementId);

        onNativeLoaded(Global.nativePlacementId);
    }

    /**
     * 错误信息回调。
     *
     * @param code    错误码。
     * @param message 错误消息。
     */
    @Override
    public void onError(int code, String message) {
        MKError mkError = new MKError(code + "", message);
        Functions.collectError(mkError, Global.nativePlacementId, "onNativeError", 3);
        onNativeError(mkError, Global.nativePlacementId);
    }

    /**
     * 渲染成功。
     *
     * @param width  宽。
     * @param height 高。
     */
    @Override
    public void onRenderSuccess(View view, float width, float height, boolean b) {
        // The view is taken from mTTFeedAd, not from the callback's view argument; with no
        // container set, the view is only detached from its old parent and never added anywhere.
        Log.d("turbo", "feed express render success");
        // 获取广告view
        View feedAdView = mTTFeedAd.getAdView();
        // 防止重复添加，把原父容器清除
        UIUtils.removeFromParent(feedAdView);
        // 获取要渲染的父View
        if (container != null) {
            // 清空下容器，防止重复添加
            container.removeAllViews();
            // 将渲染好的View添加到容器中
            container.addView(feedAdView);
        }
    }

    /**
     * 渲染失败。
     *
     */
    @Override
    public void onRenderFail(View view, String msg, int code) {
    }

    /**
     * 用户选择负反馈的原因后回调
     *
     * @param position    负反馈选项index
     * @param value       负反馈选项name值
     * @param enforce     是否强制刷新
     */

    @Override
    public void onSelected(int position, String value, boolean enforce) {
        // Choosing a dislike reason is reported as a close through onAdClose, while onCancel
        // leaves the ad untouched.
        NativeAdListener.this.onAdClose(new MKAdInfo(getAtAdInfo(), Global.nativePlacementId));
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onShow() {
    }

    /**
     * 广告展示
     */
    @Override
    public void onAdShow() {
        NativeAdListener.this.initNativeShow(Global.nativePlacementId);
        NativeAdListener.this.onNativeADExposed(new MKAdInfo(getAtAdInfo(), Global.nativePlacementId));
    }

    /**
     * 广告被点击
     */
    @Override
    public void onAdClick() {
        NativeAdListener.this.onNativeADClicked(new MKAdInfo(getAtAdInfo(), Global.nativePlacementId));
    }

}

/*
 * Loads a full-screen splash ad sized to the screen in pixels, with a 3500 ms load timeout, and
 * places its view into a container the caller supplies. The loaded ad is read from the static
 * SplashAdListener.tbSplashAd, which isAdReady, onDestory and show share.
 */
package com.evlavio.main.tn;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.evlavio.main.UIUtils;

public class MKSplashAd {
    public SplashAdListener listener;
    public AdSlot adSlot;
    public TTAdNative adNativeLoader;

    public MKSplashAd(Context context, String placementId, SplashAdListener listener) {
        this.listener = listener;
        adSlot = new AdSlot.Builder()
                .setCodeId(placementId)
                .setImageAcceptedSize(UIUtils.getScreenWidthInPx(context), UIUtils.getScreenHeightInPx(context))
                .build();
        adNativeLoader = TruboAdManagerHolder.get().createAdNative(context);
    }

    /**
     * Any exception thrown by the readiness check is printed and treated as not ready.
     */
    public boolean isAdReady() {
        try {
            if (SplashAdListener.tbSplashAd != null) {
                return SplashAdListener.tbSplashAd.getMediationManager().isReady();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void onDestory() {
        CSJSplashAd tbSplashAd = SplashAdListener.tbSplashAd;
        if (tbSplashAd != null && tbSplashAd.getMediationManager() != null) {
            SplashAdListener.tbSplashAd.getMediationManager().destroy();
        }
    }

    public void loadAd() {
        // 加载超时 3500 毫秒
        adNativeLoader.loadSplashAd(adSlot, listener, 3500);
    }

    /**
     * Throws if tbSplashAd is still null, so call only after a successful load. The splash view is
     * detached from any earlier parent before the container is cleared, because a view that still
     * has a parent cannot be added again.
     */
    public void show(Activity activity, ViewGroup container) {
        //setListener
        SplashAdListener.tbSplashAd.setSplashAdListener(listener);
        View splashView = SplashAdListener.tbSplashAd.getSplashView();
        UIUtils.removeFromParent(splashView);
        //清空容器，防止多次添加时，重复add view
        container.removeAllViews();
        //把开屏广告的View对象添加到容器View中
        container.addView(splashView);
    }
}

/*
 * Loads one feed ad sized to the screen width and, on show, hands the target container to its
 * NativeAdListener and starts template rendering. The loaded ad lives in the static
 * NativeAdListener.mTTFeedAd, so show is useful only after a completed load. The view is actually
 * inserted into the container later, in NativeAdListener.onRenderSuccess.
 */
package com.evlavio.main.tn;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;
import com.evlavio.main.UIUtils;

public class MKNative {
    public AdSlot adSlot;
    public TTAdNative adNativeLoader;
    public NativeAdListener mNativeAdListener;
    public Activity activity;

    public MKNative(Activity activity, String placementId, NativeAdListener mNativeAdListener) {
        this.mNativeAdListener = mNativeAdListener;
        this.activity = activity;
        adSlot = new AdSlot.Builder()
                .setCodeId(placementId)
                .setExpressViewAcceptedSize(UIUtils.getScreenWidthDp(activity), 0)
                .setAdCount(1)
                .build();
        adNativeLoader = TruboAdManagerHolder.get().createAdNative(activity);
    }

    public void loadAd() {
        adNativeLoader.loadFeedAd(adSlot, mNativeAdListener);
    }

    public void show(ViewGroup container) {
        // Bails out with a log message when no feed ad has loaded yet.
        if (NativeAdListener.mTTFeedAd == null) {
            Log.i("turbo", "请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }
        mNativeAdListener.setContainer(container);
        MediationNativeManager mediationManager = NativeAdListener.mTTFeedAd.getMediationManager();
        if (mediationManager != null) {
            // Only express (template) ads are rendered here; for other ads, or a null manager,
            // show only records the container.
            if (mediationManager.isExpress()) {//模板渲染
                NativeAdListener.mTTFeedAd.setExpressRenderListener(mNativeAdListener);
                NativeAdListener.mTTFeedAd.setDislikeCallback(activity, mNativeAdListener);
                NativeAdListener.mTTFeedAd.render();
            }
        }
    }

}

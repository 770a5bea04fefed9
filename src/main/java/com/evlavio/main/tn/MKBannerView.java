/*
 * Builds a banner ad slot for a placement at the given size and loads it through the SDK,
 * reporting results to the BannerAdListener set beforehand.
 */
package com.evlavio.main.tn;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.evlavio.main.UIUtils;

public class MKBannerView {
    public AdSlot adSlot;
    public TTAdNative adNativeLoader;
    public BannerAdListener mBannerAdListener;

    public MKBannerView(Context context, String placementId, int width, int height) {
        // width and height are taken in dp and converted to pixels before going into the slot.
        adSlot = new AdSlot.Builder().setCodeId(placementId).setImageAcceptedSize(UIUtils.dp2px(context, width), UIUtils.dp2px(context, height)).build();
        adNativeLoader = TruboAdManagerHolder.get().createAdNative(context);
    }

    public void setBannerAdListener(BannerAdListener mBannerAdListener) {
        this.mBannerAdListener = mBannerAdListener;
    }

    /**
     * setBannerAdListener must be called first, since the listener field is passed straight to the
     * loader.
     */
    public void loadAd() {
        adNativeLoader.loadBannerExpressAd(adSlot, mBannerAdListener);
    }
}

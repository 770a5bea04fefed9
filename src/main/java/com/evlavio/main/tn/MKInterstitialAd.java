/*
 * Holds the ad slot and loader for one interstitial placement; load() requests a full-screen video
 * ad and delivers the result to the InterstitialAdListener set through setAdListener.
 */
package com.evlavio.main.tn;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;

public class MKInterstitialAd {
    public AdSlot adSlot;
    public TTAdNative adNativeLoader;
    public InterstitialAdListener mInterstitialListener;

    public MKInterstitialAd(Context context, String placementId) {
        adSlot = new AdSlot.Builder().setCodeId(placementId).setOrientation(2).build();
        adNativeLoader = TruboAdManagerHolder.get().createAdNative(context);
    }

    public void setAdListener(InterstitialAdListener mInterstitialListener) {
        this.mInterstitialListener = mInterstitialListener;
    }

    public void load() {
        // Also called from InterstitialAdListener.onAdClose to chain a further load when showFlag
        // allows it.
        adNativeLoader.loadFullScreenVideoAd(adSlot, mInterstitialListener);
    }

}

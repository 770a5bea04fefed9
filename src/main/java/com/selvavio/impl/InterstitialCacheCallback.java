package com.selvavio.impl;

import com.selvavio.deeplink.ResourceDownloader;
import com.selvavio.open.api.StarsAdManage;

/** Finishes the interstitial's video download: on success the ad plays the local file and the listener is told it is cached. */
public class InterstitialCacheCallback implements ResourceDownloader.ResultCallback {

    public final InterstitialAdImpl ad;
    public final StarsAdManage.StarsInterstitialListener listener;

    public InterstitialCacheCallback(InterstitialAdImpl ad, StarsAdManage.StarsInterstitialListener listener) {
        this.ad = ad;
        this.listener = listener;
    }

    @Override
    public void onResult(boolean successful) {
        if (successful) {
            ad.cacheState = 1;
            ad.videoCached = true;
            if (listener != null) {
                listener.onInterstitialVideoCached(ad);
            }
        } else {
            ad.cacheState = 0;
        }
    }
}

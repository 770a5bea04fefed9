/*
 * Stand-in for the ZF ad SDK (com.daldeto.ad; the tree holds only its HTTP helpers), which no
 * registry serves. Ad service: it is not rebuilt. A request with an ad id loads one plain
 * placeholder ad (a solid view) once the SDK is started, and reports the callbacks that the code
 * listens for. Only the members the code calls.
 */
package com.daldeto.ad.ad.impl;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daldeto.ad.ad.bean.ZFAdInfo;
import com.daldeto.ad.ad.listener.ZFSplashAdListener;
import com.daldeto.ad.exception.ZFAdError;

/**
 * A splash ad rendered into the given container: the placeholder with a skip control, closed when
 * skipped or after the skip time.
 */
public class ZFSplashAd extends ZFBaseAd {
    private final ViewGroup container;
    private final boolean showNow;
    private ZFSplashAdListener listener;
    private FrameLayout adView;
    private ZFAdInfo info;
    private long skipTime = 5000;
    private boolean fetchOnly;

    public ZFSplashAd(Activity activity, ViewGroup container, boolean showNow) {
        super(activity);
        this.container = container;
        this.showNow = showNow;
    }

    public void setZFAdListener(ZFSplashAdListener listener) {
        this.listener = listener;
    }

    public void setSkipViewToTop() {
    }

    public void setSkipTime(long skipTime) {
        this.skipTime = skipTime;
    }

    public void setImmersive(boolean immersive) {
    }

    /** Load only; the host shows the ad later through showAd. */
    public void doNoShow() {
        fetchOnly = true;
    }

    /** The ad's own view, inside the container it was given until the host moves it. */
    public ViewGroup getContainer() {
        return adView;
    }

    @Override
    protected void onLoaded() {
        info = new ZFAdInfo(adId);
        adView = new FrameLayout(activity);
        TextView ad = placeholder();
        ad.setOnClickListener(v -> listener.onAdClick(info));
        adView.addView(ad, new FrameLayout.LayoutParams(-1, -1));
        TextView skip = new TextView(activity);
        skip.setText("跳过");
        skip.setTextColor(Color.WHITE);
        skip.setBackgroundColor(Color.parseColor("#4A148C"));
        skip.setOnClickListener(v -> close(true));
        adView.addView(skip, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        container.addView(adView, new ViewGroup.LayoutParams(-1, -1));
        listener.onAdReceive(info);
        listener.onAdReady(info);
        if (showNow && !fetchOnly) {
            showAd();
        }
    }

    @Override
    protected void onFailed(ZFAdError error) {
        listener.onAdFailed(error);
    }

    public void showAd() {
        if (adView == null || released) {
            return;
        }
        listener.onAdExpose(info);
        adView.postDelayed(() -> close(false), skipTime);
    }

    private void close(boolean skipped) {
        if (adView.getParent() == null) {
            return;
        }
        ((ViewGroup) adView.getParent()).removeView(adView);
        if (skipped) {
            listener.onAdSkip(info);
        } else {
            listener.onAdClose(info);
        }
    }
}

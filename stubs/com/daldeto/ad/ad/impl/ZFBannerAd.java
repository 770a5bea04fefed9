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
import com.daldeto.ad.ad.listener.ZFBannerAdListener;
import com.daldeto.ad.exception.ZFAdError;

/**
 * A banner rendered into the given container: the placeholder with a close control; it counts as
 * seen once the container is on screen.
 */
public class ZFBannerAd extends ZFBaseAd {
    private final ViewGroup container;
    private ZFBannerAdListener listener;

    public ZFBannerAd(Activity activity, ViewGroup container, boolean autoRefresh) {
        super(activity);
        this.container = container;
    }

    public void setZFAdListener(ZFBannerAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLoaded() {
        ZFAdInfo info = new ZFAdInfo(adId);
        FrameLayout frame = new FrameLayout(activity);
        TextView ad = placeholder();
        ad.setOnClickListener(v -> listener.onAdClick(info));
        frame.addView(ad, new FrameLayout.LayoutParams(-1, -1));
        TextView close = new TextView(activity);
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.parseColor("#4A148C"));
        close.setOnClickListener(v -> {
            container.removeView(frame);
            listener.onAdClose(info);
        });
        frame.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        container.addView(frame, new ViewGroup.LayoutParams(-1, -1));
        listener.onAdReceive(info);
        listener.onAdReady(info);
        if (container.isAttachedToWindow()) {
            listener.onAdExpose(info);
        } else {
            container.addOnAttachStateChangeListener(new android.view.View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(android.view.View v) {
                    container.removeOnAttachStateChangeListener(this);
                    listener.onAdExpose(info);
                }

                @Override
                public void onViewDetachedFromWindow(android.view.View v) {
                }
            });
        }
    }

    @Override
    protected void onFailed(ZFAdError error) {
        listener.onAdFailed(error);
    }
}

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
import com.daldeto.ad.ad.listener.ZFRewardVideoAdListener;
import com.daldeto.ad.exception.ZFAdError;

/**
 * A rewarded video: its placeholder covers the activity and stands for a video that has played to
 * its end as soon as it shows, so the reward comes with the show; it stays until closed.
 */
public class ZFRewardVideoAd extends ZFBaseAd {
    private ZFRewardVideoAdListener listener;
    private ZFAdInfo info;

    public ZFRewardVideoAd(Activity activity) {
        super(activity);
    }

    public void setZFAdListener(ZFRewardVideoAdListener listener) {
        this.listener = listener;
    }

    /** Load only; the host shows the ad later through showAd. */
    public void doNoShow() {
    }

    @Override
    protected void onLoaded() {
        info = new ZFAdInfo(adId);
        listener.onAdReceive(info);
        listener.onAdReady(info);
    }

    @Override
    protected void onFailed(ZFAdError error) {
        listener.onAdFailed(error);
    }

    public void showAd() {
        if (info == null || released) {
            return;
        }
        FrameLayout frame = new FrameLayout(activity);
        TextView ad = placeholder();
        ad.setOnClickListener(v -> listener.onAdClick(info));
        frame.addView(ad, new FrameLayout.LayoutParams(-1, -1));
        TextView close = new TextView(activity);
        close.setText("关闭");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.parseColor("#4A148C"));
        close.setOnClickListener(v -> {
            ((ViewGroup) frame.getParent()).removeView(frame);
            released = true;
            listener.onAdClose(info);
        });
        frame.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(frame, new ViewGroup.LayoutParams(-1, -1));
        listener.onAdExpose(info);
        listener.onAdReward();
    }
}

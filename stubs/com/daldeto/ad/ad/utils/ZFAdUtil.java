/*
 * Stand-in for the ZF ad SDK (com.daldeto.ad; the tree holds only its HTTP helpers), which no
 * registry serves. Ad service: it is not rebuilt. A request with an ad id loads one plain
 * placeholder ad (a solid view) once the SDK is started, and reports the callbacks that the code
 * listens for. Only the members the code calls.
 */
package com.daldeto.ad.ad.utils;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daldeto.ad.ad.bean.ZFNativeAdInfo;
import com.daldeto.ad.ad.listener.ZFNativeAdListener;

import java.util.Map;
import java.util.WeakHashMap;

public class ZFAdUtil {
    /** The listener of each loaded template ad, for the events of its rendered view. */
    public static final Map<ZFNativeAdInfo, ZFNativeAdListener> listeners = new WeakHashMap<>();

    /** Renders the template ad into the frame (once): the placeholder, seen as soon as it is drawn. */
    public static void showZFNaiveAd(ViewGroup frame, ZFNativeAdInfo info) {
        ZFNativeAdListener listener = listeners.get(info);
        if (frame.getChildCount() > 0 || listener == null) {
            return;
        }
        TextView ad = new TextView(frame.getContext());
        ad.setBackgroundColor(Color.parseColor("#CE93D8"));
        ad.setTextColor(Color.parseColor("#311B3A"));
        ad.setGravity(Gravity.CENTER);
        ad.setText("广告");
        ad.setMinHeight((int) (120 * frame.getResources().getDisplayMetrics().density));
        ad.setOnClickListener(v -> listener.onAdClick(info));
        frame.addView(ad, new FrameLayout.LayoutParams(-1, -2));
        TextView close = new TextView(frame.getContext());
        close.setText("×");
        close.setOnClickListener(v -> {
            frame.removeAllViews();
            listener.onAdClose(info);
        });
        frame.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        listener.onAdExpose(info);
    }
}

/*
 * Stand-in for the BH service-ad SDK bundled with the HX SDK (com.hxad.sdk.ling.ic.bh), which no
 * registry serves. Ad service: it is not rebuilt, and the base address the code sets is never called.
 * A request with an ad id renders one plain placeholder icon ad (a solid view) once the SDK is
 * started, and reports the callbacks that the code listens for. Only the members the code calls.
 */
package com.hxad.sdk.ling.ic.bh.ad.impl;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hxad.sdk.ling.ic.bh.BHAdSdk;
import com.hxad.sdk.ling.ic.bh.ad.bean.BHAdInfo;
import com.hxad.sdk.ling.ic.bh.ad.listener.BHBannerAdListener;
import com.hxad.sdk.ling.ic.bh.exception.BHAdError;

/**
 * A service (icon) ad rendered into the given container: a small solid placeholder, with a close
 * control if asked for; it counts as exposed once the container is on screen.
 */
public class BHServiceAd {
    /** The price of the placeholder ad, in RMB cents. */
    static final int BID_PRICE = 100;
    private final Context context;
    private final FrameLayout container;
    private String adId;
    private BHBannerAdListener listener;
    private boolean closeView;

    public BHServiceAd(Context context, FrameLayout container) {
        this.context = context;
        this.container = container;
    }

    public void setBHAdId(String adId) {
        this.adId = adId;
    }

    public void setBHAdListener(BHBannerAdListener listener) {
        this.listener = listener;
    }

    public void showCloseView() {
        closeView = true;
    }

    public void setToggleFullLandingPage(boolean full) {
    }

    public void setLandingPageDirection(boolean vertical) {
    }

    public int getBHBidPrice() {
        return BID_PRICE;
    }

    public void loadBHAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!BHAdSdk.getInstance().isInit()) {
                listener.onAdFailed(new BHAdError(60001, "sdk not init"));
                return;
            }
            if (adId == null || adId.isEmpty()) {
                listener.onAdFailed(new BHAdError(60002, "ad id is empty"));
                return;
            }
            BHAdInfo info = new BHAdInfo(adId);
            int size = (int) (64 * context.getResources().getDisplayMetrics().density);
            TextView icon = new TextView(context);
            icon.setBackgroundColor(Color.parseColor("#FFF59D"));
            icon.setTextColor(Color.parseColor("#3A3000"));
            icon.setGravity(Gravity.CENTER);
            icon.setText("广告");
            icon.setOnClickListener(v -> listener.onAdClick(info));
            container.addView(icon, new FrameLayout.LayoutParams(size, size));
            if (closeView) {
                TextView close = new TextView(context);
                close.setText("×");
                close.setOnClickListener(v -> {
                    container.removeAllViews();
                    listener.onAdClose(info);
                });
                container.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
            }
            listener.onAdReceive(info);
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    listener.onAdExpose(info);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        });
    }
}

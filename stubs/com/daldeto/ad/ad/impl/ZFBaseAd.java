/*
 * Stand-in for the ZF ad SDK (com.daldeto.ad; the tree holds only its HTTP helpers), which no
 * registry serves. Ad service: it is not rebuilt. A request with an ad id loads one plain
 * placeholder ad (a solid view) once the SDK is started, and reports the callbacks that the code
 * listens for. Only the members the code calls.
 */
package com.daldeto.ad.ad.impl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.daldeto.ad.ZFAdSdk;
import com.daldeto.ad.exception.ZFAdError;

/**
 * What every ad of the SDK shares: its ad id, its price, the load (answered on the main thread)
 * and the win or loss notice of a bid.
 */
public abstract class ZFBaseAd {
    /** The price of the placeholder ad, in RMB cents. */
    public static final int BID_PRICE = 100;
    protected final Activity activity;
    protected String adId;
    protected boolean released;

    protected ZFBaseAd(Activity activity) {
        this.activity = activity;
    }

    public void setZFAdId(String adId) {
        this.adId = adId;
    }

    public Context getContext() {
        return activity;
    }

    public int getZFBidPrice() {
        return BID_PRICE;
    }

    public void loadZFAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!ZFAdSdk.getInstance().isInit()) {
                onFailed(new ZFAdError(10001, "sdk not init"));
            } else if (adId == null || adId.isEmpty()) {
                onFailed(new ZFAdError(10002, "ad id is empty"));
            } else {
                onLoaded();
            }
        });
    }

    protected abstract void onLoaded();

    protected abstract void onFailed(ZFAdError error);

    /** The bid won at this price; the placeholder has no one to tell. */
    public void sendWinNotification(int price) {
    }

    /** The bid lost to this price; the placeholder has no one to tell. */
    public void sendLossNotification(int winPrice) {
    }

    public boolean isReleased() {
        return released;
    }

    public void release() {
        released = true;
    }

    /** The one solid view the placeholder ad shows, labelled so it reads as an ad. */
    protected TextView placeholder() {
        TextView view = new TextView(activity);
        view.setBackgroundColor(Color.parseColor("#CE93D8"));
        view.setTextColor(Color.parseColor("#311B3A"));
        view.setGravity(Gravity.CENTER);
        view.setText("广告");
        return view;
    }
}

/*
 * Loads interstitial ads on top of BaseAdLoader: it marks the slot as INTR, registers a fixed list
 * of adapter keys, and relays exposure and close events. On exposure it reports through the base
 * aDidExposure with the request id and show start time, then destroys every adapter except
 * topSupplier. On close it records the event, notifies interstitialListener if set, and then
 * destroys the loader.
 */
package com.selvavio.sa.interstitial;

import android.app.Activity;

import com.selvavio.sa.api.SAAdInterstitial;
import com.selvavio.sa.bid.AdType;
import com.selvavio.sa.bid.BidItem;
import com.selvavio.sa.event.BaseAdLoader;
import com.selvavio.sa.logging.SALog;

public class InterstitialAd extends BaseAdLoader implements InterstitialEvent {
    public SAAdInterstitial.SAInterstitialListener interstitialListener;

    public InterstitialAd(Activity activity, String instanceId) {
        super(activity, instanceId);
        adSlot = AdType.INTR;
    }

    @Override
    public void aDidExposure(BidItem bid) {
        aDidExposure(bid, requestId, showStartTime);
        if (topSupplier != null) {
            destroyOtherAdapters(topSupplier);
        }
    }

    @Override
    public void onClosed(BidItem bidItem) {
        updateSupplier("aDidClosed", bidItem);
        if (interstitialListener != null)
            interstitialListener.onAdClose();
        // Runs after the listener, so the listener sees the close before teardown.
        destroy();
    }

    @Override
    public void requestSuppliers() {
        // All keys share one try block, so a throw from one initAdapter skips every key after it.
        try {// 初始化个个adapter并请求它们的Bid实例
            initAdapter("a1", this);
            initAdapter("a2", this);
            initAdapter("a3", this);
            initAdapter("a4", this);
            initAdapter("a6", this);
            initAdapter("a0", this);
            initAdapter("a5", this);
            initAdapter("a7", this);
            initAdapter("a8", this);
            initAdapter("a9", this);
        } catch (Throwable e) {
            SALog.e(e);
        }
    }
}

/*
 * Loads native express ads on top of BaseAdLoader with slot NATIV. It exposes the express width
 * and the ad container through NativeExpressEvent getters, and relays exposure and close events.
 * Unlike the interstitial, close only notifies nativeExpressListener and does not destroy; destroy
 * extends the base teardown by emptying the container.
 */
package com.selvavio.sa.nativeexpress;

import android.app.Activity;
import android.view.ViewGroup;

import com.selvavio.sa.api.SAAdNativeExpress;
import com.selvavio.sa.bid.AdType;
import com.selvavio.sa.bid.BidItem;
import com.selvavio.sa.event.BaseAdLoader;
import com.selvavio.sa.logging.SALog;

public class NativeExpressAd extends BaseAdLoader implements NativeExpressEvent {
    /**
     * Returned by getExpressWidth unless a caller overwrites it; expressHeight is not exposed
     * through the interface and is only read by ExpressSizeLogger.
     */
    public int expressWidth = 600;
    public int expressHeight = 0;
    public ViewGroup adContainer;
    public SAAdNativeExpress.SANativeExpressListener nativeExpressListener;

    public NativeExpressAd(Activity activity, String instanceId) {
        super(activity, instanceId);
        adSlot = AdType.NATIV;
    }

    @Override
    public int getExpressWidth() {
        return expressWidth;
    }

    @Override
    public ViewGroup getAdContainer() {
        return adContainer;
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
        if (nativeExpressListener != null)
            nativeExpressListener.onAdClose();
    }

    @Override
    public void destroy() {
        // Base teardown runs first; a throw from removeAllViews is logged, not propagated.
        super.destroy();
        try {
            if (adContainer != null) {
                adContainer.removeAllViews();
            }
        } catch (Throwable e) {
            SALog.e(e);
        }
    }

    @Override
    public void requestSuppliers() {
        // Same ten keys as the interstitial; a throw from one skips the rest.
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

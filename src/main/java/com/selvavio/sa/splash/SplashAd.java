/*
 * Loads splash ads into a container given at construction, with slot SPLASH and eleven adapter
 * keys, including a10. The constructor posts a task on the container that passes its width and
 * height through AdSdkHelper.dpToPx into expressWidth and expressHeight. Skip and time-over share
 * one rule: record the event, then close through splashListener unless the bid's sequence is 2, in
 * which case it only logs and waits for later results. Each callback catches and logs any
 * Throwable instead of propagating it.
 */
package com.selvavio.sa.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.selvavio.sa.api.SAAdSplash;
import com.selvavio.sa.bid.AdType;
import com.selvavio.sa.bid.BidItem;
import com.selvavio.sa.event.BaseAdLoader;
import com.selvavio.sa.logging.SALog;
import com.selvavio.sa.ads.AdSdkHelper;

public class SplashAd extends BaseAdLoader implements SplashEvent {
    public float expressWidth = 360;
    public float expressHeight = 640;
    public ViewGroup adContainer;
    public SAAdSplash.SASplashListener splashListener;

    public SplashAd(Activity activity, final ViewGroup container, String instanceId) {
        super(activity, instanceId);
        adContainer = container;
        try {
            adSlot = AdType.SPLASH;
            // With a null container, the 360 by 640 defaults stay.
            if (container != null) {
                // View.post defers the size read to a later pass on the UI thread; until it runs,
                // the defaults are what readers see.
                container.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            int containerWidth = container.getWidth();
                            int containerHeight = container.getHeight();
                            expressWidth = AdSdkHelper.dpToPx((float) container.getWidth());
                            expressHeight = AdSdkHelper.dpToPx((float) container.getHeight());
                            SALog.d("set expressViewWidth as adContainer Width= " + expressWidth + " Height= " + expressHeight);
                        } catch (Throwable e) {
                            SALog.e(e);
                        }
                    }
                });
            }
        } catch (Throwable e) {
            SALog.e(e);
        }
    }

    @Override
    public ViewGroup getAdContainer() {
        return adContainer;
    }

    /**
     * 开屏广告曝光后销毁其余的适配器
     *
     * @param bid 曝光的广告
     */
    @Override
    public void aDidExposure(BidItem bid) {
        aDidExposure(bid, requestId, showStartTime);
        try {
            if (topSupplier != null) {
                destroyOtherAdapters(topSupplier);
            }
        } catch (Throwable e) {
            SALog.e(e);
        }
    }

    /**
     * 开屏广告被跳过
     *
     * @param bid 对应的广告
     */
    @Override
    public void onSkip(BidItem bid) {
        try {
            updateSupplier("aDidSkip", bid);
            // Example: a bid with sequence 2 that is skipped only logs a warning and leaves the
            // splash open; sequence 1 or a null bid calls onAdClose.
            if (bid != null && bid.sequence == 2) {
                SALog.w("当前广告（%1$s）已失败，等待后续广告结果", bid.description);
            } else {
                if (splashListener != null) {
                    splashListener.onAdClose();
                }
            }
        } catch (Throwable e) {
            SALog.e(e);
        }
    }

    /**
     * 开屏广告时间走完了
     *
     * @param bid 对应的广告
     */
    @Override
    public void onTimeOver(BidItem bid) {
        try {
            updateSupplier("aDidTimeOver", bid);
            // Same rule as onSkip, with the event recorded as aDidTimeOver.
            if (bid != null && bid.sequence == 2) {
                SALog.w("当前广告（%1$s）已失败，等待后续广告结果", bid.description);
            } else {
                if (splashListener != null) {
                    splashListener.onAdClose();
                }
            }
        } catch (Throwable e) {
            SALog.e(e);
        }

    }

    @Override
    public void requestSuppliers() {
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
            // a10 is registered only for splash here.
            initAdapter("a10", this);
        } catch (Throwable e) {
            SALog.e(e);
        }
    }

    @Override
    public void startLoad() {
        // Only delegates to the base startLoad.
        super.startLoad();
    }
}

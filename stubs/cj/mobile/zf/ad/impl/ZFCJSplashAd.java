/*
 * Stand-in for the ZF ad SDK in the build that the cj.mobile SDK bundles (cj.mobile.zf), which no
 * registry serves and the tree does not hold. Ad service: it is not rebuilt. A request with an ad id
 * loads one plain placeholder ad (a solid view) once the SDK is started, and reports the callbacks
 * that the code listens for. Only the members the code calls.
 */
package cj.mobile.zf.ad.impl;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cj.mobile.zf.ad.bean.AdSize;
import cj.mobile.zf.ad.bean.ZFCJAdInfo;
import cj.mobile.zf.ad.listener.ZFCJSplashAdListener;
import cj.mobile.zf.exception.ZFCJAdError;

/** A splash rendered into the given container: skipped by its control or closed after SHOW_MILLIS. */
public class ZFCJSplashAd extends ZFCJAd {
    static final long SHOW_MILLIS = 5000;
    private final FrameLayout container;
    private final boolean showNow;
    private ZFCJSplashAdListener listener;
    private ZFCJAdInfo info;
    private boolean fetchOnly;

    public ZFCJSplashAd(Activity activity, FrameLayout container, boolean showNow) {
        super(activity);
        this.container = container;
        this.showNow = showNow;
    }

    public void setAdSize(AdSize size) {
    }

    public void setZFCJAdListener(ZFCJSplashAdListener listener) {
        this.listener = listener;
    }

    /** Load only; the host shows the ad later through showAd. */
    public void doNoShow() {
        fetchOnly = true;
    }

    @Override
    protected void onLoaded() {
        info = new ZFCJAdInfo(adId);
        listener.onAdReceive(info);
        if (showNow && !fetchOnly) {
            showAd();
        }
    }

    @Override
    protected void onFailed(ZFCJAdError error) {
        listener.onAdFailed(error);
    }

    public void showAd() {
        if (info == null) {
            return;
        }
        FrameLayout frame = placeholder(activity, "跳过", () -> listener.onAdClick(info), () -> listener.onAdSkip(info));
        container.removeAllViews();
        container.addView(frame, new ViewGroup.LayoutParams(-1, -1));
        listener.onAdExpose(info);
        frame.postDelayed(() -> {
            if (frame.getParent() != null) {
                ((ViewGroup) frame.getParent()).removeView(frame);
                listener.onAdClose(info);
            }
        }, SHOW_MILLIS);
    }
}

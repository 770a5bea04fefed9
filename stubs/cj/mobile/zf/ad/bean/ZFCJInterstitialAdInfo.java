/*
 * Stand-in for the ZF ad SDK in the build that the cj.mobile SDK bundles (cj.mobile.zf), which no
 * registry serves and the tree does not hold. Ad service: it is not rebuilt. A request with an ad id
 * loads one plain placeholder ad (a solid view) once the SDK is started, and reports the callbacks
 * that the code listens for. Only the members the code calls.
 */
package cj.mobile.zf.ad.bean;

import android.app.Activity;
import android.view.ViewGroup;

import cj.mobile.zf.ad.impl.ZFCJAd;

/** A loaded interstitial, which the host shows over an activity; it closes itself after its close time. */
public class ZFCJInterstitialAdInfo extends ZFCJAdInfo {
    private final Runnable onExpose;
    private final Runnable onClick;
    private final Runnable onClose;
    private final long closeTime;

    public ZFCJInterstitialAdInfo(String adId, long closeTime, Runnable onExpose, Runnable onClick, Runnable onClose) {
        super(adId);
        this.closeTime = closeTime;
        this.onExpose = onExpose;
        this.onClick = onClick;
        this.onClose = onClose;
    }

    public void showInterstitial(Activity activity) {
        ViewGroup frame = ZFCJAd.placeholder(activity, "关闭", onClick, onClose);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(frame, new ViewGroup.LayoutParams(-1, -1));
        onExpose.run();
        if (closeTime > 0) {
            frame.postDelayed(() -> frame.getChildAt(1).performClick(), closeTime);
        }
    }
}

/*
 * Stand-in for the ZF ad SDK in the build that the cj.mobile SDK bundles (cj.mobile.zf), which no
 * registry serves and the tree does not hold. Ad service: it is not rebuilt. A request with an ad id
 * loads one plain placeholder ad (a solid view) once the SDK is started, and reports the callbacks
 * that the code listens for. Only the members the code calls.
 */
package cj.mobile.zf.ad.utils;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import cj.mobile.zf.ad.bean.ZFCJNativeAdInfo;
import cj.mobile.zf.ad.impl.ZFCJAd;
import cj.mobile.zf.ad.listener.ZFCJNativeAdListener;

import java.util.Map;
import java.util.WeakHashMap;

public class ZFCJAdUtil {
    /** The listener of each loaded template ad, for the events of its rendered view. */
    public static final Map<ZFCJNativeAdInfo, ZFCJNativeAdListener> listeners = new WeakHashMap<>();

    /** Renders the template ad into the frame (once): the placeholder, seen as soon as it is drawn. */
    public static void showZFCJNaiveAd(ViewGroup frame, ZFCJNativeAdInfo info) {
        ZFCJNativeAdListener listener = listeners.get(info);
        if (frame.getChildCount() > 0 || listener == null) {
            return;
        }
        FrameLayout ad = ZFCJAd.placeholder(frame.getContext(), "×", () -> listener.onAdClick(info), () -> listener.onAdClose(info));
        frame.addView(ad, new FrameLayout.LayoutParams(-1, -2));
        listener.onAdExpose(info);
    }
}

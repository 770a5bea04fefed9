/*
 * Stand-in for the Qlick ADX SDK (com.qlick.adx.sdk), which no registry serves. Ad service: it is not
 * rebuilt. A request with a slot id loads one plain placeholder ad (a solid view) once the SDK is
 * started, and reports the callbacks that the code listens for. Only the members the code calls.
 */
package com.qlick.adx.sdk.interf;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** A splash ad: the placeholder with a skip control; it closes when skipped or after SHOW_MILLIS. */
public class QlickSplashAd extends QlickAd {
    public interface AdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdSkip();

        void onAdTimeOver();
    }

    static final long SHOW_MILLIS = 5000;
    private AdInteractionListener listener;

    public QlickSplashAd(Context context) {
        super(context);
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void show(ViewGroup container) {
        if (destroyed) {
            return;
        }
        FrameLayout frame = placeholder("跳过", () -> listener.onAdClicked(), () -> listener.onAdSkip());
        container.removeAllViews();
        container.addView(frame, new ViewGroup.LayoutParams(-1, -1));
        listener.onAdShow();
        frame.postDelayed(() -> {
            if (frame.getParent() != null) {
                ((ViewGroup) frame.getParent()).removeView(frame);
                listener.onAdTimeOver();
            }
        }, SHOW_MILLIS);
    }
}

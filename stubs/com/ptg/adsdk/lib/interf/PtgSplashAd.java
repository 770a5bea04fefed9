/*
 * Stand-in for the PTG ad SDK (com.ptg.adsdk), which no registry serves. Ad service: it is not
 * rebuilt. A request with a slot id loads one plain placeholder ad (a solid view) once the SDK is
 * started, and reports the callbacks that the code listens for. Only the members the code calls.
 */
package com.ptg.adsdk.lib.interf;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ptg.adsdk.lib.model.AdError;

/** A loaded splash ad: the placeholder with a skip control; it closes when skipped or after SHOW_MILLIS. */
public class PtgSplashAd extends PtgAd {
    public interface AdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdSkip();

        void onAdTimeOver();

        void onDismiss(int type);

        void onRenderSuccess();

        void onRenderError(AdError error);
    }

    static final long SHOW_MILLIS = 5000;
    private AdInteractionListener listener;

    public PtgSplashAd(Context context, String slotId) {
        super(context, slotId);
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(ViewGroup container) {
        if (destroyed) {
            return;
        }
        FrameLayout frame = placeholder("跳过", () -> listener.onAdClicked(), () -> {
            listener.onAdSkip();
            listener.onDismiss(1);
        });
        container.removeAllViews();
        container.addView(frame, new ViewGroup.LayoutParams(-1, -1));
        listener.onRenderSuccess();
        listener.onAdShow();
        frame.postDelayed(() -> {
            if (frame.getParent() != null) {
                ((ViewGroup) frame.getParent()).removeView(frame);
                listener.onAdTimeOver();
                listener.onDismiss(2);
            }
        }, SHOW_MILLIS);
    }
}

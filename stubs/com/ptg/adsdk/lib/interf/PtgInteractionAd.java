/*
 * Stand-in for the PTG ad SDK (com.ptg.adsdk), which no registry serves. Ad service: it is not
 * rebuilt. A request with a slot id loads one plain placeholder ad (a solid view) once the SDK is
 * started, and reports the callbacks that the code listens for. Only the members the code calls.
 */
package com.ptg.adsdk.lib.interf;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

/** A loaded interstitial: the placeholder over the activity until closed. */
public class PtgInteractionAd extends PtgAd {
    public interface AdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismiss();
    }

    private AdInteractionListener listener;

    public PtgInteractionAd(Context context, String slotId) {
        super(context, slotId);
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInteractionAd(Activity activity) {
        if (destroyed) {
            return;
        }
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(placeholder("关闭",
                () -> listener.onAdClicked(), () -> listener.onAdDismiss()), new ViewGroup.LayoutParams(-1, -1));
        listener.onAdShow();
    }
}

/*
 * Stand-in for the Qlick ADX SDK (com.qlick.adx.sdk), which no registry serves. Ad service: it is not
 * rebuilt. A request with a slot id loads one plain placeholder ad (a solid view) once the SDK is
 * started, and reports the callbacks that the code listens for. Only the members the code calls.
 */
package com.qlick.adx.sdk.interf;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

/** An interstitial: the placeholder over the activity until closed. */
public class QlickInteractionAd extends QlickAd {
    public interface AdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismiss();
    }

    private AdInteractionListener listener;

    public QlickInteractionAd(Context context) {
        super(context);
    }

    public void setInteractionListener(AdInteractionListener listener) {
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

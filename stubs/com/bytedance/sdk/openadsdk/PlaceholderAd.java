/*
 * Stand-in for the Pangle/CSJ ad SDK with GroMore mediation (com.bytedance.sdk.openadsdk), which no
 * registry serves. Ad service: it is not rebuilt. It loads a plain placeholder ad (one solid view)
 * and reports the callbacks that the app listens for. Only the members the app calls.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/** The one solid view that every placeholder ad shows, labelled so it reads as an ad. */
final class PlaceholderAd {
    private PlaceholderAd() {
    }

    static TextView create(Context context) {
        TextView view = new TextView(context);
        view.setBackgroundColor(Color.parseColor("#FFB74D"));
        view.setTextColor(Color.parseColor("#3E2723"));
        view.setGravity(Gravity.CENTER);
        view.setText("广告");
        return view;
    }
}

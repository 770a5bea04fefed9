/*
 * Stand-in for the Pangle/CSJ ad SDK with GroMore mediation (com.bytedance.sdk.openadsdk), which no
 * registry serves. Ad service: it is not rebuilt. It loads a plain placeholder ad (one solid view)
 * and reports the callbacks that the app listens for. Only the members the app calls.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

    /** Covers the activity with the placeholder and a close label that takes it away again. */
    static void cover(Activity activity, Runnable onClick, Runnable onClose) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        FrameLayout cover = new FrameLayout(activity);
        TextView body = create(activity);
        body.setOnClickListener(v -> onClick.run());
        cover.addView(body, new FrameLayout.LayoutParams(-1, -1));
        TextView close = new TextView(activity);
        close.setText("关闭");
        close.setTextColor(0xFFFFFFFF);
        close.setBackgroundColor(0x88000000);
        close.setPadding(24, 12, 24, 12);
        close.setOnClickListener(v -> {
            content.removeView(cover);
            onClose.run();
        });
        cover.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        content.addView(cover, new ViewGroup.LayoutParams(-1, -1));
    }
}

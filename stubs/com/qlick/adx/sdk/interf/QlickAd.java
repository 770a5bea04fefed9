/*
 * Stand-in for the Qlick ADX SDK (com.qlick.adx.sdk), which no registry serves. Ad service: it is not
 * rebuilt. A request with a slot id loads one plain placeholder ad (a solid view) once the SDK is
 * started, and reports the callbacks that the code listens for. Only the members the code calls.
 */
package com.qlick.adx.sdk.interf;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/** What the stand-in's ads share: the price (RMB cents) and the placeholder view. */
public abstract class QlickAd {
    static final int ECPM = 100;
    protected final Context context;
    protected boolean destroyed;

    protected QlickAd(Context context) {
        this.context = context;
    }

    public int getECPM() {
        return ECPM;
    }

    public void destroy() {
        destroyed = true;
    }

    /** One solid block with a close (or skip) control, which removes it and runs onClose once. */
    protected FrameLayout placeholder(String closeLabel, Runnable onClick, Runnable onClose) {
        FrameLayout frame = new FrameLayout(context);
        TextView ad = new TextView(context);
        ad.setBackgroundColor(Color.parseColor("#CE93D8"));
        ad.setTextColor(Color.parseColor("#2A0033"));
        ad.setGravity(Gravity.CENTER);
        ad.setText("广告");
        ad.setMinHeight((int) (120 * context.getResources().getDisplayMetrics().density));
        ad.setOnClickListener(v -> onClick.run());
        frame.addView(ad, new FrameLayout.LayoutParams(-1, -1));
        TextView close = new TextView(context);
        close.setText(closeLabel);
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.parseColor("#4A148C"));
        close.setOnClickListener(v -> {
            if (frame.getParent() instanceof ViewGroup) {
                ((ViewGroup) frame.getParent()).removeView(frame);
                onClose.run();
            }
        });
        frame.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        return frame;
    }
}

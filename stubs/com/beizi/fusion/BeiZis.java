/*
 * Stand-in for the BeiZi fusion ad SDK (com.beizi.fusion), which no registry serves. Ad service: it
 * is not rebuilt. A request with an ad position id loads one plain placeholder ad (a solid view)
 * once the SDK is started, and reports the callbacks that the code listens for. Only the members
 * the code calls.
 */
package com.beizi.fusion;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/** The SDK's entry: started once with the app id; its ads load only after that. */
public class BeiZis {
    /** The price of the placeholder ad, in RMB cents. */
    static final int ECPM = 100;
    static String appId;
    static boolean personalized = true;

    public static void init(Context context, String id) {
        appId = id;
    }

    public static void setSupportPersonalized(boolean support) {
        personalized = support;
    }

    public static String getSdkVersion() {
        return "1.0.0";
    }

    /** Answers a request on the main thread: error 1 without a start or a position id, else loaded. */
    static void answer(String adPosId, java.util.function.IntConsumer failed, Runnable loaded) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (appId == null || appId.isEmpty()) {
                failed.accept(1);
            } else if (adPosId == null || adPosId.isEmpty()) {
                failed.accept(2);
            } else {
                loaded.run();
            }
        });
    }

    /** The placeholder: one solid block with a close (or skip) control. */
    static FrameLayout placeholder(Context context, String closeLabel, Runnable onClick, Runnable onClose) {
        FrameLayout frame = new FrameLayout(context);
        TextView ad = new TextView(context);
        ad.setBackgroundColor(Color.parseColor("#80CBC4"));
        ad.setTextColor(Color.parseColor("#00251A"));
        ad.setGravity(Gravity.CENTER);
        ad.setText("广告");
        ad.setMinHeight((int) (120 * context.getResources().getDisplayMetrics().density));
        ad.setOnClickListener(v -> onClick.run());
        frame.addView(ad, new FrameLayout.LayoutParams(-1, -1));
        TextView close = new TextView(context);
        close.setText(closeLabel);
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.parseColor("#004D40"));
        close.setOnClickListener(v -> {
            if (frame.getParent() instanceof ViewGroup) {
                ((ViewGroup) frame.getParent()).removeView(frame);
                onClose.run();
            }
        });
        frame.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        return frame;
    }

    /** Runs the action once the view is on screen. */
    static void whenShown(View view, Runnable shown) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                shown.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}

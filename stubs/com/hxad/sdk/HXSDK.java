/*
 * Stand-in for the HX ad SDK (com.hxad.sdk), which no registry serves. Ad service: it is not rebuilt.
 * A request with a space id loads one plain placeholder ad (a solid view) once the SDK is started,
 * and reports the callbacks that the code listens for. Only the members the code calls.
 */
package com.hxad.sdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hxad.sdk.config.HXInitConfig;
import com.hxad.sdk.config.HXRequestConfig;
import com.hxad.sdk.model.HXErrorInfo;

import java.util.function.Consumer;

/** The SDK's entry: started once with the app id; its ads load only after that. */
public class HXSDK {
    /** The price of the placeholder ad, in RMB cents. */
    public static final int ECPM = 100;
    static HXInitConfig config;

    public static void init(Context context, HXInitConfig initConfig) {
        if (initConfig.appId != null && !initConfig.appId.isEmpty()) {
            config = initConfig;
        }
    }

    /** Answers a request on the main thread: an error, or the loaded ad. */
    public static void answer(HXRequestConfig request, Consumer<HXErrorInfo> failed, Runnable loaded) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (config == null) {
                failed.accept(new HXErrorInfo(50001, "sdk not init"));
            } else if (request.spaceId == null || request.spaceId.isEmpty()) {
                failed.accept(new HXErrorInfo(50002, "space id is empty"));
            } else {
                loaded.run();
            }
        });
    }

    /** The placeholder: one solid block with a close (or skip) control, which removes it once. */
    public static FrameLayout placeholder(Context context, String closeLabel, Runnable onClick, Runnable onClose) {
        FrameLayout frame = new FrameLayout(context);
        TextView ad = new TextView(context);
        ad.setBackgroundColor(Color.parseColor("#FFF59D"));
        ad.setTextColor(Color.parseColor("#3A3000"));
        ad.setGravity(Gravity.CENTER);
        ad.setText("广告");
        ad.setMinHeight((int) (120 * context.getResources().getDisplayMetrics().density));
        ad.setOnClickListener(v -> onClick.run());
        frame.addView(ad, new FrameLayout.LayoutParams(-1, -1));
        TextView close = new TextView(context);
        close.setText(closeLabel);
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.parseColor("#827717"));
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

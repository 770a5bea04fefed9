/*
 * Stand-in for the JD JADYun ad SDK (com.jd.ad.sdk), which no registry serves. Ad service: it is not
 * rebuilt. A request with a slot id loads and renders one plain placeholder ad (a solid view) once
 * the SDK is started, and reports the callbacks that the code listens for. Only the members the
 * code calls.
 */
package com.jd.ad.sdk.dl.model;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jd.ad.sdk.bl.initsdk.JADYunSdk;

/**
 * What the stand-in's splash and feed ads share: the load and render (answered on the main
 * thread), the price and material, and the placeholder view, which counts as exposed once it is
 * on screen.
 */
public abstract class JADAd {
    /** The events an ad reports, in the names of both listener types. */
    public interface Events {
        void onLoadSuccess();

        void onLoadFailure(int code, String message);

        void onRenderSuccess(View view);

        void onRenderFailure(int code, String message);

        void onExposure();

        void onClick();

        void onClose();
    }

    protected final Context context;
    protected final JADSlot slot;

    protected JADAd(Context context, JADSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    protected void load(Events events, String closeLabel) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!JADYunSdk.isInit()) {
                events.onLoadFailure(30001, "sdk not init");
                return;
            }
            if (slot.getSlotID() == null || slot.getSlotID().isEmpty()) {
                events.onLoadFailure(30002, "slot id is empty");
                return;
            }
            events.onLoadSuccess();
            events.onRenderSuccess(placeholder(events, closeLabel));
        });
    }

    private View placeholder(Events events, String closeLabel) {
        FrameLayout frame = new FrameLayout(context);
        TextView ad = new TextView(context);
        ad.setBackgroundColor(Color.parseColor("#EF9A9A"));
        ad.setTextColor(Color.parseColor("#3B0A0A"));
        ad.setGravity(Gravity.CENTER);
        ad.setText("广告");
        ad.setMinHeight((int) (120 * context.getResources().getDisplayMetrics().density));
        ad.setOnClickListener(v -> events.onClick());
        frame.addView(ad, new FrameLayout.LayoutParams(-1, -1));
        TextView close = new TextView(context);
        close.setText(closeLabel);
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.parseColor("#B71C1C"));
        close.setOnClickListener(v -> close(frame, events));
        frame.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        frame.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                events.onExposure();
                onShown(frame, events);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return frame;
    }

    /** What happens once the ad is on screen; a splash closes itself after its skip time. */
    protected void onShown(View view, Events events) {
    }

    protected static void close(View view, Events events) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
            events.onClose();
        }
    }

    public JADExtra getJADExtra() {
        return new JADExtra();
    }

    public JADMaterialData getJADMaterialData() {
        return new JADMaterialData();
    }
}

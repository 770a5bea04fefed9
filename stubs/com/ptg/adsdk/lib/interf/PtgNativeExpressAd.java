/*
 * Stand-in for the PTG ad SDK (com.ptg.adsdk), which no registry serves. Ad service: it is not
 * rebuilt. A request with a slot id loads one plain placeholder ad (a solid view) once the SDK is
 * started, and reports the callbacks that the code listens for. Only the members the code calls.
 */
package com.ptg.adsdk.lib.interf;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ptg.adsdk.lib.model.AdError;

import java.util.List;

/**
 * A loaded template (or self-rendered) ad: render() makes the placeholder view and reports it; a
 * self-rendered one is drawn by the host, which registers its views for clicks.
 */
public class PtgNativeExpressAd extends PtgAd {
    public interface AdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismiss();

        void onRenderSuccess(View view);

        void onRenderFail(AdError error);
    }

    private final boolean selfRender;
    private AdInteractionListener listener;

    public PtgNativeExpressAd(Context context, String slotId, boolean selfRender) {
        super(context, slotId);
        this.selfRender = selfRender;
    }

    public boolean isSelfRender() {
        return selfRender;
    }

    public boolean isVideo() {
        return false;
    }

    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void setVideoAdListener(PtgVideoAdListener videoAdListener) {
    }

    /** The placeholder has no video to play. */
    public void startVideo() {
    }

    public View getMediaView() {
        return null;
    }

    /** The view is shown once the host puts it on screen; a tap on it is a click. */
    public void render() {
        FrameLayout view = placeholder("×", () -> listener.onAdClicked(), () -> listener.onAdDismiss());
        view.setMinimumHeight((int) (120 * context.getResources().getDisplayMetrics().density));
        whenShown(view);
        listener.onRenderSuccess(view);
    }

    /** Binds the host's own drawing of a self-rendered ad: its click views and when it shows. */
    public void registerAdvertViews(ViewGroup container, List<View> clickViews, List<View> creativeViews, View dislikeView) {
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> listener.onAdClicked());
            }
        }
        whenShown(container);
    }

    private void whenShown(View view) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                listener.onAdShow();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}

/*
 * Stand-in for the Qlick ADX SDK (com.qlick.adx.sdk), which no registry serves. Ad service: it is not
 * rebuilt. A request with a slot id loads one plain placeholder ad (a solid view) once the SDK is
 * started, and reports the callbacks that the code listens for. Only the members the code calls.
 */
package com.qlick.adx.sdk.interf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** A template ad: render() makes the placeholder view; it counts as shown once on screen. */
public class QlickNativeExpressAd extends QlickAd {
    public interface ExpressAdInteractionListener {
        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, String message, int code);

        void onAdShow(View view);

        void onAdClicked(View view);
    }

    private ExpressAdInteractionListener listener;
    private QlickAdDislike.DislikeInteractionCallback dislike;

    public QlickNativeExpressAd(Context context) {
        super(context);
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, QlickAdDislike.DislikeInteractionCallback callback) {
        this.dislike = callback;
    }

    public void render() {
        FrameLayout[] view = new FrameLayout[1];
        view[0] = placeholder("×", () -> listener.onAdClicked(view[0]), () -> {
            if (dislike != null) {
                dislike.onSelected(0, "不感兴趣");
            }
        });
        view[0].addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                listener.onAdShow(v);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        listener.onRenderSuccess(view[0], -1, -2);
    }
}

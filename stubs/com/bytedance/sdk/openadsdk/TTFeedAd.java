/*
 * Stand-in for the Pangle/CSJ ad SDK with GroMore mediation (com.bytedance.sdk.openadsdk), which no
 * registry serves. Ad service: it is not rebuilt. It loads a plain placeholder ad (one solid view)
 * and reports the callbacks that the app listens for. Only the members the app calls.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

/** An express feed ad: render reports the placeholder view, its first attach reports the show. */
public class TTFeedAd {
    private final Context context;
    private final float widthDp;
    private final float heightDp;
    private final MediationNativeManager mediationManager = new MediationNativeManager(true);
    private MediationExpressRenderListener renderListener;
    private View adView;
    private boolean destroyed;

    TTFeedAd(Context context, float widthDp, float heightDp) {
        this.context = context;
        this.widthDp = widthDp;
        this.heightDp = heightDp > 0 ? heightDp : widthDp * 9f / 16f;
    }

    /** An express ad of a custom native adapter: its view, render and events are the adapter's. */
    private MediationCustomNativeAd custom;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;

    TTFeedAd(Context context, MediationCustomNativeAd custom) {
        this(context, 0, 0);
        this.custom = custom;
        custom.setCallback((event, args) -> {
            if (event.equals("callDislikeSelected")) {
                if (dislikeCallback != null) dislikeCallback.onSelected((Integer) args[0], (String) args[1], false);
                return;
            }
            if (renderListener == null) return;
            switch (event) {
                case "callRenderSuccess":
                    renderListener.onRenderSuccess(custom.getExpressView(), (Float) args[0], (Float) args[1], true);
                    break;
                case "callRenderFail":
                    renderListener.onRenderFail((View) args[0], (String) args[2], (Integer) args[1]);
                    break;
                case "callAdShow":
                    renderListener.onAdShow();
                    break;
                case "callAdClick":
                    renderListener.onAdClick();
                    break;
                default:
                    break;
            }
        });
    }

    public MediationNativeManager getMediationManager() {
        return mediationManager;
    }

    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        renderListener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    public View getAdView() {
        if (custom != null) return custom.getExpressView();
        if (adView == null && !destroyed) {
            adView = PlaceholderAd.create(context);
            adView.setOnClickListener(v -> {
                if (renderListener != null) renderListener.onAdClick();
            });
            adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    if (renderListener != null) renderListener.onAdShow();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return adView;
    }

    public void render() {
        if (custom != null) {
            custom.render();
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (renderListener == null) return;
            if (destroyed) {
                renderListener.onRenderFail(null, "ad destroyed", -1);
                return;
            }
            renderListener.onRenderSuccess(getAdView(), widthDp, heightDp, true);
        });
    }

    public void destroy() {
        destroyed = true;
        renderListener = null;
        adView = null;
    }

    /** What a network's own video player reports back to the host. */
    public interface CustomizeVideo {
        String getVideoUrl();

        void reportVideoStart();

        void reportVideoAutoStart();

        void reportVideoStartError(int code, int extra);

        void reportVideoPause(long position);

        void reportVideoBreak(long position);

        void reportVideoContinue(long position);

        void reportVideoFinish();

        void reportVideoError(long position, int code, int extra);
    }
}

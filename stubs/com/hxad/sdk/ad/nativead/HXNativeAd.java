/*
 * Stand-in for the HX ad SDK (com.hxad.sdk), which no registry serves. Ad service: it is not rebuilt.
 * A request with a space id loads one plain placeholder ad (a solid view) once the SDK is started,
 * and reports the callbacks that the code listens for. Only the members the code calls.
 */
package com.hxad.sdk.ad.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.hxad.sdk.HXSDK;
import com.hxad.sdk.ad.nativead.inner.HXNativeAdInteractionListener;
import com.hxad.sdk.config.HXRequestConfig;
import com.hxad.sdk.model.HXErrorInfo;

/** A template ad: once loaded it is rendered on request, and counts as shown once on screen. */
public class HXNativeAd {
    /** Where the load result is told. */
    public interface NativeAdLoadListener {
        void onAdLoadSucceed();

        void onAdLoadFailed(HXErrorInfo errorInfo);
    }

    private final Context context;
    private final HXRequestConfig request;
    private final NativeAdLoadListener loadListener;
    private HXNativeAdInteractionListener listener;

    public HXNativeAd(Context context, HXRequestConfig request, NativeAdLoadListener loadListener) {
        this.context = context;
        this.request = request;
        this.loadListener = loadListener;
    }

    public void loadAd() {
        HXSDK.answer(request, loadListener::onAdLoadFailed, loadListener::onAdLoadSucceed);
    }

    public int getEcpm() {
        return HXSDK.ECPM;
    }

    public void setInteractionListener(HXNativeAdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        FrameLayout view = HXSDK.placeholder(context, "×", listener::onAdClicked, listener::onAdClosed);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                listener.onAdExposed();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        listener.onRenderSuccess(view, -1, -2);
    }

    public void destroy() {
        listener = null;
    }
}

/*
 * Stand-in for the HX ad SDK (com.hxad.sdk), which no registry serves. Ad service: it is not rebuilt.
 * A request with a space id loads one plain placeholder ad (a solid view) once the SDK is started,
 * and reports the callbacks that the code listens for. Only the members the code calls.
 */
package com.hxad.sdk.ad.splash;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hxad.sdk.HXSDK;
import com.hxad.sdk.ad.splash.inner.HXSplashListener;
import com.hxad.sdk.config.HXRequestConfig;

import java.util.Map;

/** A splash ad: the placeholder with a skip control; it closes when skipped or after SHOW_MILLIS. */
public class HXSplashAd {
    static final long SHOW_MILLIS = 5000;
    private final Context context;
    private final HXRequestConfig request;
    private final HXSplashListener listener;
    private boolean loaded;

    public HXSplashAd(Context context, HXRequestConfig request, HXSplashListener listener) {
        this.context = context;
        this.request = request;
        this.listener = listener;
    }

    public void loadAd() {
        HXSDK.answer(request, listener::onAdLoadFailed, () -> {
            loaded = true;
            listener.onAdLoadSucceed();
        });
    }

    public int getEcpm() {
        return HXSDK.ECPM;
    }

    public void showAd(ViewGroup container) {
        if (!loaded) {
            return;
        }
        loaded = false;
        FrameLayout frame = HXSDK.placeholder(context, "跳过", listener::onAdClicked, () -> {
            listener.onAdSkipped();
            listener.onAdClosed();
        });
        container.removeAllViews();
        container.addView(frame, new ViewGroup.LayoutParams(-1, -1));
        listener.onAdExposed();
        frame.postDelayed(() -> {
            if (frame.getParent() != null) {
                ((ViewGroup) frame.getParent()).removeView(frame);
                listener.onAdClosed();
            }
        }, SHOW_MILLIS);
    }

    /** The bid won; the placeholder has no one to tell. */
    public void sendWinNotice(Map<String, Object> info) {
    }

    /** The bid lost; the placeholder has no one to tell. */
    public void sendLossNotice(Map<String, Object> info) {
    }

    public void destroy() {
        loaded = false;
    }
}

// Stand-in for Baidu Mobads' SplashAd (vendor SDK, not served): a placeholder splash shown in the
// app's container; its close control skips it.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class SplashAd extends BaiduAd {
    private final SplashInteractionListener listener;

    public SplashAd(Context context, String adPlaceId, RequestParameters parameters, SplashInteractionListener listener) {
        super(context, adPlaceId);
        this.listener = listener;
    }

    @Override
    void onLoaded() {
        listener.onADLoaded();
    }

    @Override
    void onFailed(int code, String msg) {
        listener.onAdFailed(msg);
    }

    public void show(final ViewGroup container) {
        final View[] view = new View[1];
        view[0] = placeholder(new Runnable() {
            @Override
            public void run() {
                listener.onAdClick();
            }
        }, new Runnable() {
            @Override
            public void run() {
                container.removeView(view[0]);
                listener.onAdSkip();
                listener.onAdDismissed();
            }
        });
        container.addView(view[0], new ViewGroup.LayoutParams(-1, -1));
        listener.onAdPresent();
        listener.onAdExposed();
    }
}

/*
 * Stand-in for the BeiZi fusion ad SDK (com.beizi.fusion), which no registry serves. Ad service: it
 * is not rebuilt. A request with an ad position id loads one plain placeholder ad (a solid view)
 * once the SDK is started, and reports the callbacks that the code listens for. Only the members
 * the code calls.
 */
package com.beizi.fusion;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** A splash ad: the placeholder with a skip control; it closes when skipped or after SHOW_MILLIS. */
public class SplashAd {
    static final long SHOW_MILLIS = 5000;
    private final Context context;
    private final String adPosId;
    private final AdListener listener;
    private boolean loaded;

    public SplashAd(Context context, View skipView, String adPosId, AdListener listener, long timeout) {
        this.context = context;
        this.adPosId = adPosId;
        this.listener = listener;
    }

    public int getECPM() {
        return BeiZis.ECPM;
    }

    public void loadAd(float widthDp, float heightDp) {
        BeiZis.answer(adPosId, listener::onAdFailedToLoad, () -> {
            loaded = true;
            listener.onAdLoaded();
        });
    }

    public void show(ViewGroup container) {
        if (!loaded) {
            return;
        }
        loaded = false;
        FrameLayout frame = BeiZis.placeholder(context, "跳过", listener::onAdClicked, listener::onAdClosed);
        container.removeAllViews();
        container.addView(frame, new ViewGroup.LayoutParams(-1, -1));
        listener.onAdShown();
        frame.postDelayed(() -> frame.getChildAt(1).performClick(), SHOW_MILLIS);
    }
}

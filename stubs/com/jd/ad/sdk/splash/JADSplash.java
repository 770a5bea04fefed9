/*
 * Stand-in for the JD JADYun ad SDK (com.jd.ad.sdk), which no registry serves. Ad service: it is not
 * rebuilt. A request with a slot id loads and renders one plain placeholder ad (a solid view) once
 * the SDK is started, and reports the callbacks that the code listens for. Only the members the
 * code calls.
 */
package com.jd.ad.sdk.splash;

import android.content.Context;
import android.view.View;

import com.jd.ad.sdk.dl.model.JADAd;
import com.jd.ad.sdk.dl.model.JADSlot;

/** A splash ad: rendered with a skip control, it closes when skipped or after the slot's skip time. */
public class JADSplash extends JADAd {
    public JADSplash(Context context, JADSlot slot) {
        super(context, slot);
    }

    public void loadAd(JADSplashListener listener) {
        load(listener, "跳过");
    }

    @Override
    protected void onShown(View view, Events events) {
        view.postDelayed(() -> close(view, events), slot.getSkipTime() * 1000L);
    }
}

/*
 * Stand-in for the JD JADYun ad SDK (com.jd.ad.sdk), which no registry serves. Ad service: it is not
 * rebuilt. A request with a slot id loads and renders one plain placeholder ad (a solid view) once
 * the SDK is started, and reports the callbacks that the code listens for. Only the members the
 * code calls.
 */
package com.jd.ad.sdk.feed;

import android.content.Context;

import com.jd.ad.sdk.dl.model.JADAd;
import com.jd.ad.sdk.dl.model.JADExtra;
import com.jd.ad.sdk.dl.model.JADSlot;

/** A template feed ad: rendered with a close control. */
public class JADFeed extends JADAd {
    public JADFeed(Context context, JADSlot slot) {
        super(context, slot);
    }

    public void loadAd(JADFeedListener listener) {
        load(listener, "×");
    }

    public JADExtra getExtra() {
        return getJADExtra();
    }
}

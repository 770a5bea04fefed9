/*
 * Runnable wrapper that, when run, hands the stored ad list to the stored listener's onLoaded, so
 * a load result can be posted to another thread.
 */
package com.quaralix.sdk;

import com.quaralix.sdk.core.scene.base.CommonLoadListener;

import java.util.List;

public final class LoadCallbackRunnable implements Runnable {
    public final CommonLoadListener listener;
    public final List ads;

    public LoadCallbackRunnable(CommonLoadListener listener, List ads) {
        this.listener = listener;
        this.ads = ads;
    }

    @Override
    public final void run() {
        listener.onLoaded(ads);
    }
}

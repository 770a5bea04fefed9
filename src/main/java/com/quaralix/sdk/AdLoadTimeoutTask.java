/*
 * Runnable tied to one ad slot's load. When it runs while the slot is still in load state 1, it
 * logs, marks the slot's report as sent and emits a "req" tracking event with code 10833 and the
 * time since requestStartTime. It then calls the listener's onLoaded with null.
 */
package com.quaralix.sdk;

import android.os.SystemClock;

public final class AdLoadTimeoutTask implements Runnable {
    public final AdSlot ad;
    public final ListLoadCallback timeoutListener;

    public AdLoadTimeoutTask(AdSlot adSlot, ListLoadCallback adSpecListener) {
        ad = adSlot;
        timeoutListener = adSpecListener;
    }

    @Override
    public final void run() {
        // Only a slot still in state 1 is handled; any other state makes the run a no-op.
        if (ad.loadState.get() == 1) {
            AdLogger.logLoad(ad.adPlatform, ad.adConfig, ad, new Object[]{"\u5e7f\u544a\u52a0\u8f7d\u8d85\u65f6\u3002"});
            ad.reportSent.set(true);
            TrackEvent2.ReportBuilder builder = TrackEvent2.builder("req");
            builder.request = ad.adPlatform;
            builder.adResult = ad;
            builder.duration = SystemClock.elapsedRealtime() - ad.requestStartTime;
            builder.code = 10833;
            builder.msg = "\u5e7f\u544a\u52a0\u8f7d\u8d85\u65f6";
            new TrackEvent2(builder);
            ListLoadCallback adSpecListener = timeoutListener;
            if (adSpecListener != null) {
                adSpecListener.onLoaded(null);
            }
        }
    }
}

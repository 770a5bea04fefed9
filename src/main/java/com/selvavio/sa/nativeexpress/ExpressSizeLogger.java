/*
 * Runnable that logs the held NativeExpressAd's express width and height, reading both when run
 * rather than when constructed.
 */
package com.selvavio.sa.nativeexpress;

import com.selvavio.sa.logging.SALog;

public class ExpressSizeLogger implements Runnable {
    public final NativeExpressAd ad;

    public ExpressSizeLogger(NativeExpressAd ad) {
        this.ad = ad;
    }

    @Override
    public void run() {
        SALog.d("set expressViewWidth as adContainer Width= " + ad.expressWidth + " Height= " + ad.expressHeight);
    }
}

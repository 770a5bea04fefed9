/*
 * Forwards native express SDK events to the owning NativeExpressAdLoader. Shows report the ad's
 * eCPM, clicks go to notifyClick, closes go to the host with the bid item, and show errors become
 * loader errors.
 */
package com.selvavio.sa.ads;

import com.selvavio.core.bean.StarsAdError;
import com.selvavio.open.api.nativeexpress.StarsNativeExpressAd;
import com.selvavio.sa.logging.SALog;

public class NativeExpressListener implements StarsNativeExpressAd.NativeExpressAdListener{

    public final NativeExpressAdLoader loader;

    public NativeExpressListener(NativeExpressAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onNativeExpressAdShow() {
        try {
            loader.reportEcpm((float)loader.nativeAd.getECPM());
        } catch (Throwable t) {
            SALog.e(t);
        }
    }

    @Override
    public void onNativeExpressAdShowError(StarsAdError error) {
        try {
            // Show errors use the fixed code 9904 but keep the SDK message, unlike the
            // interstitial listener, which replaces the message.
            loader.notifyError(StarsAdError.parseErr("9904", error.getMsg()));
        } catch (Throwable t) {
            SALog.e(t);
        }
    }

    @Override
    public void onNativeExpressAdClose() {
        try {
            if (loader.host != null) {
                loader.host.onClosed(loader.bidItem);
            }
        } catch (Throwable t) {
            SALog.e(t);
        }
    }

    @Override
    public void onNativeExpressAdClick() {
        try {
            loader.notifyClick();
        } catch (Throwable t) {
            SALog.e(t);
        }
    }
}

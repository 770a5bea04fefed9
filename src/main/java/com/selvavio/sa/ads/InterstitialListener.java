/*
 * Turns interstitial SDK events into calls on the owning InterstitialAdLoader. Clicks go to
 * notifyClick, shows report the ad's eCPM, and close and show-error events go to the loader's host
 * along with its bid item.
 */
package com.selvavio.sa.ads;

import com.selvavio.core.bean.StarsAdError;
import com.selvavio.open.api.interstitial.StarsInterstitialAd;
import com.selvavio.sa.logging.SALog;

public class InterstitialListener implements StarsInterstitialAd.InterstitialAdListener {

    public final InterstitialAdLoader loader;

    public InterstitialListener(InterstitialAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onInterstitialAdClick() {
        try {
            loader.notifyClick();
        } catch (Throwable t) {
            SALog.e(t);
        }
    }

    @Override
    public void onInterstitialAdClose() {
        try {
            if (loader.host != null) {
                loader.host.onClosed(loader.bidItem);
            }
        } catch (Throwable t) {
            SALog.e(t);
        }
    }

    @Override
    public void onInterstitialAdShow() {
        // loader.interstitialAd is the ad this listener was attached to in
        // onInterstitialLoadSuccess.
        loader.reportEcpm((float)loader.interstitialAd.getECPM());
    }

    @Override
    public void onInterstitialAdShowError(StarsAdError error) {
        try {
            if (loader.host != null) {
                // A show error goes to the host with the fixed code 9904 and the message
                // onAdFailed; the SDK error's own details are not passed on.
                loader.host.aDidFailed(StarsAdError.parseErr("9904", "onAdFailed"), loader.bidItem);
            }
        } catch (Throwable t) {
            SALog.e(t);
        }
    }
}

/*
 * Connects an interstitial delegate to the custom interstitial adapter callbacks. setOwnAdDelegate
 * supplies the delegate, and loadCustomAd gives it the local params and the own listener. Load
 * success stores the ad and attaches a listener that relays clicks, closes and exposures. showAd
 * and render go to the delegate's adAdapter rather than to the stored ad, so both need that
 * adapter to be present.
 */
package com.rennedex.own.intertitial;

import android.app.Activity;
import android.content.Context;

import com.rennedex.core.ad.BaseAdSlot;
import com.rennedex.core.ad.MgmsAdSlot;
import com.rennedex.core.ad.interstitial.InterstitialAd;
import com.rennedex.core.loader.InteractionListener;
import com.rennedex.core.service.logrecord.EventLogger;
import com.rennedex.core.utils.AdError;
import com.rennedex.platform.ad_adapter.interstitial.MgmsInterstitialOwnListener;
import com.rennedex.platform.ad_adapter.interstitial.InterstitialDelegate;
import com.rennedex.platform.custom.CustomInfo;
import com.rennedex.platform.custom.interstitial.MsCustomInterstitialAdapter;

public class OwnIntertitialAdapter extends MsCustomInterstitialAdapter {
    private final MgmsInterstitialOwnListener ownListener = new MgmsInterstitialOwnListener() {
        @Override
        public void onAdFail(InterstitialAd ad, AdError error, int type) {
            // Failures that carry an ad are reported as render errors, separately from plain load
            // failures.
            callRenderError(error.getCode(), error.getMessage());
        }

        @Override
        public void onLoadSuccess(InterstitialAd ad) {

            // The ad is stored before callLoadedSuccess, so getInterstitialAd returns it when the
            // caller handles the success.
            OwnIntertitialAdapter.this.ad = ad;
            // Each successful load creates a new listener, which forwards the three interaction
            // events unchanged.
            ad.setInteractionListener(new InteractionListener() {
                @Override
                public void onAdClicked() {
                    callAdClicked();
                }

                @Override
                public void onAdClosed() {
                    callAdClosed();
                }

                @Override
                public void onAdExposure() {
                    callAdExposure();
                }
            });

            callLoadedSuccess();
        }

        @Override
        public void onRenderSuccess(InterstitialAd ad) {
            callRenderSuccess();
        }

        @Override
        public void onLoadFail(AdError error) {
            callLoadedError(error.getCode(), error.getMessage());
        }
    };
    private InterstitialDelegate interstitialDelegate;
    private InterstitialAd ad;

    @Override
    public void loadCustomAd(Context context, MgmsAdSlot adSlot, CustomInfo customInfo) {
        EventLogger.logEvent(5, "", this);
        if (interstitialDelegate != null) {
            interstitialDelegate.setLocalParams(localParams);
            interstitialDelegate.ownListener = ownListener;
            interstitialDelegate.loadAd();
        }
    }

    @Override
    public void showAd(Activity activity) {
        // If either the delegate or its adAdapter is missing, the call does nothing and reports
        // nothing.
        if (interstitialDelegate != null && interstitialDelegate.adAdapter != null) {
            interstitialDelegate.adAdapter.showAd(activity);
        }
    }

    @Override
    public void render() {
        if (interstitialDelegate != null && interstitialDelegate.adAdapter != null) {
            interstitialDelegate.adAdapter.render();
        }
    }

    public void setOwnAdDelegate(InterstitialDelegate delegate) {
        interstitialDelegate = delegate;
    }

    /**
     * Returns null until a delegate has been injected.
     */
    public BaseAdSlot getBaseAdSlot() {
        if (interstitialDelegate != null) {
            return interstitialDelegate.adSlot;
        }
        return null;
    }

    public InterstitialAd getInterstitialAd() {
        return ad;
    }
}

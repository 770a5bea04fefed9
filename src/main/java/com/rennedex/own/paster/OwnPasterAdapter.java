/*
 * Connects a paster delegate to the custom paster adapter callbacks. setPasterAdDelegate supplies
 * the delegate, and loadCustomAd gives it the local params and the own listener, which relays
 * load, render, failure and video events to the base class. Load success also stores the ad and
 * attaches an interaction listener. Rendering goes through render, which marks the delegate ready
 * before asking it to render.
 */
package com.rennedex.own.paster;

import android.content.Context;
import android.view.ViewGroup;

import com.rennedex.ad.nativ.NativeAd;
import com.rennedex.core.ad.MgmsAdSlot;
import com.rennedex.core.ad.paster.PasterAd;
import com.rennedex.core.loader.InteractionListener;
import com.rennedex.core.service.logrecord.EventLogger;
import com.rennedex.core.utils.AdError;
import com.rennedex.platform.ad_adapter.paster.MgmsPasterOwnListener;
import com.rennedex.platform.ad_adapter.paster.PasterDelegate;
import com.rennedex.platform.custom.CustomInfo;
import com.rennedex.platform.custom.paster.MsCustomPasterAdapter;

public class OwnPasterAdapter extends MsCustomPasterAdapter {
    private final MgmsPasterOwnListener ownListener = new MgmsPasterOwnListener() {
        @Override
        public void onAdFail(PasterAd ad, AdError error, int type) {
            // Failures that carry an ad are reported as render errors, separately from plain load
            // failures.
            callRenderError(error.getCode(), error.getMessage());
        }

        @Override
        public void onLoadSuccess(PasterAd ad) {

            // The ad is stored before callLoadedSuccess, so getPasterAd is non-null by the time
            // the caller handles the success.
            OwnPasterAdapter.this.pasterAd = ad;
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
        public void onRenderSuccess(PasterAd ad) {
            callRenderSuccess();
        }

        @Override
        public void onLoadFail(AdError error) {
            callLoadedError(error.getCode(), error.getMessage());
        }

        @Override
        public void onVideoComplete() {
            callVideoComplete();
        }

        @Override
        public void onVideoLoaded() {
            callVideoLoaded();
        }

    };
    private PasterDelegate pasterDelegate;
    private PasterAd pasterAd;

    @Override
    public void loadCustomAd(Context context, MgmsAdSlot adSlot, CustomInfo customInfo) {
        EventLogger.logEvent(5, "", this);
        if (pasterDelegate != null) {
            pasterDelegate.setLocalParams(localParams);
            pasterDelegate.ownListener = ownListener;
            pasterDelegate.loadAd();
        }
    }

    @Override
    public void showAd(ViewGroup viewGroup) {

    }

    public void setPasterAdDelegate(PasterDelegate delegate) {
        pasterDelegate = delegate;
    }

    @Override
    public void render() {
        // The base render runs first. readyToRender is set before renderAd, so the flag is already
        // true while that call runs.
        super.render();
        if (pasterDelegate != null) {
            pasterDelegate.readyToRender = true;
            pasterDelegate.renderAd();
        }
    }

    /**
     * The delegate's adSlot is cast to NativeAd, so a slot of another type throws
     * ClassCastException. The method returns null when no delegate was injected.
     */
    public NativeAd getBaseAdSlot() {
        if (pasterDelegate != null) {
            return (NativeAd) pasterDelegate.adSlot;
        }
        return null;
    }

    public PasterAd getPasterAd() {
        return pasterAd;
    }
}

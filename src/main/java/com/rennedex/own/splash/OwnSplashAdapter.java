/*
 * Adapts a SplashAdDelegate to the MsCustomSplashAdapter API. setSplashAdDelegate must be called
 * first, because load, render and show all return early while the delegate is null. loadCustomAd
 * gives the delegate this adapter's ownListener, which turns the delegate's load, render, skip,
 * tick and time-over events into base-class call methods and attaches interaction forwarding to
 * the loaded splash. render starts the delegate's AdController according to its render mode, and
 * showAd places the delegate's splash into a container.
 */
package com.rennedex.own.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.rennedex.ad.AdController;
import com.rennedex.core.ad.BaseAdSlot;
import com.rennedex.core.ad.MgmsAdSlot;
import com.rennedex.core.loader.InteractionListener;
import com.rennedex.core.service.logrecord.EventLogger;
import com.rennedex.core.utils.AdError;
import com.rennedex.platform.ad_adapter.splash.MgmsSplashOwnListener;
import com.rennedex.platform.ad_adapter.splash.SplashAdDelegate;
import com.rennedex.platform.ad_adapter.splash.SplashAdWrap;
import com.rennedex.platform.custom.CustomInfo;
import com.rennedex.platform.custom.splash.MsCustomSplashAdapter;

public class OwnSplashAdapter extends MsCustomSplashAdapter {


    /**
     * Set only through setSplashAdDelegate; while it is null, getBaseAdSlot returns null.
     */
    private SplashAdDelegate splashAdDelegate;
    /**
     * Filled in ownListener.onLoadSuccess; showAd does not read it.
     */
    private SplashAdWrap ad;

    public OwnSplashAdapter() {
    }

    public BaseAdSlot getBaseAdSlot() {
        return splashAdDelegate != null ? splashAdDelegate.adSlot : null;
    }

    public SplashAdWrap getSplashAd() {
        return ad;
    }

    @Override
    public void loadCustomAd(Context context, MgmsAdSlot mgmsbaseadslot, CustomInfo customInfo) {
        EventLogger.logEvent(5, "", this);
        if (splashAdDelegate != null) {
            splashAdDelegate.setLocalParams(getLocalParams());
            splashAdDelegate.ownListener = ownListener;
            splashAdDelegate.loadAd();
        }
    }

    @Override
    public void render() {
        // Base rendering runs first, even when the delegate or its controller is missing.
        super.render();
        if (splashAdDelegate!=null){
            AdController adController = splashAdDelegate.adController;
            if (adController!=null){
                try {
                    adController.started = true;
                    // Mode 0 shows the splash with a null container and mode 2 shows it without a
                    // view; any other mode shows nothing, yet the controller is still marked
                    // started and given state 1.
                    if (adController.adSetting.renderMode == 0) {
                        adController.showSplash((ViewGroup) null);
                    }else if (adController.adSetting.renderMode == 2) {
                        adController.showSplashNoView();
                   }
                   adController.setState(1);
               } catch (Exception e) {
                    e.printStackTrace();
               }
            }
        }
    }

    public void setSplashAdDelegate(SplashAdDelegate splashAdDelegate) {
        this.splashAdDelegate = splashAdDelegate;
    }

    @Override
    public void showAd(ViewGroup viewGroup) {
        if (splashAdDelegate!=null){
            // The splash is read from the delegate at call time, not from the ad field stored on
            // load success.
            SplashAdWrap splashAd = splashAdDelegate.splashAd;
            if (splashAd!=null){
                splashAd.showAd(viewGroup);
            }
        }

    }

    /**
     * Maps delegate events onto base-class callbacks. A failure after loading becomes a render
     * error and its int argument is ignored.
     */
    private final MgmsSplashOwnListener ownListener = new MgmsSplashOwnListener(){

        @Override
        public void onAdFail(SplashAdWrap splashAdWrap, AdError adError, int i) {
            callRenderError(adError.getCode(),adError.getMessage());
        }

        @Override
        public void onAdSkip(SplashAdWrap splashAdWrap) {
            callAdSkip();
        }

        @Override
        public void onAdTick(long millisUntilFinished) {
            callAdTick(millisUntilFinished);
        }

        @Override
        public void onAdTimeOver(SplashAdWrap splashAdWrap) {
            callAdTimeOver();
        }

        @Override
        public void onLoadSuccess(SplashAdWrap splashAdWrap) {
            OwnSplashAdapter.this.ad = splashAdWrap;
            // A new listener is attached on every load success, forwarding click, close and
            // exposure before load success is signalled.
            splashAdWrap.setInteractionListener(new InteractionListener() {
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
        public void onRenderSuccess(SplashAdWrap splashAdWrap) {
            callRenderSuccess();
        }

        @Override
        public void onLoadFail(AdError adError) {
            callLoadedError(adError.getCode(),adError.getMessage());
        }

    };
}

/*
 * Loads and shows one splash ad from the SY SDK. loadAd starts the SDK and then asks for a splash
 * ad for bidItem.adId. On success, the ad is stored, a SplashInteraction is put in a static field
 * and set as the ad's listener, and the ecpm is reported. showAd draws the ad into the container
 * taken from the base class's SplashEvent. The interaction turns clicks into notifyClick, skips
 * into onSkip, closes into onTimeOver, impressions into an ecpm report and show failures into
 * notifyError, until release clears the weak link and destroys the ad.
 */
package com.selvavio.sa.ad;

import android.app.Activity;

import com.selvavio.core.bean.StarsAdError;
import com.selvavio.sa.ads.AdSdkHelper;
import com.selvavio.sa.ad.base.SplashAdLoaderBase;
import com.selvavio.sa.bid.AdResult;
import com.selvavio.sa.logging.SALog;
import com.selvavio.sa.splash.SplashEvent;
import com.selvavio.sy.SYAdSdk;
import com.selvavio.sy.api.AdBidLossInfo;
import com.selvavio.sy.api.AdBidWinInfo;
import com.selvavio.sy.api.SYAdLoadParams;
import com.selvavio.sy.api.ad.AdError;
import com.selvavio.sy.api.ad.SYSplashAd;
import com.selvavio.sy.api.listener.SYSplashAdLoaderListener;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

public class SplashAdLoader extends SplashAdLoaderBase implements SYSplashAdLoaderListener {



    /**
     * Set in onSplashLoadSuccess; showAd and reportResult check it for null.
     */
    public SYSplashAd splashAd;

    public SplashAdLoader(SoftReference<Activity> activityRef, SplashEvent loader) {
        super(activityRef, loader);
    }



    /**
     * A win reports result.score; a loss reports the mapped lossFlag and the score as a string,
     * with the winner named as OTHER plus "_ADN".
     */
    @Override
    public void reportResult(boolean success, AdResult result) {
        try {
            if (splashAd != null) {
                if(success){
                    splashAd.notifyBidWin(new AdBidWinInfo(result.score));
                } else {
                    AdBidLossInfo info = new AdBidLossInfo(AdSdkHelper.getLoseType(result.lossFlag),String.valueOf(result.score));
                    info.setAdnName(AdBidLossInfo.AdLoseAdn.Companion.getOTHER() + "_ADN");
                    splashAd.notifyBidLoss(info);
                }

            }
        } catch (Throwable e) {
            SALog.e(e);
        }
    }


    @Override
    public void release() {
        try{
            // Only the loader that created the current interaction clears it, because an
            // interaction from a later load belongs to another loader.
            if (currentInteraction != null && currentInteraction.owner != null && currentInteraction.owner.get() == this) {
                try {
                    // The inner try keeps a failure while clearing the reference from stopping the
                    // static reset and the destroy call that follow.
                    WeakReference<SplashAdLoader> weakReference = currentInteraction.owner;
                    if (weakReference != null) {
                        weakReference.clear();
                        currentInteraction.owner = null;
                    }
                }catch (Throwable e){
                    SALog.e(e);
                }
                currentInteraction = null;
            }
            if (splashAd != null) {
                splashAd.destroy();
            }
        } catch (Throwable e) {
            SALog.e(e);
        }

    }

    @Override
    public void loadAd() {

        // The splash request is sent only from onReady; a start error is parsed into a
        // StarsAdError and sent to notifyError.
        AdSdkHelper.startSdk(this, new InitListener() {
            @Override
            public void onError(String code, String message) {
                try{
                    notifyError(StarsAdError.parseErr(code,message));
                }catch (Throwable e){
                    SALog.e(e);
                }
            }

            @Override
            public void onReady() {
                try {
                    SYAdLoadParams params = new SYAdLoadParams.Builder()
                            .setSlotId(bidItem.adId).build();
                    SYAdSdk.getAdManger().loadSplashAd(params, SplashAdLoader.this);
                }catch (Throwable e){
                    SALog.e(e);
                }

            }
        });

    }

    @Override
    public void showAd() {
        try {
            // Skips showing unless an ad is loaded and still valid.
            if (splashAd != null && splashAd.isValid()) {
                if(loader!=null){
                    // The container is refreshed from loader on every show. Without an event,
                    // the container held by the base class is used.
                    container = loader.getAdContainer();
                }
                splashAd.showSplashView(container);
            }
        } catch (Throwable e) {
            SALog.e(e);
        }
    }


    /**
     * A static nested class holding its loader only weakly; every callback does nothing once the
     * owner is cleared or collected.
     */
    public static class SplashInteraction implements SYSplashAd.AdInteractionListener {
        public WeakReference<SplashAdLoader> owner;

        public SplashInteraction(SplashAdLoader owner) {
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public void onSplashAdClick(SYSplashAd adn) {
            try {
                SplashAdLoader adLoaderAbstract = owner != null ? owner.get() : null;
                if (adLoaderAbstract != null) {
                    adLoaderAbstract.notifyClick();
                }
            } catch (Throwable e) {
                SALog.e(e);
            }
        }

        @Override
        public void onSplashAdSkip(SYSplashAd adn) {
            try {
                SplashAdLoader adLoaderAbstract =  owner != null ? owner.get() : null;
                if (adLoaderAbstract != null) {
                    if(adLoaderAbstract.loader!=null){
                        adLoaderAbstract.loader.onSkip(adLoaderAbstract.bidItem);
                    }

                }
            } catch (Throwable e) {
                SALog.e(e);
            }
        }

        @Override
        public void onSplashAdClose(SYSplashAd adn) {
            try {
                SplashAdLoader adLoaderAbstract = owner != null ? owner.get() : null;
                if (adLoaderAbstract != null) {
                    if(adLoaderAbstract.loader!=null){
                        // A close is reported to the event as onTimeOver, with bidItem.
                        adLoaderAbstract.loader.onTimeOver(adLoaderAbstract.bidItem);
                    }

                }
            } catch (Throwable e) {
                SALog.e(e);
            }
        }

        @Override
        public void onSplashAdShow(SYSplashAd adn) {
            try {
                SplashAdLoader adLoaderAbstract = owner != null ? owner.get() : null;
                if (adLoaderAbstract != null) {
                    SYSplashAd ad = adLoaderAbstract.splashAd;
                    if (ad != null) {
                        // The ecpm is reported again at impression time, cast to float.
                        adLoaderAbstract.reportEcpm((float) ad.getEcpm());
                    }
                }
            } catch (Throwable e) {
                SALog.e(e);
            }
        }

        @Override
        public void onSplashAdShowFail(SYSplashAd adn, AdError error) {
            try {
                SplashAdLoader adLoaderAbstract = owner != null ? owner.get() : null;
                if (adLoaderAbstract != null) {
                    adLoaderAbstract.notifyError(error.getCode(), error.getMessage());
                }
            } catch (Throwable e) {
                SALog.e(e);
            }
        }

    }

    /**
     * Shared by all SplashAdLoader instances; it always holds the interaction from the latest
     * successful load.
     */
    public static SplashInteraction currentInteraction;

    @Override
    public void onSplashLoadSuccess(SYSplashAd splash) {
        try {
            this.splashAd = splash;
            // Overwrites the interaction of any earlier splash load, so that loader's release no
            // longer finds itself as owner.
            currentInteraction = new SplashInteraction(SplashAdLoader.this);
            splash.setAdInteractionListener(currentInteraction);

        } catch (Throwable e) {
            SALog.e(e);
        }
        // In its own try so that the ecpm is still reported if setting the listener fails.
        try {
            reportEcpm(splash.getEcpm());
        } catch (Throwable e) {
            SALog.e(e);
        }
    }

    @Override
    public void onSplashLoadFail(AdError error) {
        try {
            notifyError(error.getCode(), error.getMessage());
        } catch (Throwable e) {
            SALog.e(e);
        }
    }
}

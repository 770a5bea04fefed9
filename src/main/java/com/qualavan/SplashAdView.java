/*
 * Base view for splash ads. create stores the container in a static field and picks a video or GIF
 * subclass from the ad unit's type, returning null for any other type. checkAndPlay checks later
 * whether the container is visible. It records either a play event with the ad view's measured
 * size or a play error with a container visibility code. release clears the shared container, so a
 * later checkAndPlay reports an error.
 */
package com.qualavan;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.qualavan.api.AdError;
import com.qualavan.base.models.AdgainAdUnit;

import java.util.HashMap;

public class SplashAdView extends RelativeLayout {
    /**
     * Static, so all instances share it and the most recent create call sets it.
     */
    public static ViewGroup containerView;

    public SplashAdView(Context context) {
        super(context);
    }


    public static ViewGroup getContainerView() {
        return containerView;
    }

    public static SplashAdView create(ViewGroup container, AdgainAdUnit adgainAdUnit) {
        containerView = container;
        if(adgainAdUnit.isVideoAd()) return new VideoSplashAdView(container.getContext());
        else if(adgainAdUnit.isImageAd()) return new GifAdView(container.getContext());
        return null;
    }

    public boolean isPlayable(AdgainAdUnit adgainAdUnit) {
        throw null;
    }

    public void checkAndPlay(final AdgainAdUnit adgainAdUnit, final View adgainBaseView) {
        if(adgainBaseView!=null ){
                View containerView =getContainerView();
                if(containerView!=null) {
                    // The check runs later on the container's thread, after work already queued
                    // there.
                    containerView.post(new Runnable() {
                        public void run() {
                            try {
                                // The container is looked up again when the runnable runs rather
                                // than captured when it is posted.
                                boolean b = AdPresenter.isViewVisible(getContainerView());
                                AdgainLog.debug("--------Splash callBackShow " + b);
                                if (b) {
                                    adgainAdUnit.setAdSize(adgainBaseView.getWidth(),adgainBaseView.getHeight());
                                    ActionTracker.track(adgainAdUnit.getUuid(), "action.splash.play");
                                } else {
                                    HashMap extraPair = new HashMap();
                                    extraPair.put("error", AdError.ERROR_AD_CONTAINER_VISIBILITY);
                                    ActionTracker.track(adgainAdUnit.getUuid(), extraPair, "action.splash.play.error");
                                }
                            }catch (Throwable throwable){

                            }
                        }
                    });
            }else {
                    // A missing container, as before create or after release, is reported as a
                    // visibility error.
                    HashMap extraPair = new HashMap();
                    extraPair.put("error", AdError.ERROR_AD_CONTAINER_VISIBILITY);
                    ActionTracker.track(adgainAdUnit.getUuid(), extraPair, "action.splash.play.error");
                }
        }else{
            // A null ad view is reported with the same visibility error code.
            HashMap extraPair = new HashMap();
            extraPair.put("error", AdError.ERROR_AD_CONTAINER_VISIBILITY);
            ActionTracker.track(adgainAdUnit.getUuid(), extraPair, "action.splash.play.error");
        }
    }

    public void show(){
        this.setVisibility(View.VISIBLE);
    }
    public void setFocusState(boolean b) {

    }

    public void release() {
       // Clears the static container for every instance, not only this one.
       containerView =null;
    }

    public void onPause() {
       
    }

    public void onResume() {
     
    }
}

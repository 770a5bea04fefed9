/*
 * Starts a full-screen ad load by building a FullScreenAd from the listener and the unit's uuid,
 * then starting it. Only a listener that implements FullScreenAdListener can load; with any other
 * listener, loadAd does nothing.
 */
package com.qualavan;

import com.qualavan.base.models.AdgainAdUnit;

public class FullScreenAdController extends BaseAdController {


    public final AdCallbacks.AdEventListener listener;

    public FullScreenAd loader;

  public  FullScreenAdController(AdCallbacks.AdEventListener listener) {
        this.listener = listener;
    }

    /**
     * Load full screen ad content.
     *
     * @param unit ad unit
     */
    public void loadAd(AdgainAdUnit unit) {
        // Loads at most once per controller: after loader is set, later calls are ignored, even
        // for another unit.
        if (loader == null) {
            if (listener instanceof FullScreenAdController.FullScreenAdListener) {
                FullScreenAdController.FullScreenAdListener adListener = (FullScreenAdController.FullScreenAdListener) listener;
                loader = new FullScreenAd(adListener, unit.getUuid());
                loader.start();
            }
        }
    }

    /**
     * Adds load, close and click callbacks to the event and action listener types; loadAd checks
     * for this type before creating the loader.
     */
    public interface FullScreenAdListener extends AdCallbacks.AdEventListener, AdCallbacks.AdActionListener {

        /**
         * on ad was loaded
         */
        void onAdLoaded();

        /**
         * on ad was closed
         */
        void onAdClosed4();

        /**
         * on ad clicked
         */
        void onAdClicked2();
    }
}

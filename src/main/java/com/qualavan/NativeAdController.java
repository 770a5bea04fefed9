package com.qualavan;

import android.content.Context;
import android.os.Bundle;

import com.qualavan.base.models.AdgainAdUnit;

/**
 * Loads native ads for image or video units and frees them when the unit is disposed.
 */
public class NativeAdController extends BaseAdController {

    public NativeAd ad;
    public final AdCallbacks.AdEventListener listener;

   public NativeAdController(AdCallbacks.AdEventListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isSupportedAd(final AdgainAdUnit data) {
        // A null unit is unsupported.
        return data != null && (data.isImageAd() || data.isVideoAd());
    }

    @Override
    public void onUnitDisposed(final AdgainAdUnit unit) {
        release();
    }

    /**
     * Destroy native ad.
     */
    public void release() {
        // Nulling after destroy makes a second release call do nothing.
        if (ad != null) {
            ad.destroy();
            ad = null;
        }
    }

    /**
     * Load native ad content.
     *
     * @param context activity
     * @param unit    ad unit
     * @param params  load params
     */
    public void loadAd(Context context, AdgainAdUnit unit, Bundle params) {
        // The cast throws if the unit's config is not an AdConfig.
        AdConfig config = (AdConfig) unit.getAdConfig();
        if (listener instanceof NativeAdController.NativeAdListener2) {
            NativeAdController.NativeAdListener2 adListener = (NativeAdController.NativeAdListener2) listener;
            // A previous ad is replaced without being destroyed; call release first to free it.
            ad = new NativeAd(unit, adListener, unit.getUuid());
            ad.start();
        }
    }

    public interface NativeAdListener2 extends AdCallbacks.AdEventListener, AdCallbacks.AdActionListener {
    }
}

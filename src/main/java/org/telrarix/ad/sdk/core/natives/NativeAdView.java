/*
 * Picks one of four RelativeLayout ad views by the style code passed in, optionally turns device
 * shakes into clicks, and forwards clicks, skips and closes to the given SuperAdListener.
 * NativeAdChip creates it, then adds or removes the layout returned by currently() in its
 * container.
 */
package org.telrarix.ad.sdk.core.natives;

import android.content.Context;
import android.widget.RelativeLayout;

import org.telrarix.DefaultNativeAdView;
import org.telrarix.NativeLeftImageView;
import org.telrarix.RightImageAdView;
import org.telrarix.ShakeDetector;
import org.telrarix.SingleImageAdView;
import org.telrarix.ad.sdk.listener.SuperAdListener;
import org.telrarix.ad.sdk.utils.AdInfoUtils;
import org.telrarix.ad.sdk.vo.mgo.AdInfoDTO;

/**
 * A class that holds the view rendered for a native ad style.
 */

public class NativeAdView {

    Context context;

    private ShakeDetector shakeDetector;

    private AdInfoDTO adInfoDTO;

    SuperAdListener superAdListener;

    private RelativeLayout currentlyView;

    private int styleView;

    public NativeAdView(Context _context, SuperAdListener _superAdListener, AdInfoDTO _adInfoDTO, int _styleView) {
        this.context = _context;
        this.superAdListener = _superAdListener;
        this.adInfoDTO = _adInfoDTO;
        this.styleView = _styleView;
        System.out.println("styleView:" + this.styleView);
        // The four checks are separate ifs, so a style code outside Style.A to Style.D leaves
        // currentlyView null and currently() returns null.
        if (this.styleView == NativeAdChip.Style.A) {
            this.currentlyView = new DefaultNativeAdView(this.context, this.superAdListener, this.adInfoDTO);
        }
        if (this.styleView == NativeAdChip.Style.B) {
            this.currentlyView = new NativeLeftImageView(this.context, this.superAdListener, this.adInfoDTO);
        }
        if (this.styleView == NativeAdChip.Style.C) {
            this.currentlyView = new RightImageAdView(this.context, this.superAdListener, this.adInfoDTO);
        }
        if (this.styleView == NativeAdChip.Style.D) {
            this.currentlyView = new SingleImageAdView(this.context, this.superAdListener, this.adInfoDTO);
        }

        // Shaking the device counts as a click when the ad enables it
        if (AdInfoUtils.getAdBaseInfoShake(this.adInfoDTO) == 1) {
            // The callback ignores its argument, so every detected shake calls onClick and reaches
            // the listener's clicks().
            this.shakeDetector = new ShakeDetector(this.context, f -> onClick());
            // The sensitivity comes from the ad's own shake grade.
            this.shakeDetector.setSensitivity(AdInfoUtils.getAdBaseInfoShakeGrade(this.adInfoDTO));
            this.shakeDetector.startListening();
        }

    }

    /**
     * Close the native ad view.
     */
    private void closeView() {
        // Stopping and nulling the detector first ends sensor listening, and a second close then
        // skips this block.
        if (this.shakeDetector != null) {
            this.shakeDetector.stopListening();
            this.shakeDetector = null;
        }
        // The listener NativeAdChip builds posts destroy to the main thread here, which removes
        // this view from the container.
        this.superAdListener.closeAd();
    }

    private void closeViewByIsJustClick() {
        // Closes only when the ad's is-just-click flag equals 1.
        if (AdInfoUtils.getAdBaseInfoIsJustClick(adInfoDTO) == 1) closeView();
    }

    private void onClick() {
        this.superAdListener.clicks();
    }

    private void onSkip() {
        // Skip is reported before closeView, so the listener sees skipped() and then closeAd().
        this.superAdListener.skipped();
        closeView();
    }

    /**
     * Returns the view built for the chosen style.
     */
    public RelativeLayout currently() {
        return this.currentlyView;
    }

}

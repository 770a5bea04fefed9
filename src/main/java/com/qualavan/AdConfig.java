/*
 * Wraps an ad unit as a click handler whose getters return fields inherited from AdClickHandler,
 * and passes privacy-dialog events on to a caller's callback. The constructor hands the unit to
 * the superclass and then applies the unit's settings. bindPrivacy registers a listener for the
 * activity and unit, and finishTouch asks the superclass to show the dialog.
 */
package com.qualavan;

import android.app.Activity;

import com.qualavan.base.models.AdgainAdUnit;
import com.qualavan.base.view.PrivacyDialog;

public class AdConfig extends AdClickHandler {
    /**
     * Starts as a fixed string; it is public and non-final, so callers can replace it before
     * getAdId reads it.
     */
    public String adId = "2002001";

    public AdConfig(AdgainAdUnit adUnit) {
        super(adUnit);
        applySettings(adUnit);
    }

    public static AdConfig create(AdgainAdUnit adUnit) {
        return new AdConfig(adUnit);
    }

    /**
     * Each getter below returns an inherited field whose name differs from the getter's; here the
     * width is the autoPlayMuted value.
     */
    public int getWidth() {
        return this.autoPlayMuted;
    }

    public int getHeight() {
        return this.closePosition;
    }

    public int getTimeout() {
        return this.btnStyle;
    }

    public String getAdId() {
        return this.adId;
    }

    public int getRetryCount() {
        return this.sensitivity;
    }

    public int getOrder() {
        return this.shakeType;
    }

    /** Readies the app-facts dialog of a download ad; its events go to the callback. */
    public void bindPrivacy(Activity activity, AdgainAdUnit unit, final PrivacyDialog.PrivacyCallback callback) {
        // Maps the dialog listener onto the caller's callback: close becomes onDialogDismiss,
        // download passes its url through unchanged, and show becomes onDialogShow.
        bindActivity(activity, unit, new PrivacyDialog.OnPrivacyClickListener() {
            @Override
            public void onClose() {
                callback.onDialogDismiss();
            }

            @Override
            public void onDownloadClick(String url) {
                callback.onDownloadClick(url);
            }

            @Override
            public void onShow() {
                callback.onDialogShow();
            }
        });
    }

    /** A tap on the privacy line ended: the dialog shows. */
    public void finishTouch() {
        showPrivacyDialog();
    }
}

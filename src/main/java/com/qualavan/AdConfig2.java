package com.qualavan;

import android.app.Activity;

import com.qualavan.base.models.AdgainAdUnit;
import com.qualavan.base.view.PrivacyDialog;

/**
 * The click and display settings of interstitial and reward ads.
 */
public class AdConfig2 extends AdClickHandler {
    /** 0 once a mis-click has been applied to this unit. */
    public int mode = 1;

    public AdConfig2(AdgainAdUnit unit) {
        super(unit);
        applySettings(unit);
    }

    public static AdConfig2 create(AdgainAdUnit unit) {
        return new AdConfig2(unit);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getClosePosition() {
        return closePosition;
    }

    /** 1 starts the video muted. */
    public int getSoundStatus() {
        return autoPlayMuted;
    }

    /** The seconds left at which the skip button shows. */
    public int getSkipShowSeconds() {
        return skipTime;
    }

    private int setting(String key) {
        AdgainAdUnit unit = unitOf(this);
        return unit == null ? 0 : AdExtraUtils.getIntField(unit.getSettingMap(), key);
    }

    /** 1 shows the animated hint on the call-to-action. */
    public int getCtaGuideType() {
        return setting("cta_guide");
    }

    /** The "ccm" click-report mode of the unit. */
    public int getCcmParams() {
        return setting("ccm");
    }

    /** Readies the app-facts dialog of a download ad; its events go to the callback. */
    public void initPrivacyDialog(Activity activity, AdgainAdUnit unit, final PrivacyDialog.Callback callback) {
        bindActivity(activity, unit, new PrivacyDialog.OnPrivacyClickListener() {
            @Override
            public void onClose() {
                callback.onDismiss();
            }

            @Override
            public void onDownloadClick(String url) {
                callback.onClick(url);
            }

            @Override
            public void onShow() {
                callback.onShow();
            }
        });
    }
}

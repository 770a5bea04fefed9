package com.qualavan;

import com.qualavan.base.models.AdgainAdUnit;

/**
 * Maps the inherited fields to config getters; the getter names differ from the field names they
 * read.
 */
public class AdConfig3 extends PostNavigator {
    /**
     * Default id, used unless changed after construction.
     */
    public String adId = "2002001";

    public AdConfig3(AdgainAdUnit adUnit) {
        super(adUnit);
        // Runs after the superclass constructor has taken the ad unit.
        applySettings(adUnit);
    }

    public static AdConfig3 create(AdgainAdUnit adUnit) {
        return new AdConfig3(adUnit);
    }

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
}

/*
 * Read-only accessors over the display fields that applySettings fills in on the AdClickHandler
 * base, with fallbacks for unset values.
 */
package com.qualavan;

import com.qualavan.base.models.AdgainAdUnit;

public class AdViewSettings extends AdClickHandler {
    public AdViewSettings(AdgainAdUnit adgainAdUnit) {
        super(adgainAdUnit);
        applySettings(adgainAdUnit);
    }

    public static AdViewSettings create(AdgainAdUnit adgainAdUnit) {
        return new AdViewSettings(adgainAdUnit);
    }

    public boolean isAutoPlayDisabled() {
        return autoPlayMuted == 0;
    }

    /**
     * Negative values mean unset: getMinSize falls back to 50 and getMinCount to 1, so a
     * defaultSensitivity of -1 gives 50.
     */
    public int getMinSize() {
        return defaultSensitivity < 0 ? 50 : defaultSensitivity;
    }

    public int getMinCount() {
        return videoPlayMode < 0 ? 1 : videoPlayMode;
    }

    public int getCloseDelay() {
        return skipTime;
    }

    public boolean isLoopDisabled() {
        return autoPlayMuted == 0;
    }

    public int getRetryLimit() {
        return sensitivity;
    }
}

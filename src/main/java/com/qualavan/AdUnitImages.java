package com.qualavan;

import com.qualavan.base.models.AdgainAdUnit;

/**
 * The first image URL of an ad unit, or null.
 */
public final class AdUnitImages {
    private AdUnitImages() {
    }

    public static String getImageUrl(AdgainAdUnit unit) {
        return unit == null ? null : unit.getImage_url();
    }
}

/*
 * Adds art and bct tracking values to an event's parameter map when the ad unit has an art extra,
 * plus total and index for show and click events.
 */
package com.qualavan;

import com.qualavan.base.models.AdgainAdUnit;

import java.util.HashMap;

public abstract class AdTrackParams2 {
    public static boolean hasArt(AdgainAdUnit adUnit) {
        return adUnit == null ? false : adUnit.getExtra("art") != null;
    }

    /**
     * A non-null map is filled in place and returned; a null one is replaced by a new map.
     */
    public static HashMap fillTrackingParams(AdgainAdUnit adUnit, HashMap hashMap, String eventType) {
        HashMap params = hashMap;
        if (hashMap == null) {
            params = new HashMap();
        }

        if (hasArt(adUnit)) {
            params.put("art", getArtValue(adUnit));
            params.put("bct", getBctValue(adUnit));
            if ("show".equals(eventType) || "click".equals(eventType)) {
                params.put("total", adUnit.total);
                params.put("index", adUnit.index);
            }
        }

        return params;
    }

    public static int getBctValue(AdgainAdUnit adUnit) {
        if (adUnit == null) return 10;
        try {
            // A null unit or any failure gives 10; values below 5 are raised, so 3 becomes 5.
            return Math.max(AdExtraUtils.getIntField(adUnit.getAd().extra, "bct"), 5);
        } catch (Exception e) {
            return 10;
        }
    }

    public static int getArtValue(AdgainAdUnit adUnit) {
        if (adUnit == null) return 120;
        try {
            // Same scheme with default 120 and floor 90, so 60 becomes 90.
            return Math.max(AdExtraUtils.getIntField(adUnit.getAd().extra, "art"), 90);
        } catch (Exception e) {
            return 120;
        }
    }
}

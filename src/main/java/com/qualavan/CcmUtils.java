package com.qualavan;

import com.qualavan.base.models.AdgainAdUnit;

import java.util.HashMap;

/**
 * Starts a page's report params with its "ccm" click-report mode, when the unit has one.
 */
public final class CcmUtils {
    private CcmUtils() {
    }

    public static HashMap addCcmParams(AdgainAdUnit unit, int ccm) {
        HashMap params = new HashMap();
        if (ccm > 0) {
            params.put("ccm", ccm);
        }
        return params;
    }
}
